package com.evronia.cpu_z_advance.forum

import android.app.Activity
import android.content.Intent
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Job 9: Google sign-in, then the profile with the user's badges, then a saved profile edit. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @Test
    fun signInShowsBadgesAndSavesEdit() {
        pauseFrames()
        FirebaseAuth.getInstance().signOut()
        val signIn = open(SignInActivity::class.java)
        signIn.tap("Sign in")
        val request = shadowOf(signIn).nextStartedActivityForResult
        shadowOf(signIn.application).nextStartedActivity // Google's own sign-in screen: not run here
        val account = GoogleSignInAccount.zaa("1", testerToken, "tester@example.com", "Forum Tester",
            null, null, null, 4102444800L, "tester", HashSet<Scope>())
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        settle()
        val profile = AppDriver.top()
        profile.assertShows("Forum Tester", "Curious", "Nice Answer")

        profile.findViewById<android.view.View>(R.id.editbtn).performClick(); settle()
        val edit = AppDriver.top()
        edit.type(R.id.editBio, "Benchmarks phones")
        edit.tap("Save")
        assertTrue(edit.isFinishing)
        profile.assertShows("Benchmarks phones")
    }
}
