package com.evronia.cpu_z_advance.settings

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.activity.SettingsActivity2
import com.evronia.cpu_z_advance.services.MyFirebaseMessagingService
import com.evronia.cpu_z_advance.services.NotificationReceiver
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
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
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }

    @Before
    fun start() { AppDriver.launch() }

    @Test
    fun newsMessageShowsNotificationThatOpensTheArticle() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "gcm.n.e" to "1", "gcm.notification.title" to "A new phone", "gcm.notification.body" to "Read the review",
            "notification_cod" to "new_news", "key" to "k", "data" to "n1", "title" to "A new phone is out")).build())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = manager.getNotification(1234)
        assertEquals("A new phone", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Read the review", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        shown.contentIntent.send() // a tap on it
        val article = AppDriver.top()
        assertEquals("ViewArticle", article.javaClass.simpleName)
        assertTrue("A new phone is out" in AppDriver.texts(article.window.decorView))
        // The receiver's "no" action dismisses it and opens the settings.
        app.sendBroadcast(Intent("NO_ACTION").setClass(app, NotificationReceiver::class.java))
        AppDriver.idle()
        assertNull(manager.getNotification(1234))
        assertEquals(SettingsActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun newTokenIsKeptUnderTheSignedInUser() {
        FirebaseAuth.getInstance().signInAnonymously()
        AppDriver.idle()
        service.onNewToken("token-1")
        var stored: Any? = null
        FirebaseDatabase.getInstance().reference.child("users").child(FirebaseAuth.getInstance().uid!!)
            .child("status").child("fcm").get().addOnSuccessListener { stored = it.value }
        AppDriver.idle()
        assertEquals("token-1", stored)
    }
}
