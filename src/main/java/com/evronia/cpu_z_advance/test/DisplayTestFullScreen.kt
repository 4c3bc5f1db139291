/*
 * This full-screen, portrait, immersive activity fills its layout with solid colours for a display
 * check. It opens on the white_54 colour. Each tap raises clickCount before updateBackgroundColor
 * runs, so tap 1 gives black, tap 2 green, tap 3 red and tap 4 yellow. On tap 5, clickCount is 5,
 * no colour branch matches, and the activity finishes, returning to DisplayTestActivity.
 */
package com.evronia.cpu_z_advance.test

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.evronia.cpu_z_advance.R

/**
 * Covers the deprecated systemUiVisibility flags and the single-argument Resources.getColor used
 * in onCreate.
 */
@Suppress("DEPRECATION")
class DisplayTestFullScreen : AppCompatActivity() {
    private var layout: RelativeLayout? = null
    /**
     * Counts taps on the layout. Only onScreenTap changes it, and the colour chosen and the close
     * at 5 both depend on it.
     */
    private var clickCount = 0
    private var context: Context? = null

    class ClickListener(private val displayTestFullScreen: DisplayTestFullScreen) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            displayTestFullScreen.onScreenTap(view)
        }
    }

    private fun updateBackgroundColor() {
        when (clickCount) {
            0 -> layout!!.setBackgroundColor(Color.WHITE)
            1 -> layout!!.setBackgroundColor(Color.BLACK)
            2 -> layout!!.setBackgroundColor(Color.GREEN)
            3 -> layout!!.setBackgroundColor(Color.RED)
            4 -> layout!!.setBackgroundColor(Color.YELLOW)
        }
    }

    /**
     * The count is raised before the colour is applied, so the colour shown is the one for the new
     * count, not the old one.
     */
    fun onScreenTap(view: View?) {
        clickCount++
        updateBackgroundColor()
        if (clickCount == 5) {
            finish() // Close the activity after the last color change
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_full_display_test)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        context = this
        // layoutInDisplayCutoutMode exists only from API 28. On older versions the cutout area is
        // left to the system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Together these flags hide the status and navigation bars and lay the content out behind
        // them. IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving immersive
        // mode, so taps keep reaching the layout.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        layout = findViewById<RelativeLayout>(R.id.resBg)
        layout!!.setBackgroundColor(resources.getColor(R.color.white_54))
        layout!!.setOnClickListener(ClickListener(this))
    }
}
