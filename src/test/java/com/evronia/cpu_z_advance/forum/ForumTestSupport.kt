package com.evronia.cpu_z_advance.forum

import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.AppDriver.shown
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Runs the driver's steps, separated by ';' as in -Dsteps. */
fun steps(s: String) = s.split(';').forEach { AppDriver.perform(it) }

fun assertShows(vararg texts: String) = shown().let { assertTrue(it.toString(), it.containsAll(texts.toList())) }

fun dialogTexts(): List<String> = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)

/** Starts the app as newly installed: no user is left signed in by an earlier test. */
fun launch() {
    FirebaseAuth.getInstance().signOut()
    AppDriver.launch()
}

/** From the start: the device tab's profile picture, Google's sign-in as the seed's forum tester, then back. */
fun signInFromStart() {
    launch()
    steps("clickid=user_profile_photo;click=Sign in;account=Forum Tester;back")
}
