package com.evronia.cpu_z_advance.test

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

class HeadsetTestActivity : AppCompatActivity() {
    /**
     * ACTION_HEADSET_PLUG carries "state": 0 for unplugged, 1 for plugged. A missing extra reads
     * as -1 and matches neither branch.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                val state = intent.getIntExtra("state", -1)
                // Unplugging resets the stored status to 0 until a plug has shown success; after
                // that the success stays.
                if (state == 0 && doneButton.visibility != View.VISIBLE) {
                    resetHeadsetStatus()
                }
                // A plug stores 1.
                if (state == 1) {
                    statusText.text = "Test Successful"
                    doneButton.visibility = View.VISIBLE
                    MyApplication.testPreferences?.edit {
                        putInt("headset_test_status", 1)
                    }
                }
            }
        }
    }

    private lateinit var headsetIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var doneButton: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_headset_test)

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            actionBar.setTitle(getString(R.string.head_set_test))
        }

        // Initialize UI elements
        headsetIcon = findViewById(R.id.imageView)
        statusText = findViewById(R.id.textView19)
        statusText.text = getString(R.string.connect_headset_string)
        doneButton = findViewById(R.id.continue_query)

        // Set button listener
        doneButton.setOnClickListener { onDoneClicked(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        // ACTION_HEADSET_PLUG is sticky, so registering delivers the last plug state at once. A
        // headset already connected reports success straight away.
        applicationContext.registerReceiver(headsetReceiver, filter)
    }

    /**
     * Unregisters from applicationContext, the same context used in onResume.
     */
    override fun onPause() {
        applicationContext.unregisterReceiver(headsetReceiver)
        super.onPause()
    }

    private fun onDoneClicked(view: View) {
        finish()
    }

    /**
     * Changes only the stored value, not the UI.
     */
    fun resetHeadsetStatus() {
        MyApplication.testPreferences?.edit {
            putInt("headset_test_status", 0)
        }
    }
}
