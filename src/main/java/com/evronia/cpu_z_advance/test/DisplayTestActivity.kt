/*
 * This screen runs the display test. The start button opens DisplayTestFullScreen for the colour
 * cycle and reveals the fail and pass icons. Tapping an icon stores 0 or 1 under
 * "display_test_status" and closes the screen. ResultClickListener holds the four views and sends
 * start-button clicks back into showFullScreenTest, which reads context. That makes onCreate's
 * assignment of context a precondition for any click.
 */
package com.evronia.cpu_z_advance.test

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

class DisplayTestActivity : AppCompatActivity() {
    private var context: Context? = null
    private var textView: TextView? = null
    private var materialButton: MaterialButton? = null
    private var imageButton: ImageView? = null

    /**
     * A nested class, not inner, so the activity it calls back into is passed in explicitly along
     * with the views it changes.
     */
    class ResultClickListener(
        private val displayTestActivity: DisplayTestActivity,
        private val failIcon: ImageView,
        private val passIcon: ImageView,
        private val startButton: MaterialButton,
        private val statusText: TextView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            displayTestActivity.showFullScreenTest(failIcon, passIcon, startButton, statusText, view)
        }
    }

    private fun onFailClick(view: View) {
        markFailed()
    }

    private fun onPassClick(view: View) {
        markPassed()
    }

    /**
     * Fail stores 0 and pass stores 1 under "display_test_status". Nothing is stored when
     * testPreferences is null, but the screen closes either way.
     */
    fun markFailed() {
        val preferences = MyApplication.testPreferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putInt("display_test_status", 0)
            editor.apply()
        }

        finish()
    }

    /**
     * The full-screen activity is started first, and this screen's views change underneath it.
     * When the user returns from the colour cycle, the fail and pass icons are showing and the
     * start button is gone, so the verdict can be given right away.
     */
    fun showFullScreenTest(
        failIcon: ImageView,
        passIcon: ImageView,
        startButton: MaterialButton,
        statusText: TextView,
        view: View?
    ) {
        startActivity(Intent(context, DisplayTestFullScreen::class.java))
        failIcon.visibility = View.VISIBLE
        passIcon.visibility = View.VISIBLE
        startButton.visibility = View.GONE
        // context is set in onCreate. A call before that would throw at context!!.
        statusText.text = context!!.getString(R.string.touch_screen_to_change_screen_colors)
    }

    /**
     * The pass path mirrors markFailed and writes 1 under the same key.
     */
    fun markPassed() {
        val preferences = MyApplication.testPreferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putInt("display_test_status", 1)
            editor.apply()
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locked to portrait, the same as DisplayTestFullScreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.display_test_fragment)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(getString(R.string.display_test))
        }
        // This must be assigned before any click, because showFullScreenTest dereferences context
        // with !!.
        context = this
        textView = findViewById<TextView>(R.id.status_text)
        materialButton = findViewById(R.id.action_button)
        imageButton = findViewById(R.id.checkbox)
        // The barText and imageView views act as the fail and pass buttons. The !! below makes a
        // missing view fail during onCreate.
        val failIcon = findViewById<ImageView>(R.id.barText)
        val passIcon = findViewById<ImageView>(R.id.imageView)
        val clickListener = ResultClickListener(
            this, failIcon!!, passIcon!!,
            materialButton!!, textView!!
        )
        // Only the start button goes through ResultClickListener. The icons call markFailed or
        // markPassed directly through the private handlers.
        materialButton!!.setOnClickListener(clickListener)
        failIcon.setOnClickListener { view -> onFailClick(view) }
        passIcon.setOnClickListener { view -> onPassClick(view) }
    }

    /**
     * Home goes back, and every item is reported as handled by returning true.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
