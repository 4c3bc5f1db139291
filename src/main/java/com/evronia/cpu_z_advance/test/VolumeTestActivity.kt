/*
 * Runs a hardware volume-key test in portrait mode. Pressing volume up or volume down swaps that
 * key's icon to a pressed state and marks one of two indicator images as completed. The two press
 * flags are only ever set, never cleared. Once both keys have been pressed in either order, the
 * continue button appears and the instructions change. Continue writes 1 under
 * volumeup_test_status in the shared test preferences and closes the screen.
 */
package com.evronia.cpu_z_advance.test

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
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

class VolumeTestActivity : AppCompatActivity() {
    private lateinit var statusTextView: TextView
    private lateinit var volumeUpButton: ImageView
    private lateinit var volumeDownButton: ImageView
    private lateinit var continueButton: MaterialButton
    private lateinit var failButton: ImageView
    private lateinit var passButton: ImageView
    private var volumeUpPressed = false
    private var volumeDownPressed = false
    /**
     * Holds the activity itself, set in onCreate and used only to read the status string.
     */
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.volume_test)

        context = this
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.volume_test)
        }

        volumeUpButton = findViewById(R.id.volumeUpIcon)
        volumeDownButton = findViewById(R.id.volumeDownIcon)
        continueButton = findViewById(R.id.continueButton)
        failButton = findViewById(R.id.failButton)
        passButton = findViewById(R.id.passButton)
        statusTextView = findViewById(R.id.statusText)

        continueButton.setOnClickListener {
            saveVolumeStatus()
        }

    }

    /**
     * Trace: if volume up is pressed first, volumeUpPressed becomes true while volumeDownPressed
     * is still false, so continue stays hidden. If volume down is pressed next, both are true and
     * continue becomes visible. Key repeats while a key is held run the same assignments again and
     * do not change the outcome.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUpButton.setImageResource(R.drawable.ic_volume_up_pressed)
            // Here passButton serves as the indicator for the volume-up key and has no click
            // handler.
            passButton.setImageResource(R.drawable.circle_completed)
            volumeUpPressed = true
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDownButton.setImageResource(R.drawable.ic_volume_down_pressed)
            // failButton likewise marks the volume-down key and has no click handler.
            failButton.setImageResource(R.drawable.circle_completed)
            volumeDownPressed = true
        }
        if (volumeDownPressed && volumeUpPressed) {
            continueButton.visibility = View.VISIBLE
            statusTextView.text = context.getString(R.string.now_hold_device_onboth_side)
        } else {
            continueButton.visibility = View.GONE
        }
        // The key event is passed on to the superclass rather than consumed here.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restores the normal icon on release and returns true to consume the up event for both volume
     * keys. Other keys go to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUpButton.setImageResource(R.drawable.ic_volume_up)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDownButton.setImageResource(R.drawable.ic_volume_down)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Returns true for every item; only the home id acts, by going back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /***
     * save the test results in preference
     */
    fun saveVolumeStatus() {
        // Always writes 1. It can be reached only through the continue button, which appears after
        // both keys have been pressed.
        val prefs: SharedPreferences? = MyApplication.testPreferences
        prefs?.edit {
            putInt("volumeup_test_status", 1)
        }
        finish()
    }
}
