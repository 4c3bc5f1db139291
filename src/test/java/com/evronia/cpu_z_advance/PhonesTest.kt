package com.evronia.cpu_z_advance

import android.app.Activity
import app.devicedetail.DeviceDetailFragment3
import com.evronia.cpu_z_advance.activity.CompareActivityKT
import com.evronia.cpu_z_advance.AppDriver.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Job 10: brands, a brand's phones, a phone's and its chip's details, and comparing two phones. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp") // tall enough for the spec lists' rows to be laid out
class PhonesTest {
    private fun phonesTab(tab: String): Activity {
        val main = AppDriver.launch()
        AppDriver.perform("click=Phones")
        AppDriver.perform("click=$tab")
        return main
    }

    @Test
    fun brandOpensModelThenSpecsThenChip() {
        phonesTab("Brands")
        assertTrue(shown().containsAll(listOf("Apple", "Google", "OnePlus", "Samsung", "Xiaomi")))
        AppDriver.perform("click=Samsung")
        AppDriver.perform("click=Samsung Galaxy S24")
        assertTrue(shown().containsAll(listOf("Samsung SM-S921B", "Exynos 2400", "Xclipse 940")))
        AppDriver.perform("click=Chip details")
        assertTrue(shown().containsAll(listOf("Exynos 2400", "4 nm Samsung", "Dual-core NPU")))
    }

    /** Picks [name] in SelectModelActivity, opened by clicking [slot] on [host]. */
    private fun pick(host: Activity, slot: Int, name: String) {
        host.findViewById<android.view.View>(slot).performClick()
        AppDriver.idle()
        val request = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).nextStartedActivity
        val select = AppDriver.start(request.intent)
        assertTrue(AppDriver.click(select.window.decorView, name))
        shadowOf(host).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        AppDriver.idle()
    }

    @Test
    fun twoPickedPhonesCompareSideBySide() {
        val main = phonesTab("Compare")
        pick(main, R.id.image1, "Samsung Galaxy S24")
        pick(main, R.id.image2, "OnePlus 12")
        main.findViewById<android.view.View>(R.id.compare_button).performClick()
        AppDriver.idle()
        val compare = AppDriver.top()
        assertEquals(CompareActivityKT::class.java, compare.javaClass)
        assertTrue(shown().containsAll(listOf("Samsung SM-S921B", "OnePlus CPH2581", "Xclipse 940", "Adreno 750")))
        // Picking a new second phone there keeps the first one.
        pick(compare, R.id.img_photo2, "Google Pixel 8")
        assertEquals("samsung_galaxy_s24", DeviceDetailFragment3.firstCompareModel)
        assertEquals("google_pixel_8", DeviceDetailFragment3.secondCompareModel)
        assertTrue(AppDriver.texts(compare.window.decorView).containsAll(listOf("Samsung SM-S921B", "Google GKWS6")))
    }
}
