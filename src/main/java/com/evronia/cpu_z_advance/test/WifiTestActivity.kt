package com.evronia.cpu_z_advance.test

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * Wi-Fi test: passes (1 under "wifi_test_status") once Wi-Fi is on, at once if it already is, else
 * when the user turns it on from the settings; the fail icon stores 0. A device without Wi-Fi fails.
 */
class WifiTestActivity : AppCompatActivity() {
    private lateinit var statusText: TextView
    private lateinit var settingsButton: MaterialButton
    private lateinit var doneButton: MaterialButton

    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            if (state == WifiManager.WIFI_STATE_ENABLED) markPassed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_test)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.wifi_test_title)
        }
        statusText = findViewById(R.id.wifi_status)
        settingsButton = findViewById(R.id.wifi_settings_button)
        doneButton = findViewById(R.id.finish_btn)
        settingsButton.setOnClickListener { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        doneButton.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.button_off).setOnClickListener { saveStatus(0); finish() }

        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        when {
            wifiManager == null -> {
                statusText.setText(R.string.wifi_test_failed)
                saveStatus(0)
            }
            wifiManager.isWifiEnabled -> markPassed()
            else -> {
                statusText.setText(R.string.wifi_test_turn_on)
                settingsButton.visibility = View.VISIBLE
            }
        }
        registerReceiver(wifiReceiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(wifiReceiver)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun markPassed() {
        statusText.setText(R.string.wifi_test_passed)
        settingsButton.visibility = View.GONE
        doneButton.visibility = View.VISIBLE
        saveStatus(1)
    }

    private fun saveStatus(status: Int) {
        MyApplication.testPreferences?.edit { putInt("wifi_test_status", status) }
    }
}
