/*
 * Shows a live microphone level. After RECORD_AUDIO is granted through Dexter, it records AMR
 * audio to a cache file with MediaRecorder and polls the peak amplitude every 100 ms into a
 * progress bar. Pass or fail writes "microphone_test_status" (1 or 0) to the shared test
 * preferences and finishes, and a denied permission counts as a fail. isRecording and
 * stoppedInBackground carry the recording across onStop and onStart: onStop stops and resets the
 * recorder, and onStart configures it again from scratch.
 */
package com.evronia.cpu_z_advance.test

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class MicrophoneTestActivity : AppCompatActivity() {
    /**
     * One recorder, created in onCreate, serves every recording; reset in onStop returns it to its
     * initial state so startRecording can configure it again.
     */
    private var recorder: MediaRecorder? = null
    private lateinit var levelBar: ProgressBar
    private var amplitude = 0
    private var handler: Handler? = null
    /**
     * The polling runnable reads only while this is non-null; it is set once in onCreate.
     */
    private var context: Context? = null
    private var isRecording = false
    /**
     * True only after onStop halted an active recording, so onStart restarts in that case and not
     * on the first start, where the permission callback does it.
     */
    private var stoppedInBackground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.microphone_test)

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            actionBar.setTitle(getString(R.string.microphone))
        }
        context = this

        // Initialize UI elements
        val failButton = findViewById<ImageView>(R.id.button_off)
        val passButton = findViewById<ImageView>(R.id.button_on)

        failButton.setOnClickListener { onFailClicked(it) }
        passButton.setOnClickListener { onPassClicked(it) }

        levelBar = findViewById(R.id.mic_noise)
        // maxAmplitude reports values up to 32767, so anything above 25000 fills the bar; a
        // reading of 12500 fills half.
        levelBar.max = 25000

        // Initialize MediaRecorder
        recorder = MediaRecorder()

        // Request RECORD_AUDIO permission using Dexter
        Dexter.withContext(this)
            .withPermission(Manifest.permission.RECORD_AUDIO)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // Permission is granted; start recording
                    startRecording()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // Permission denied; finish with failure
                    finishWithFailure()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken
                ) {
                    // Continue with permission request after showing rationale
                    token.continuePermissionRequest()
                }
            })
            .check()
    }

    override fun onStart() {
        super.onStart()
        if (stoppedInBackground) {
            stoppedInBackground = false
            // Restarting repeats the full setup, because the recorder was reset in onStop.
            startRecording()
        }
    }

    override fun onStop() {
        if (isRecording) {
            // Polling is removed first so that no tick reads maxAmplitude from a recorder that is
            // stopping.
            handler?.removeCallbacksAndMessages(null)
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example right after start; catching it lets reset still run.
                recorder?.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder?.reset()
            isRecording = false
            stoppedInBackground = true
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Removing callbacks here also ends the polling loop if the screen is destroyed without
        // passing through onStop while recording.
        recorder?.let {
            handler?.removeCallbacksAndMessages(null)
            it.release()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Starts the audio recording process and updates the level bar based on microphone input.
     */
    private fun startRecording() {
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start.
            // Calling them out of order throws IllegalStateException, which the catch below
            // absorbs.
            recorder!!.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                // The same cache file is overwritten on every start.
                setOutputFile("${cacheDir.absoluteFile}/test.3gp")
                prepare()
                start()
                // Set only after start returns, so onStop stops only a recorder that actually
                // started.
                isRecording = true
            }

            // Update the level bar with microphone amplitude
            handler = Handler()
            // Polls every 100 ms, and each run schedules the next one. The loop ends only when
            // callbacks are removed in onStop or onDestroy.
            handler!!.postDelayed(object : Runnable {
                override fun run() {
                    context?.let {
                        // maxAmplitude returns the peak since its previous call, so each 100 ms
                        // tick shows the loudest sample of that interval.
                        amplitude = recorder!!.maxAmplitude
                        levelBar.progress = amplitude
                        handler!!.postDelayed(this, 100)
                    }
                }
            }, 100)
        } catch (e: Exception) {
            // When setup fails, only the stack trace is printed: the bar stays empty, and the user
            // can still answer pass or fail.
            e.printStackTrace()
        }
    }

    // OnClick handlers for buttons

    private fun onFailClicked(view: View) {
        finishWithFailure()
    }

    private fun onPassClicked(view: View) {
        finishWithSuccess()
    }

    // Test completion methods

    /**
     * Marks the microphone test as successful and finishes the activity.
     */
    fun finishWithSuccess() {
        // With null testPreferences nothing is stored, but the screen still finishes.
        MyApplication.testPreferences?.edit {
            putInt("microphone_test_status", 1) // 1 indicates success
        }
        finish()
    }

    /**
     * Marks the microphone test as failed and finishes the activity.
     */
    fun finishWithFailure() {
        // The permission-denied path also ends here, so a refused permission is recorded as 0.
        MyApplication.testPreferences?.edit {
            putInt("microphone_test_status", 0) // 0 indicates failure
        }
        finish()
    }
}
