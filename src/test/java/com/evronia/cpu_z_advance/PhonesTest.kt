package com.evronia.cpu_z_advance

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.devicedetail.DeviceDetailFragment3
import app.forum.DeviceListViewModel
import com.evronia.cpu_z_advance.activity.CompareActivityKT
import com.evronia.cpu_z_advance.AppDriver.shown
import com.evronia.cpu_z_advance.forum.steps
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Brands, a brand's phones, a phone's and its chip's details, and comparing two phones or two chips. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp") // tall enough for the spec lists' rows to be laid out
class PhonesTest {
    private fun phonesTab(tab: String) {
        AppDriver.launch()
        steps("click=Phones;click=$tab")
    }

    @Test
    fun brandOpensModelThenSpecsThenChip() {
        phonesTab("Brands")
        val brands = listOf("Apple", "Google", "OnePlus", "Samsung", "Xiaomi")
        assertTrue(shown().containsAll(brands))
        // A changed brand and a raised update counter load the brands again, each shown once.
        val database = FirebaseDatabase.getInstance().reference
        database.child("firebase_brands_ref").child("US").child("firebase_locales").child("apple").child("logo").setValue("https://example.com/logos/apple2.png")
        database.child("counters").child("brands_update").setValue(2L)
        AppDriver.idle(500)
        assertEquals(brands, shown().filter { it in brands })
        AppDriver.perform("click=Samsung")
        AppDriver.perform("click=Samsung Galaxy S24")
        assertTrue(shown().containsAll(listOf("Samsung SM-S921B", "Exynos 2400", "Xclipse 940")))
        AppDriver.perform("click=Chip details")
        assertTrue(shown().containsAll(listOf("Exynos 2400", "4 nm Samsung", "Dual-core NPU")))
    }

    @Test
    fun twoPickedPhonesCompareSideBySide() {
        phonesTab("Compare")
        // Each slot opens SelectModelActivity for a result; the pick comes back to the slot.
        // A cleared search lists every phone again.
        steps("clickid=image1;type=select_search one")
        assertFalse("Google Pixel 8" in shown())
        AppDriver.perform("type=select_search ")
        assertTrue(shown().containsAll(listOf("Samsung Galaxy S24", "Google Pixel 8", "OnePlus 12")))
        // An entry with a name and no model still loads its rows.
        steps("click=Samsung Galaxy S24;clickid=image2;click=OnePlus 12")
        FirebaseDatabase.getInstance().reference.child("user_models/created_models/samsung_galaxy_s24/Model").removeValue()
        steps("clickid=compare_button")
        val compare = AppDriver.top()
        assertEquals(CompareActivityKT::class.java, compare.javaClass)
        assertTrue(shown().containsAll(listOf("Samsung SM-S921B", "OnePlus CPH2581", "Xclipse 940", "Adreno 750")))
        // Picking a new second phone there keeps the first one.
        steps("clickid=img_photo2;click=Google Pixel 8")
        assertEquals("samsung_galaxy_s24", DeviceDetailFragment3.firstCompareModel)
        assertEquals("google_pixel_8", DeviceDetailFragment3.secondCompareModel)
        assertTrue(shown().containsAll(listOf("Samsung SM-S921B", "Google GKWS6")))
    }

    @Test
    fun newLaunchesStopListeningOnceTheirScreenIsGone() {
        phonesTab("Phones")
        val main = AppDriver.top() as ComponentActivity
        val devices = ViewModelProvider(main)[DeviceListViewModel::class.java].getDevices()
        val shownBefore = devices.value
        assertTrue(shownBefore!!.isNotEmpty())
        main.viewModelStore.clear() // as when the screen is destroyed for good
        FirebaseDatabase.getInstance().reference.child("region/IN/devicelist/new_phone").setValue(mapOf("name" to "New Phone", "timemilli" to 9_000_000_000_000L))
        AppDriver.idle()
        assertSame(shownBefore, devices.value)
    }

    @Test
    fun twoChipsCompareFromTheirChipPages() {
        phonesTab("Phones")
        steps("click=OnePlus 12;click=Chip details;click=Compare;back;back;click=Samsung Galaxy S24;click=Chip details;" +
            "click=Compare with the picked chip")
        assertEquals(CompareActivityKT::class.java, AppDriver.top().javaClass)
        assertTrue(shown().containsAll(listOf("Snapdragon 8 Gen 3", "Exynos 2400", "4 nm TSMC", "4 nm Samsung", "Adreno 750", "Xclipse 940")))
    }
}
