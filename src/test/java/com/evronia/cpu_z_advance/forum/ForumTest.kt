package com.evronia.cpu_z_advance.forum

import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.evronia.cpu_z_advance.activity.AskQuestion
import com.evronia.cpu_z_advance.activity.Discussion
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Job 8: the question lists, a question with its answers, asking, answering, voting, a discussion. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForumTest {
    @Test
    fun listsAnswersAskVoteAndDiscuss() {
        pauseFrames()
        FirebaseAuth.getInstance().signInAnonymously(); settle()
        var ask = open(AskQuestion::class.java)
        ask.type(R.id.textviewQuestion, "Is this question posted?")
        ask.tap("Submit")
        ask.assertShows("Sign in to ask, answer and vote")

        signInTester()
        val forum = hostForum()
        forum.assertShows("Top", "Why does my phone throttle the CPU when gaming?", "What does the big core frequency mean in the app?")
        open(AskQuestion::class.java).tap("Submit")
        assertTrue(dialogTexts().any { it.startsWith("The question is too short") })
        ask = open(AskQuestion::class.java)
        ask.type(R.id.textviewQuestion, "How hot may a phone get while charging?")
        ask.tap("Submit")
        assertTrue(dialogTexts().contains("Your question is posted."))
        forum.tap("New")
        forum.assertShows("How hot may a phone get while charging?", "Is 8 GB of RAM enough for Android 15?")
        forum.tap("Is 8 GB of RAM enough for Android 15?")
        AppDriver.top().assertShows("Yes, 8 GB is plenty for everyday use and most games.")

        val answers = open(AnswersActivity::class.java, R.string.intent_userid to "q1")
        answers.assertShows("Try a cooler case and lower the frame-rate cap.", "4", "2 answers")
        answers.tap("Like")
        answers.assertShows("5")
        answers.type(R.id.answerInput, "Lower the brightness too.")
        answers.tap("Send")
        answers.assertShows("Lower the brightness too.", "3 answers")

        val discussion = open(Discussion::class.java, R.string.key to "q1")
        discussion.assertShows("Same here, 60 Hz stays cool for me.")
        discussion.tap("Post a message")
        val post = AppDriver.top()
        post.type(R.id.messageInput, "Mine throttles after ten minutes.")
        post.tap("Send")
        assertTrue(discussion.uncovered().contains("Mine throttles after ten minutes."))
    }
}
