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

/** Job 8: a question with its answers, answering and voting, asking, and a discussion. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForumTest {
    @Test
    fun answerVoteAskAndDiscuss() {
        pauseFrames()
        FirebaseAuth.getInstance().signInAnonymously(); settle()
        var ask = open(AskQuestion::class.java)
        ask.type(R.id.textviewQuestion, "Is this question posted?")
        AppDriver.click(ask.window.decorView, "Submit"); settle()
        assertTrue(ask.shown().contains("Sign in to ask, answer and vote"))

        signInTester()
        val forum = hostForum()
        assertTrue(forum.shown().toString(), forum.shown().containsAll(listOf("Top", "New",
            "Why does my phone throttle the CPU when gaming?", "What does the big core frequency mean in CPU-Z?")))
        ask = open(AskQuestion::class.java)
        AppDriver.click(ask.window.decorView, "Submit"); settle()
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith("The question is too short") })
        ask = open(AskQuestion::class.java)
        ask.type(R.id.textviewQuestion, "How hot may a phone get while charging?")
        AppDriver.click(ask.window.decorView, "Submit"); settle()
        assertTrue(dialogTexts().contains("Your question is posted."))
        AppDriver.click(forum.window.decorView, "New"); settle()
        assertTrue(forum.shown().toString(), forum.shown().containsAll(listOf("How hot may a phone get while charging?",
            "Is 8 GB of RAM enough for Android 15?")))
        AppDriver.click(forum.window.decorView, "Is 8 GB of RAM enough for Android 15?"); settle()
        assertTrue(AppDriver.top().shown().contains("Yes, 8 GB is plenty for everyday use and most games."))

        val answers = open(AnswersActivity::class.java, R.string.intent_userid to "q1")
        val seen = answers.shown()
        assertTrue(seen.toString(), seen.contains("Why does my phone throttle the CPU when gaming?") &&
            seen.contains("Try a cooler case and lower the frame-rate cap.") && seen.contains("4"))
        AppDriver.click(answers.window.decorView, "Like"); settle()
        assertTrue(answers.shown().toString(), answers.shown().contains("5"))
        answers.type(R.id.answerInput, "Lower the brightness too.")
        AppDriver.click(answers.window.decorView, "Send"); settle()
        assertTrue(answers.shown().toString(), answers.shown().contains("Lower the brightness too.") && answers.shown().contains("3 answers"))

        val discussion = open(Discussion::class.java, R.string.key to "q1")
        assertTrue(discussion.shown().contains("Same here, 60 Hz stays cool for me."))
        AppDriver.click(discussion.window.decorView, "Post a message"); settle()
        val post = AppDriver.top()
        post.type(R.id.messageInput, "Mine throttles after ten minutes.")
        AppDriver.click(post.window.decorView, "Send"); settle()
        assertTrue(discussion.uncovered().contains("Mine throttles after ten minutes."))
    }
}
