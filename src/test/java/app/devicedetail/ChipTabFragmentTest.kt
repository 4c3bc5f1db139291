/*
 * Checks under Robolectric, with a paused looper, that ChipTabFragment shows the tabs Devices,
 * Specs and Benchmarks, and that its child VideoGridFragment lists three videos newest first. The
 * test builds a host layout with an app bar and a container, adds the fragment synchronously, then
 * polls the grid until its texts appear.
 */
package app.devicedetail

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.news.VideoGridFragment
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChipTabFragmentTest {
    @Test
    fun showsThreeTabsAndTheVideoGridNewestFirst() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // The last assertion finds this app bar by R.id.appbar in the activity.
        root.addView(AppBarLayout(activity).apply { id = R.id.appbar })
        // The container only needs an id distinct from android.R.id.content for the transaction to
        // target.
        val container = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        activity.setContentView(root)
        val chip = ChipTabFragment()
        // commitNow creates the fragment's view before requireView reads it.
        activity.supportFragmentManager.beginTransaction().add(container.id, chip).commitNow()

        val tabs = chip.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Devices", "Specs", "Benchmarks"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The grid's adapter is built after a background thread has read the preferences.
        var titles = emptyList<String>()
        // Each round lets both looper time and real time pass. The loop stops once the grid shows
        // any text; after 50 empty rounds it gives up silently, and the assertions below fail.
        for (i in 0 until 50) {
            AppDriver.idle(50)
            val grid = chip.childFragmentManager.fragments.filterIsInstance<VideoGridFragment>().firstOrNull()
            titles = grid?.view?.let { AppDriver.texts(it) }.orEmpty()
            if (titles.isNotEmpty()) break
            Thread.sleep(20)
        }
        // All three seeded videos are loaded, newest first; the first two rows fit on the screen.
        val grid = chip.childFragmentManager.fragments.filterIsInstance<VideoGridFragment>().single()
        assertEquals(3, grid.requireView().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // texts gives each row's title and then its date, so the first four entries cover the two
        // newest rows.
        assertEquals(listOf("How to read the sensors", "4 May 25", "Pixel 8 camera test in low light", "1 May 25"),
            titles.take(4))
        assertEquals(0f, activity.findViewById<AppBarLayout>(R.id.appbar).elevation)
    }
}
