/*
 * Fills the screen with one colour at full brightness, with the system bars hidden and the screen
 * kept on, and steps to the next colour on each tap, keeping the current colour across a restart.
 */
package com.evronia.cpu_z_advance.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.evronia.cpu_z_advance.R

/**
 * A colour light: the whole screen in one colour at full brightness; each touch shows the next
 * colour, after the last the first again.
 */
class ColorscreenActivity : AppCompatActivity() {
    private var index = 0
    private lateinit var screen: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_colorscreen)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The brightness override holds only for this window and ends when it closes.
        window.attributes = window.attributes.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        WindowCompat.getInsetsController(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.systemBars())
            // The bars stay hidden; a swipe shows them only for a moment.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Restores the colour after a rotation or restart, starting from white otherwise.
        index = savedInstanceState?.getInt(KEY_INDEX) ?: 0
        screen = findViewById(R.id.color_screen)
        screen.setBackgroundColor(COLORS[index])
        screen.setOnClickListener {
            // Wraps around: with eight colours, a tap on index 7 (black) goes back to 0 (white).
            index = (index + 1) % COLORS.size
            screen.setBackgroundColor(COLORS[index])
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_INDEX, index)
    }

    companion object {
        private const val KEY_INDEX = "color_index"
        val COLORS = intArrayOf(
            Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK,
        )
    }
}
