package com.evronia.cpu_z_advance.helper

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import T1.yeIy.vTnLlTLW
import java.util.concurrent.CompletableFuture

// At file level, so every PreferenceStore shares the one DataStore of the "settings" file
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class PreferenceStore(private val context: Context) {


    // Read Boolean preference
    suspend fun readKey(key: String): Boolean? {
        // first() reads one snapshot, suspending until the file has loaded, and yields null for a
        // key never written.
        val preferences = context.dataStore.data.first()
        val booleanKey = booleanPreferencesKey(key)
        return preferences[booleanKey]
    }

    // Read Boolean preference asynchronously
    fun readKeyAsync(key: String): CompletableFuture<Boolean?> {
        // GlobalScope ties the read to no lifecycle; the future completes with null when the key
        // is absent.
        return GlobalScope.future { readKey(key) }
    }

    // Read String preference
    suspend fun readPreference(key: String): String? {
        val preferences = context.dataStore.data.first()
        val stringKey = stringPreferencesKey(key)
        return preferences[stringKey]
    }

    // Read String preference asynchronously
    fun readPreferenceAsync(key: String): CompletableFuture<String?> {
        return GlobalScope.future { readPreference(key) }
    }

    // Write Boolean preference
    suspend fun writeBoolean(key: String, value: Boolean) {
        // edit() applies the change as one transaction and returns only once it has been written.
        context.dataStore.edit { preferences ->
            val booleanKey = booleanPreferencesKey(key)
            preferences[booleanKey] = value
        }
    }

    // Write Boolean preference asynchronously
    fun writeBooleanAsync(key: String, value: Boolean) {
        // Returns before the write finishes, and a failed write is not reported to the caller.
        GlobalScope.launch { writeBoolean(key, value) }
    }

    // Write String preference
    suspend fun writeString(key: String, value: String) {
        context.dataStore.edit { preferences ->
            val stringKey = stringPreferencesKey(key)
            preferences[stringKey] = value
        }
    }

    // Write String preference asynchronously
    fun writeStringAsync(key: String, value: String) {
        GlobalScope.launch { writeString(key, value) }
    }

    companion object {

        private val usernameKey = "username"
        private val encodedKey = stringPreferencesKey(vTnLlTLW.OLoGpbhkcNUAB)
        private val phoneNumberKey = stringPreferencesKey("PHONE_NUMBER")
        private val addressKey = stringPreferencesKey("ADDRESS")
        private val EXAMPLE_COUNTER = intPreferencesKey("example_counter")
    }
}
