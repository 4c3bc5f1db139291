package com.evronia.cpu_z_advance.news

import android.widget.FrameLayout
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import app.devicedetail.ChipTabFragment
import app.news.CategoryVideoFragment
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.NewsSearchActivity
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        val search = AppDriver.top() as NewsSearchActivity
        val field = search.findViewById<SearchView>(R.id.app_bar_search)
        field.requestFocus()
        field.setQuery("  ", false); AppDriver.idle()
        // A blank query filters nothing: all the tags are offered.
        assertEquals(listOf("android", "battery", "benchmark", "cpu", "pixel", "snapdragon"),
            AppDriver.texts(search.window.decorView).drop(2))
        field.setQuery("snap", false); AppDriver.idle()
        assertEquals(listOf(titles[3]), step("click=snapdragon").filter { it in titles })
    }

    @Test
    fun theVideoTabsListTheirVideos() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = android.widget.LinearLayout(activity).apply { orientation = 1 }
        root.addView(AppBarLayout(activity).apply { id = R.id.appbar })
        root.addView(FrameLayout(activity).apply { id = R.id.list }, -1, -1)
        activity.setContentView(root)
        val chip = ChipTabFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.list, chip).commitNow()
        AppDriver.click(root, "Specs")
        var shown = emptyList<String>()
        for (i in 0 until 50) {
            Thread.sleep(20); AppDriver.idle(50)
            val list = chip.childFragmentManager.fragments.filterIsInstance<CategoryVideoFragment>().firstOrNull()
            shown = list?.view?.let { AppDriver.texts(it) }.orEmpty()
            if (shown.isNotEmpty()) break
        }
        // The Specs tab lists the popular videos only, newest first.
        assertEquals(listOf("Pixel 8 camera test in low light", "1 May 25", "Galaxy S24 review: one month later", "28 Apr 25"), shown)
    }
}
