package com.evronia.cpu_z_advance.test

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Plays the default ringtone through the speaker, and the user judges whether it was heard. The
 * result is stored under "loudspeaker_test_status".
 */
class LoudSpeakerTestActivity : AppCompatActivity() {
    // MediaPlayer for playing the default ringtone
    private lateinit var mediaPlayer: MediaPlayer
    private var isPrepared = false

    // Context used as the MediaPlayer data source context
    private lateinit var context: Context

    // Audio routing in effect before this screen changed it
    private var previousAudioMode = AudioManager.MODE_NORMAL
    private var previousSpeakerphoneOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.loudspeaker_test)

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        val actionBar = supportActionBar
        context = this // Store context reference
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            actionBar.setTitle(getString(R.string.loudspeaker_test))
        }

        // Initialize UI buttons
        val failButton = findViewById<ImageView>(R.id.button_off)
        val passButton = findViewById<ImageView>(R.id.button_on)

        // Set click listeners
        failButton.setOnClickListener { onFailClicked(it) }
        passButton.setOnClickListener { onPassClicked(it) }

        // Initialize AudioManager
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Ringtone mode with speakerphone on routes playback to the loudspeaker rather than the
        // earpiece.
        previousAudioMode = audioManager.mode
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_RINGTONE
        audioManager.isSpeakerphoneOn = true

        // Initialize MediaPlayer
        mediaPlayer = MediaPlayer()
        // The stream type must be set before setDataSource and prepare. STREAM_MUSIC matches the
        // stream whose volume slider is shown below.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

        // Show the volume UI without changing the volume
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_SAME,
            AudioManager.FLAG_SHOW_UI
        )

        // Play the default ringtone
        playRingtone()
    }

    /**
     * The player is released here and must not be used afterwards.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager.isSpeakerphoneOn = previousSpeakerphoneOn
        audioManager.mode = previousAudioMode
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onPause() {
        if (isPrepared) mediaPlayer.stop()
        super.onPause()
    }

    /**
     * Plays the device's default ringtone using the speakerphone.
     */
    private fun playRingtone() {
        // Any failure, such as a missing default ringtone, is only printed. The screen stays open,
        // so the user can still press fail.
        try {
            val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            // context is assigned in onCreate before playRingtone is called. Running this earlier
            // would hit an uninitialized lateinit.
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.prepare()
            isPrepared = true
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Button click event handlers

    private fun onFailClicked(view: View) {
        finishWithFailure()
    }

    private fun onPassClicked(view: View) {
        finishWithSuccess()
    }

    // Test completion methods

    /**
     * Marks the loudspeaker test as successful and finishes the activity.
     */
    fun finishWithSuccess() {
        MyApplication.testPreferences?.edit {
            putInt("loudspeaker_test_status", 1) // 1 indicates success
        }
        finish()
    }

    /**
     * Marks the loudspeaker test as failed and finishes the activity.
     */
    fun finishWithFailure() {
        MyApplication.testPreferences?.edit {
            putInt("loudspeaker_test_status", 0) // 0 indicates failure
        }
        finish()
    }
}
