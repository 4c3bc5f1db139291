/*
 * Checks what the app does with push messages. A "push=" step hands a payload of comma-separated
 * key=value pairs to the app's messaging service, a "tap=" step opens the posted notification by
 * its title, and the checks then read the screen that results. The last test calls the service's
 * token callback directly and reads the stored value back from the database.
 */
package com.evronia.cpu_z_advance.settings

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.activity.SettingsActivity2
import com.evronia.cpu_z_advance.forum.steps
import com.evronia.cpu_z_advance.services.MyFirebaseMessagingService
import com.evronia.cpu_z_advance.services.NotificationReceiver
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages as the messaging library hands them to the app's service, once the app has started. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() { AppDriver.launch() }

    @Test
    fun newsMessageShowsNotificationThatOpensTheArticle() {
        // The gcm.notification keys set the notification's title and body, and notification_cod
        // picks what a tap opens: an article here, and a profile in the follower test.
        AppDriver.perform("push=gcm.notification.title=A new phone,gcm.notification.body=Read the review," +
            "notification_cod=new_news,key=k,data=n2,title=A new phone is out")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals("Read the review", manager.getNotification(1234).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        AppDriver.perform("tap=A new phone")
        assertEquals("ViewArticle", AppDriver.top().javaClass.simpleName)
        // Only the start of the article is checked, since its text runs on.
        assertTrue(AppDriver.shown().any { it.startsWith("The update brings satellite messaging") })
        // The receiver's "no" action dismisses it and opens the settings.
        app.sendBroadcast(Intent("NO_ACTION").setClass(app, NotificationReceiver::class.java))
        // Runs the queued broadcast so the receiver has acted before the checks.
        AppDriver.idle()
        assertNull(manager.getNotification(1234))
        assertEquals(SettingsActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun followerMessageOpensThatProfile() {
        steps("push=gcm.notification.title=New follower,notification_cod=follower,key=f1,user_id=uid_marco;" +
            "tap=New follower;wait=500")
        assertEquals("ProfileActivity", AppDriver.top().javaClass.simpleName)
        assertTrue("Marco D" in AppDriver.shown())
    }

    @Test
    fun newTokenIsKeptUnderTheSignedInUser() {
        // The test signs in and then idles until sign-in finishes, so uid is set; without that,
        // the !! below throws.
        FirebaseAuth.getInstance().signInAnonymously()
        AppDriver.idle()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        var stored: Any? = null
        FirebaseDatabase.getInstance().reference.child("users").child(FirebaseAuth.getInstance().uid!!)
            .child("status").child("fcm").get().addOnSuccessListener { stored = it.value }
        // The read completes only when idling; if nothing were read, stored would stay null and
        // the check would fail.
        AppDriver.idle()
        assertEquals("token-1", stored)
    }
}
