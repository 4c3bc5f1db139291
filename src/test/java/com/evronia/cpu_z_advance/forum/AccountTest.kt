/*
 * One sign-in flow through the forum's account screens, at a fixed xhdpi size with native
 * graphics, driven by the shared steps and assertShows helpers.
 */
package com.evronia.cpu_z_advance.forum

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start: the toolbar's profile picture, Google sign-in, the profile's badges, a saved edit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @Test
    fun signInShowsBadgesAndSavesEdit() {
        launch()
        steps("clickid=user_profile_photo;click=Sign in;account=Forum Tester")
        assertShows("Forum Tester", "Tests the forum", "Curious", "Nice Answer")
        // After Save the edited bio shows in place of the old one.
        steps("clickid=editbtn;type=editBio Benchmarks phones;click=Save")
        assertShows("Forum Tester", "Benchmarks phones", "Nice Answer")
    }
}
