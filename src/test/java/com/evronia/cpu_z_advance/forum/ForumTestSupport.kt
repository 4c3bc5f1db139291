package com.evronia.cpu_z_advance.forum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.Fragments.ForumFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** A Google ID token of the seed's forum tester (badges and a question in the seed). */
val testerToken = "e30." + Base64.encodeToString("""{"sub":"forum-tester","name":"Forum Tester"}""".toByteArray(),
    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"

/** Frames only as the clock moves: the lists' spinners never stop, so free frames never let idle() end. */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

fun signInTester() {
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(testerToken, null)); settle()
}

/** Lets background list diffs finish and the main looper run some frames. */
fun settle() = repeat(5) { Thread.sleep(40); AppDriver.idle(50) }

fun open(cls: Class<*>, vararg extras: Pair<Int, String>): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, cls).apply { extras.forEach { putExtra(app.getString(it.first), it.second) } }
    return AppDriver.start(intent).also { settle() }
}

/** The forum destination in an activity of its own (the start needs the device tab, not in this build). */
fun hostForum(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
    it.supportFragmentManager.beginTransaction().add(android.R.id.content, ForumFragment()).commitNow(); settle()
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** The texts on screen after a drawn frame (Compose lays its lists out when drawn). */
fun Activity.shown(): List<String> = window.decorView.let {
    settle(); it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))); settle()
    AppDriver.texts(it)
}

/** The texts of a screen uncovered again, laid out first as on resume. */
fun Activity.uncovered(): List<String> = window.decorView.let {
    it.measure(makeMeasureSpec(it.width, EXACTLY), makeMeasureSpec(it.height, EXACTLY)); it.layout(0, 0, it.width, it.height)
    AppDriver.texts(it)
}

fun dialogTexts(): List<String> = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)

fun Activity.tap(text: String) { AppDriver.click(window.decorView, text); settle() }

fun Activity.assertShows(vararg texts: String) = shown().let { org.junit.Assert.assertTrue(it.toString(), it.containsAll(texts.toList())) }
