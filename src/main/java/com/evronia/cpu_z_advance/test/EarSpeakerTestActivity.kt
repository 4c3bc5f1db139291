/*
 * This screen tests the ear speaker by playing the default ringtone through the in-call earpiece
 * route while the user judges it. onCreate saves the current audio mode and speakerphone state,
 * switches to MODE_IN_CALL with the speakerphone off, and plays on STREAM_VOICE_CALL. onDestroy
 * releases the player and restores the saved audio state. Tapping the fail or pass icon stores 0
 * or 1 under "earspeaker_test_status" and closes the screen. isPrepared guards every stop() call,
 * so a player that never prepared is not stopped.
 */
package com.evronia.cpu_z_advance.test

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar

import java.util.Objects

class EarSpeakerTestActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before playTestRingtone runs. onDestroy uses it without a check,
     * relying on that assignment.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Set only after prepare() succeeds and never reset. After onPause has stopped the player, a
     * later stop() in onDestroy is made on an already stopped player.
     */
    private var isPrepared = false
    private var previousAudioMode = AudioManager.MODE_NORMAL
    private var previousSpeakerphoneOn = false

    /**
     * Any failure, such as a missing default ringtone or a failing prepare(), is printed and
     * swallowed. isPrepared then stays false, so the screen stays silent and later stop() calls
     * are skipped.
     */
    private fun playTestRingtone() {
        try {
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            mediaPlayer.setDataSource(this, ringtoneUri)
            mediaPlayer.prepare()
            isPrepared = true
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onFailClicked(view: View) {
        finishWithFailure()
    }

    private fun onPassClicked(view: View) {
        finishWithSuccess()
    }

    /**
     * Failure stores 0 and success stores 1 under "earspeaker_test_status". The screen closes
     * even when testPreferences is null.
     */
    fun finishWithFailure() {
        val preferences = MyApplication.testPreferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putInt("earspeaker_test_status", 0)
            editor.apply()
        }

        finish()
    }

    fun finishWithSuccess() {
        val preferences = MyApplication.testPreferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putInt("earspeaker_test_status", 1)
            editor.apply()
        }

        finish()
    }

    public override fun onBackPressed() {
        // Stop the MediaPlayer
        if (isPrepared) mediaPlayer.stop()
        super.onBackPressed() // Call super to finish the activity
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.audio_test_fragment)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(getString(R.string.earspeaker_test))
        }
        val failButton = findViewById<ImageView>(R.id.barText)
        val passButton = findViewById<ImageView>(R.id.imageView)
        failButton.setOnClickListener { view -> onFailClicked(view) }
        passButton.setOnClickListener { view -> onPassClicked(view) }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        Objects.requireNonNull(audioManager)
        previousAudioMode = audioManager.mode
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn
        // In-call mode with the speakerphone off sends the voice-call stream to the earpiece
        // rather than the loudspeaker.
        audioManager.mode = AudioManager.MODE_IN_CALL
        audioManager.isSpeakerphoneOn = false
        // ADJUST_SAME leaves the music volume unchanged. With FLAG_SHOW_UI, the call only displays
        // the volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
        // While this screen is in front, the hardware volume keys adjust the voice-call stream the
        // ringtone plays on.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
        mediaPlayer = MediaPlayer()
        // The stream type is set before playTestRingtone calls setDataSource and prepare, so
        // playback uses the voice-call stream.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)

        // Start playing the ringtone
        playTestRingtone()
    }

    /**
     * The player is stopped if prepared and then released. The audio mode and speakerphone state
     * saved in onCreate are then put back.
     */
    override fun onDestroy() {
        // Release resources
        if (isPrepared) mediaPlayer.stop()
        mediaPlayer.release()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = previousAudioMode
        audioManager.isSpeakerphoneOn = previousSpeakerphoneOn
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Nothing in this class prepares or starts the player again after this stop, so the ringtone
     * does not resume when the screen comes back to the foreground.
     */
    override fun onPause() {
        // Stop the MediaPlayer
        if (isPrepared) mediaPlayer.stop()
        super.onPause()
    }
}
