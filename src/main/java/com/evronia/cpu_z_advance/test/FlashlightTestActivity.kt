/*
 * Tests the camera torch. On creation it takes the first camera id, asks for CAMERA through Dexter
 * and, once that is granted, switches the torch, then lets the user report with two image buttons
 * whether the light worked. Either button, or a denied permission, writes "flashlight_test_status"
 * (1 pass, 0 fail) to the shared test preferences and finishes the screen. isTorchOn follows the
 * torch state set through setTorchMode, and onPause reads it to switch the torch off when the
 * screen leaves the foreground.
 */
package com.evronia.cpu_z_advance.test

import android.Manifest
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.modifiers.BGt.jHZtYo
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

class FlashlightTestActivity : AppCompatActivity() {
    private var cameraManager: CameraManager? = null
    /**
     * Null when the camera list is empty or could not be read; while null, both torch methods do
     * nothing.
     */
    private var cameraId: String? = null
    /**
     * Changed only after setTorchMode returns without throwing, so it reflects the last request
     * that went through.
     */
    private var isTorchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yes_no)

        // Initialize Toolbar
        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            actionBar.setTitle(getString(R.string.flashlight_test))
        }

        // Initialize buttons
        val offButton = findViewById<ImageView>(R.id.button_off)
        val onButton = findViewById<ImageView>(R.id.button_on)

        // Set button listeners
        offButton.setOnClickListener { onOffClicked(it) }
        onButton.setOnClickListener { onOnClicked(it) }

        // Initialize flashlight manager
        isTorchOn = false
        // The nullable cast leaves cameraManager null instead of throwing if the service is
        // unavailable.
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager?
        cameraManager?.let { manager ->
            try {
                // Only the first listed id is used; a device listing no cameras yields null here.
                cameraId = manager.cameraIdList.firstOrNull()

            } catch (e: CameraAccessException) {
                Log.e("FlashlightTestActivity", "Error accessing camera", e)

            }
        }

        // Request camera permission using Dexter
        requestCameraPermission()
    }

    override fun onPause() {
        try {
            // The torch is left alone unless this screen switched it on.
            if (isTorchOn) {
                turnTorchOff()
            }
        } catch (e: Exception) {
            Log.e("FlashlightTestActivity", "Error during onPause", e)

        }
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            // Only the home item is consumed here; every other item goes to the default handling.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Click listener for the off button: records the test as failed.
     */
    private fun onOffClicked(view: View) {
        reportFailure()
    }

    /**
     * Click listener for the on button: records the test as passed.
     */
    private fun onOnClicked(view: View) {
        reportSuccess()
    }

    // ---- Flashlight Management Methods ----

    /**
     * Requests the CAMERA permission using Dexter.
     */
    private fun requestCameraPermission() {
        // If CAMERA is already granted, Dexter calls onPermissionGranted without showing a dialog.
        Dexter.withContext(this)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // Permission granted; toggle torch device
                    if (isTorchOn) {
                        turnTorchOff()
                    } else {
                        turnTorchOn()
                    }
                }

                // A denial counts as a failed test and closes the screen at once.
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // Permission denied; consider it a failure
                    reportFailure()
                }

                // Continuing the request shows the system dialog again without any custom
                // rationale.
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken
                ) {
                    // Continue with permission request
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Records success and finishes the activity.
     */
    private fun reportSuccess() {
        saveStatusAndFinish(1)
    }

    /**
     * Records failure and finishes the activity.
     */
    private fun reportFailure() {
        saveStatusAndFinish(0)
    }

    /**
     * Saves the flashlight test status and finishes the activity.
     */
    private fun saveStatusAndFinish(status: Int) {
        // With null testPreferences nothing is stored, but the screen still finishes.
        MyApplication.testPreferences?.edit {
            putInt("flashlight_test_status", status)
        }
        finish()
    }

    /**
     * Turns the torch off.
     */
    private fun turnTorchOff() {
        try {
            cameraManager?.let { manager ->
                cameraId?.let { id ->
                    manager.setTorchMode(id, false)
                    // Set after setTorchMode, so a CameraAccessException leaves the flag
                    // unchanged.
                    isTorchOn = false

                }
            }
        } catch (e: CameraAccessException) {
            Log.e("FlashlightTestActivity", jHZtYo.qixgsWwh, e)
        }
    }

    /**
     * Turns the torch on.
     */
    private fun turnTorchOn() {
        try {
            cameraManager?.let { manager ->
                cameraId?.let { id ->
                    manager.setTorchMode(id, true)
                    // As when switching off, the flag only flips once the camera call has returned
                    // without throwing.
                    isTorchOn = true

                }
            }
        } catch (e: CameraAccessException) {
            Log.e("FlashlightTestActivity", "Error turning on flashlight", e)

        }
    }
}
