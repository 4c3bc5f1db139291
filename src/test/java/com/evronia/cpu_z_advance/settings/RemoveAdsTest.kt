package com.evronia.cpu_z_advance.settings

import android.content.Intent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.activity.IapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Remove ads from the dashboard's tile: the store answers nothing here, so the app keeps its ads. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RemoveAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun purchase(product: String, time: Long) = Purchase(
        """{"orderId":"GPA.1","productId":"$product","purchaseTime":$time,"purchaseState":0,"purchaseToken":"t-$product"}""", "")

    @Test
    fun purchaseFlowEndsUnpaid() {
        val iap = AppDriver.start(Intent(app, IapActivity::class.java)) as IapActivity
        AppDriver.idle(1000)
        assertTrue(AppDriver.click(iap.window.decorView, "No ads for life"))
        AppDriver.idle()
        val texts = AppDriver.texts(iap.window.decorView)
        assertTrue("The store is not available" in texts)
        assertEquals(false, MainActivity.isAdFree)
        assertEquals(false, MyApplication.primaryPreferences.getBoolean("adfree", false))
    }

    @Test
    fun onlyAReportedPurchaseRemovesAds() {
        val iap = AppDriver.start(Intent(app, IapActivity::class.java)) as IapActivity
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        // A year's purchase made two years ago has run out: the ads stay.
        iap.billingManager.onPurchasesUpdated(ok, listOf(purchase("1yearadfree", System.currentTimeMillis() - 2 * 31556952000L)))
        AppDriver.idle()
        assertEquals(false, MainActivity.isAdFree)
        assertTrue("Ads are shown" in AppDriver.texts(iap.window.decorView))
        iap.billingManager.onPurchasesUpdated(ok, listOf(purchase("lifetimeadfree", System.currentTimeMillis())))
        AppDriver.idle()
        assertEquals(true, MainActivity.isAdFree)
        assertEquals(true, MyApplication.primaryPreferences.getBoolean("adfree", false))
        assertEquals(listOf("Remove ads", "Use the app without ads", "Ads are removed. Thank you!"), AppDriver.texts(iap.window.decorView))
    }
}
