package com.evronia.cpu_z_advance.settings

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evronia.cpu_z_advance.AppDriver
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.activity.IapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remove ads: the store answers nothing here, so the ads stay. Its only opener, the "Ads Free" tile, sits in
 * MainScreen, which no screen shows (the menu's "Remove ads" asks for a rating), so it is opened after the start.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    private val iap = AppDriver.launch().let { AppDriver.perform("open=.activity.IapActivity"); AppDriver.top() as IapActivity }
    private fun texts() = AppDriver.texts(iap.window.decorView)
    private fun adFree() = MainActivity.isAdFree to MyApplication.primaryPreferences.getBoolean("adfree", false)
    private fun bought(product: String, time: Long) = iap.billingManager.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(0).build(), listOf(Purchase(
            """{"orderId":"o1","productId":"$product","purchaseTime":$time,"purchaseState":0,"purchaseToken":"t"}""", "")))

    @Test
    fun purchaseFlowEndsUnpaid() {
        AppDriver.click(iap.window.decorView, "No ads for life")
        assertEquals("The store is not available", texts()[2])
        assertEquals(false to false, adFree())
    }

    @Test
    fun onlyAReportedPurchaseRemovesAds() {
        bought("1yearadfree", System.currentTimeMillis() - 2 * 31556952000L) // ran out a year ago
        AppDriver.idle()
        assertEquals("Ads are shown", texts()[2])
        assertEquals(false to false, adFree())
        bought("lifetimeadfree", System.currentTimeMillis())
        AppDriver.idle()
        assertEquals(listOf("Remove ads", "Use the app without ads", "Ads are removed. Thank you!"), texts())
        assertEquals(true to true, adFree())
    }
}
