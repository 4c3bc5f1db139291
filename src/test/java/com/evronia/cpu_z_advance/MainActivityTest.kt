/*
 * Drives MainActivity through AppDriver under Robolectric with a paused main looper, so posted
 * work runs only when a test idles or waits. It checks the bottom navigation, a question
 * notification's extras routing to AnswersActivity, the rating dialog on back, and the language
 * chooser under a German locale.
 */
package com.evronia.cpu_z_advance

import android.content.Intent
import android.view.View
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest {

    @Test
    fun startsWithItsNavigation() {
        val activity = AppDriver.launch() as MainActivity
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(View.VISIBLE, nav.visibility)
        assertEquals(listOf("Device", "News", "Forum", "Phones"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertEquals(R.id.navigation_free, nav.selectedItemId)
    }

    @Test
    fun aQuestionNotificationOpensItsAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // The extras mimic a question notification opening the launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("type", "question").putExtra("question", "q1")
        AppDriver.start(intent)
        // Pops started activities until AnswersActivity; if none was started the sequence ends at
        // null and first throws.
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == AnswersActivity::class.java.name }
        assertEquals("q1", started.getStringExtra("qkey"))
        assertEquals("all", started.getStringExtra("notify"))
    }

    @Test
    fun backAfterTenHomeVisitsAsksForARatingOnce() {
        val activity = AppDriver.launch() as MainActivity
        // The counters are set only after the launch has stored "adnetwork".
        AppDriver.waitFor { MyApplication.primaryPreferences.contains("adnetwork") }
        // ratingShown and homeCount are static, so they carry over between tests unless set here.
        MainActivity.ratingShown = false
        MainActivity.homeCount = 10
        activity.onBackPressed()
        AppDriver.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(MyApplication.primaryPreferences.getBoolean("isRated", false))
        assertTrue(MainActivity.ratingShown)
    }

    @Test
    fun aSupportedLanguageOffersTheChooserAndStoresEnglish() {
        Locale.setDefault(Locale.GERMANY)
        try {
            AppDriver.launch()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.idle()
            assertEquals("English", MyApplication.defaultPreferences.getString("pref_language", null))
        } finally {
            // Restores the default locale even when an assertion fails, so later tests start in US
            // English.
            Locale.setDefault(Locale.US)
        }
    }
}
