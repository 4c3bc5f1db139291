package com.evronia.cpu_z_advance.news

import com.evronia.cpu_z_advance.AppDriver
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NewsTest {
    private val titles = listOf("Reading battery health on Android", "How CPU big.LITTLE clusters work",
        "Android 15 rolls out to Pixel phones", "Snapdragon 8 Gen 3 benchmarks leak")

    private fun step(s: String): List<String> {
        AppDriver.perform(s); AppDriver.idle(500)
        return AppDriver.shown()
    }

    private fun articles() = AppDriver.launch().let { step("click=News") }

    @Test
    fun listsTheSeedNewestFirstAndTheArticlesTabNarrowsToArticles() {
        assertEquals(titles, articles().filter { it in titles })
        assertEquals(titles.take(2), step("click=Articles").filter { it in titles })
    }

    @Test
    fun aNewsDocumentThatDoesNotFitTheModelIsSkipped() {
        val bad = FirebaseFirestore.getInstance().collection("news").document("bad")
        bad.set(mapOf("title" to "Bad", "category" to "news", "timemilli" to 1746600000000L, "tags" to "not-a-list"))
        try {
            assertEquals(titles, articles().filter { it in titles })
        } finally {
            bad.delete()
        }
    }

    @Test
    fun opensAnArticleWithItsText() {
        articles()
        val shown = step("click=How CPU big.LITTLE clusters work")
        assertTrue(shown.contains("How CPU big.LITTLE clusters work") && shown.contains("cpu"))
        assertTrue(shown.any { it.startsWith("Big cores take the heavy work") })
    }

    @Test
    fun searchFindsAnItemByAWordOfItsTitle() {
        articles(); step("click=Android 15 rolls out to Pixel phones")
        // A tag of the article opens the search with the items that carry it.
        assertEquals(titles.take(3), step("click=android").filter { it in titles })
        // A blank query filters nothing: all the tags are offered.
        assertEquals(listOf("android", "battery", "benchmark", "cpu", "pixel", "snapdragon"), step("type=search_src_text   ").drop(2))
        step("type=search_src_text snap")
        assertEquals(listOf(titles[3]), step("click=snapdragon").filter { it in titles })
    }

    @Test @Config(qualifiers = "w411dp-h891dp") // tall enough for the three videos
    fun theVideoTabsListTheirVideos() {
        AppDriver.launch()
        // A chat notification's tap shows the video tabs over the app.
        AppDriver.perform("open=.MainActivity type=chat")
        AppDriver.waitFor { AppDriver.shown().count { it == "28 Apr 25" } == 2 }
        // The Devices page lists all the videos, newest first; the Specs page beside it the popular ones only.
        assertEquals(listOf("Devices", "Specs", "Benchmarks", "How to read the sensors", "4 May 25") +
            List(2) { listOf("Pixel 8 camera test in low light", "1 May 25", "Galaxy S24 review: one month later", "28 Apr 25") }.flatten(),
            AppDriver.shown().dropWhile { it != "Devices" }.dropLast(4)) // less the navigation's four labels
        assertFalse("Specs" in step("back"))
    }
}
