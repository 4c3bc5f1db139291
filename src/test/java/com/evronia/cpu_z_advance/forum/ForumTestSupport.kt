package com.evronia.cpu_z_advance.forum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.Fragments.ForumFragment
import org.robolectric.Robolectric
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** A Google ID token for the seed's forum tester (its uid has badges and a question in the seed). */
val testerToken = "e30." + Base64.encodeToString(
    """{"sub":"forum-tester","name":"Forum Tester"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"

/**
 * Frames only when the clock moves (idle(ms)): the lists' loading spinners animate without end,
 * and with free-running frames a plain idle() never returns.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

fun signInTester() {
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(testerToken, null))
    AppDriver.idle()
}

/** Lets background work (list diffs) finish and the main looper run what it posted. */
fun settle() = repeat(5) { Thread.sleep(40); AppDriver.idle(50) }

fun open(cls: Class<*>, vararg extras: Pair<Int, String>): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, cls)
    extras.forEach { intent.putExtra(app.getString(it.first), it.second) }
    return AppDriver.start(intent).also { settle() }
}

/**
 * The forum destination (ForumFragment) in an activity of its own: the start (MainActivity) needs
 * the device tab's DeviceFragment, which is not in this branch's build.
 */
fun hostForum(): Activity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ForumFragment()).commitNow()
    settle()
    return activity
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** The texts on screen after a drawn frame (Compose lays out its lists when drawn). */
fun Activity.shown(): List<String> {
    val root = window.decorView
    settle(); root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))); settle()
    return AppDriver.texts(root)
}

/** The texts of a screen uncovered again (its cover finished), laid out first as on resume. */
fun Activity.uncovered(): List<String> {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, root.width, root.height)
    return AppDriver.texts(root)
}

fun dialogTexts(): List<String> = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)
