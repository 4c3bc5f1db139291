/*
 * Runs a vibration test. On creation it sets up a toolbar with an up arrow and pass/fail buttons,
 * then starts an endless waveform if the device has a vibrator. The vibration is cancelled in
 * onPause, onDestroy and on back, and restarted in onResume, so it plays only while the screen is
 * in front. Either button writes 0 or 1 under vibration_test_status and finishes the activity.
 */
package com.evronia.cpu_z_advance.test

import android.content.SharedPreferences
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar

class VibrationTestActivity : AppCompatActivity() {

    private lateinit var vibrator: Vibrator



    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever was set up before the failure.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.vibration_test)

            val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                title = getString(R.string.vibration_test)
            }

            val failButton = findViewById<ImageView>(R.id.failButton)
            val passButton = findViewById<ImageView>(R.id.passButton)

            failButton.setOnClickListener {
                saveFailStatus()
            }

            passButton.setOnClickListener {
                savePassStatus()
            }

            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // Timings alternate off and on in milliseconds: wait 0 ms, vibrate 1000 ms, wait 0 ms.
            // Repeat index 0 makes createWaveform loop back to the first entry forever, giving a
            // steady buzz until cancel() is called.
            val pattern = longArrayOf(0, 1000, 0)
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        vibrator.cancel()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Restart the looping waveform that onPause cancelled.
        if (::vibrator.isInitialized && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 1000, 0), 0))
        }
    }

    override fun onPause() {

        vibrator.cancel()
        super.onPause()
    }

    override fun onDestroy() {

        vibrator.cancel()
        super.onDestroy()
    }

    fun saveFailStatus() {
        val prefs: SharedPreferences? = MyApplication.testPreferences
        prefs?.edit {
            putInt("vibration_test_status", 0) // 0 = FAIL
        }
        finish()
    }

    fun savePassStatus() {
        val prefs: SharedPreferences? = MyApplication.testPreferences
        prefs?.edit {
            putInt("vibration_test_status", 1) // 1 = PASS
        }
        finish()
    }

    /**
     * Returns true for every item, so all selections count as handled. Only the home id acts, and
     * it goes through onBackPressed so the vibration is cancelled first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle the back button press
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

}
