/*
 * Forum tests against the seeded questions, each starting signed out through launch() and driving
 * the UI with steps strings. q1 to q3 are the seed's titles; q1 carries the answers, likes and
 * discussion that later tests count on.
 */
package com.evronia.cpu_z_advance.forum

import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.AppDriver.shown
import com.evronia.cpu_z_advance.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start: the question lists, a question with its answers, asking, answering, voting, a discussion. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForumTest {
    private val q1 = "Why does my phone throttle the CPU when gaming?"
    private val q2 = "Is 8 GB of RAM enough for Android 15?"
    private val q3 = "What does the big core frequency mean in the app?"

    @Test
    fun listsShowTheSeedAndAQuestionOpensWithItsAnswers() {
        launch()
        // wait=500 lets the question lists load before they are checked.
        steps("click=Forum;wait=500")
        assertShows("New", q1, q2, q3)
        steps("click=Top")
        assertShows(q1, q3)
        assertFalse(q2 in shown()) // not a top question
        steps("click=$q1")
        assertShows(q1, "2 answers", "Sustained load heats the SoC, so the governor lowers the big-core clocks to stay under the thermal limit.",
            "Try a cooler case and lower the frame-rate cap.")
    }

    @Test
    fun theSearchBarOpensTheSearchWhichFindsAQuestionByItsTag() {
        launch()
        // The wait steps give the forum's loads time before the next step reads the screen.
        steps("click=Forum;wait=800;clickid=search_bar;wait=500;type=open_search_view_edit_text throttle;wait=800")
        // Only texts inside the search view are read, so the list behind it cannot match.
        val found = AppDriver.texts(AppDriver.top().findViewById(R.id.search_view))
        assertTrue(found.toString(), q1 in found && q2 !in found)
    }

    @Test
    fun starringAfterSigningInFromItsPromptNeedsNoSecondSignIn() {
        launch()
        steps("click=Forum;wait=500;click=Top;click=Star")
        assertShows("Sign in to star questions")
        // After signing in from the prompt and going back, Star is clicked again; no prompt means
        // the sign-in carried over.
        steps("click=Sign in;click=Sign in;account=Forum Tester;back;wait=4000;click=Star")
        assertFalse("Sign in to star questions" in shown())
    }

    @Test
    fun askingNeedsSignInRefusesAShortQuestionAndPostsToTheLists() {
        launch()
        steps("click=Forum;wait=500;clickid=add_button;click=Submit")
        assertShows("Sign in to ask, answer and vote")
        steps("click=Sign in;click=Sign in;account=Forum Tester;back;click=Submit")
        // The refusal appears in a dialog, so dialogTexts reads the latest dialog rather than the
        // activity.
        assertTrue(dialogTexts().any { it.startsWith("The question is too short") })
        steps("type=textviewQuestion How hot may a phone get while charging?;click=Submit")
        assertTrue("Your question is posted." in dialogTexts())
        steps("back;click=Device;click=Forum;wait=500;click=New") // the forum listens again when its screen is made anew
        assertShows("How hot may a phone get while charging?", q1)
        // The Your list holds the signed-in tester's questions: the new one and q2 from the seed.
        steps("click=Your;wait=500")
        assertShows("How hot may a phone get while charging?", q2)
    }

    @Test
    fun aLikeAndAnAnswerAreSavedAndShown() {
        signInFromStart()
        steps("click=Forum;wait=500;click=$q1")
        // Before the like, no text reads "5".
        assertFalse("5" in shown())
        steps("click=Like;wait=500")
        assertTrue("5" in shown()) // the best answer's 4 likes and this one
        steps("type=answerInput Lower the brightness too.;click=Send")
        assertShows("Lower the brightness too.", "3 answers")
        steps("back;click=Best answers")
        assertShows("Lower the brightness too.")
    }

    @Test
    fun aReplyShowsTheAnswersVotesAndIsPosted() {
        signInFromStart()
        steps("click=Forum;wait=500;click=$q1;wait=500;click=Reply")
        assertShows("4 up, 0 down") // the best answer's
        steps("type=messageInput Same on mine.;click=Reply;wait=500")
        assertShows("Same on mine.", "Forum Tester")
    }

    @Test
    fun aDiscussionNotificationOpensItAndAMessageIsPosted() {
        signInFromStart()
        // The push step sends a message with these key=value data and notification title; tapping
        // it by that title opens the discussion for key q1.
        steps("push=notification_cod=discussion,key=q1,question_key=Throttling,gcm.notification.title=New message;tap=New message")
        assertShows("Throttling", "Same here, 60 Hz stays cool for me.")
        steps("click=Post a message;type=messageInput Mine throttles after ten minutes.;click=Send")
        assertShows("Mine throttles after ten minutes.", "Forum Tester")
    }
}
