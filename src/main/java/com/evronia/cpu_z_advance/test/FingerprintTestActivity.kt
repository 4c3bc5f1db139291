/*
 * Opens a biometric prompt as soon as the screen is created and records the outcome under
 * "fingerprint_test_status" in the shared test preferences: 1 for a recognized biometric, 0 for a
 * rejected one. The prompt's callbacks run on the main executor, so they can update the status
 * text and make the close button visible directly. An error, including the user pressing cancel,
 * writes no status; it only shows a toast and the close button. The close button, the up arrow and
 * back all just leave the screen.
 */
package com.evronia.cpu_z_advance.test

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import androidx.biometric.BiometricPrompt

class FingerprintTestActivity : AppCompatActivity() {
    private lateinit var closeButton: MaterialButton
    private lateinit var statusText: TextView
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locking portrait keeps a rotation from recreating the activity, which would rerun
        // onCreate and open a second prompt.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_fingerprint_test)

        // Kept for the callback below, which resolves the pass and fail strings through it; it is
        // the activity itself.
        context = this // Store context reference

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)

            actionBar.setTitle(getString(R.string.fingerprint_test))
        }

        statusText = findViewById(R.id.textView19)
        closeButton = findViewById(R.id.continue_query)

        closeButton.setOnClickListener { onCloseClicked(it) }

        // The main-thread executor makes every callback below run on the UI thread, where touching
        // views is allowed.
        val executor = ContextCompat.getMainExecutor(this)

        val biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Called for unrecoverable errors and for the negative button, after which the
                // prompt is gone; with no status written, any earlier result in preferences stays
                // as it was.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Toast.makeText(
                        applicationContext,
                        "Authentication error: $errString",
                        Toast.LENGTH_SHORT
                    ).show()
                    closeButton.visibility = View.VISIBLE
                }

                // Called for each rejected finger while the prompt stays open, so a later success
                // can overwrite the 0 written here. The UI changes sit inside let, so with null
                // testPreferences neither the text nor the button changes.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    MyApplication.testPreferences?.let {
                        it.edit {
                            putInt("fingerprint_test_status", 0)
                        }
                        closeButton.visibility = View.VISIBLE
                        statusText.text = context.getString(R.string.fingerprint_test_failed)
                    }
                }

                // Mirrors the failure path with status 1; the prompt closes after a success, so
                // this is the last callback.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    MyApplication.testPreferences?.let {
                        it.edit {
                            putInt("fingerprint_test_status", 1)
                        }
                        closeButton.visibility = View.VISIBLE
                        statusText.text = context.getString(R.string.fingerprint_test_passed)
                    }
                }
            }
        )

        // BiometricPrompt requires the negative button text here when device credentials aren't
        // allowed; build() throws without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.fingerprint_test))
            .setDescription(getString(R.string.fingerprint_test_instruction))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so the event counts as handled even when it isn't the home
        // button.
        return true
    }

    // Handle the close button click
    private fun onCloseClicked(view: View) {
        finish()
    }
}
