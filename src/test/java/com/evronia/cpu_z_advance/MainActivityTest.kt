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
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("type", "question").putExtra("question", "q1")
        AppDriver.start(intent)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AnswersActivity::class.java.name, started.component!!.className)
        assertEquals("q1", started.getStringExtra("qkey"))
        assertEquals("all", started.getStringExtra("notify"))
    }
}
