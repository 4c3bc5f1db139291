package com.evronia.cpu_z_advance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.services.Netspeed_Service;
import com.evronia.cpu_z_advance.services.Temperature_service;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

/**
 * The settings screen, opened from the device tab's menu and from the monitors' notifications.
 * Every value is kept in the default preferences (MyApplication.defaultPreferences); a change is
 * applied at once: the theme and language, the topic subscriptions, the monitor services and the
 * statics that the running services read on each tick.
 */
public class SettingsActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);
        MaterialToolbar toolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    /** "light" and "dark" fix the night mode; anything else follows the system. */
    public static void applyTheme(String theme) {
        if ("light".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("dark".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /** The language is stored by name ("English", as the start stores it); "Default" is the device's. */
    public static void applyLanguage(Context context, String name) {
        String[] names = context.getResources().getStringArray(R.array.settings_language_values);
        String[] tags = context.getResources().getStringArray(R.array.settings_language_tags);
        int index = Arrays.asList(names).indexOf(name);
        String tag = index < 0 ? "" : tags[index];
        AppCompatDelegate.setApplicationLocales(tag.isEmpty()
                ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(tag));
    }

    /** Starts a monitor service with its "start" action, or stops it. */
    static void setMonitor(Context context, Class<?> service, boolean on) {
        Intent intent = new Intent(context, service);
        if (on) {
            intent.setAction("start");
            ContextCompat.startForegroundService(context, intent);
        } else {
            intent.setAction("stop");
            context.stopService(intent);
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            Context context = getContext();
            if (context == null || key == null) {
                return;
            }
            if (key.equals("theme")) {
                applyTheme(prefs.getString(key, "system"));
            } else if (key.equals("pref_language")) {
                String name = prefs.getString(key, "Default");
                MyApplication.prefHelper.writeStringAsync("pref_language", name);
                applyLanguage(context, name);
            } else if (key.equals("notifications")) {
                // The same topics that the notification's "off" action leaves.
                String[] topics = {getString(R.string.new_news), getString(R.string.daily_news),
                        getString(R.string.review)};
                for (String topic : topics) {
                    if (prefs.getBoolean(key, true)) {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                    }
                }
            } else if (key.equals("articles")) {
                // The topics that the start subscribes to for English readers.
                String[] topics = {getString(R.string.firebase_rtdb_key_articles),
                        getString(R.string.plain_preferences_key_news)};
                for (String topic : topics) {
                    if (prefs.getBoolean(key, false)) {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                    }
                }
            } else if (key.equals("kbps")) {
                MyApplication.kbpsMode = prefs.getBoolean(key, false);
            } else if (key.equals("keep_monitor")) {
                MyApplication.keepMonitor = prefs.getBoolean(key, false);
            } else if (key.equals("temperatureunit")) {
                MyApplication.temperatureInFahrenheit = prefs.getBoolean(key, false);
            } else if (key.equals(getString(R.string.net_service))) {
                setMonitor(context, Netspeed_Service.class, prefs.getBoolean(key, false));
            } else if (key.equals(getString(R.string.battery_reading_flag))) {
                setMonitor(context, Temperature_service.class, prefs.getBoolean(key, false));
            }
        }
    }
}
