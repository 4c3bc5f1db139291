/*
 * Runs a full-screen multitouch check. A MultiTouchCanvas reports touches back through
 * StatusListener, and the activity shows the touch count it receives. The pass or fail button
 * stores the result in the shared test preferences and closes the screen.
 */
package com.evronia.cpu_z_advance.test

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R

class MultitouchTestActivity : AppCompatActivity(), MultiTouchCanvas.StatusListener {

    private lateinit var statusView: TextView
    private var statusText: String? = null

    /**
     * The points list is ignored and only maxCount is shown; a report with maxCount 5 displays
     * "Touches Detected : 5".
     */
    override fun onPointsChanged(
        points: List<*>,
        maxCount: Int
    ) {
        statusText = "Touches Detected : $maxCount"
        statusView.text = statusText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multitouch_test)

        /* Fullscreen */
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Assigned before the canvas listener is registered, because onPointsChanged writes to
        // this lateinit view.
        statusView = findViewById(R.id.statusText)

        val canvas = findViewById<MultiTouchCanvas>(R.id.touchCanvas)
        canvas.setStatusListener(this)



        val failBtn = findViewById<ImageView>(R.id.failButton)
        val passBtn = findViewById<ImageView>(R.id.passButton)

        failBtn.setOnClickListener { saveFailStatus() }
        passBtn.setOnClickListener { savePassStatus() }
    }

    /* ---------- FAIL ---------- */
    fun saveFailStatus() {
        val prefs = MyApplication.testPreferences
        // When testPreferences is null nothing is stored, but finish() still runs.
        prefs?.edit {
            putInt("multitouch_test_status", 0) // 0 = FAIL
        }
        finish()
    }

    /* ---------- PASS ---------- */
    fun savePassStatus() {
        val prefs = MyApplication.testPreferences
        prefs?.edit {
            putInt("multitouch_test_status", 1) // 1 = PASS
        }
        finish()
    }
}
