/*
 * Tracks which ad-free products the user owns and mirrors that state into MainActivity and shared
 * preferences. The constructor loads saved flags and purchase times. getBillingListener exposes
 * the inner BillingListener, whose callbacks receive purchase lists, billing readiness and consume
 * results. Each purchases callback walks the completed items and turns ad-free on for the lifetime
 * or yearly product. It consumes a yearly purchase once it is a year old and asks the activity to
 * save purchases whose time changed. It then writes the flags back and calls pauseCart.
 */
package billing;

import android.content.SharedPreferences;
import android.util.Log;

import com.evronia.cpu_z_advance.MainActivity;
import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.activity.IapActivity;
import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

public class AdFreeManager {

    /**
     * Whether the yearly product is still under one year old; set only while handling a
     * 1yearadfree purchase and persisted under the adfreeyear key.
     */
    private boolean adFreeYear = false;
    /**
     * Host that saves purchases, supplies the billing manager and pauses or resumes the cart;
     * every callback dereferences it, so it must be non-null.
     */
    public IapActivity activity;

    public class BillingListener implements BillingManager.Listener {
        private BillingListener() {
        }

        @Override
        public void onPurchasesReceived(List purchases) {
            if (purchases != null) {
                Iterator it = purchases.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    // Only purchases in the PURCHASED state grant anything; pending ones are
                    // skipped.
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                        continue;
                    }
                    for (String productId : (List<String>) purchase.getProducts()) {
                        boolean withinYear = true;
                        // Product ids other than 1yearadfree and lifetimeadfree reach the continue
                        // below and change nothing.
                        if (!productId.equals("1yearadfree")) {
                            if (!productId.equals("lifetimeadfree")) {
                                continue;
                            }
                            AdFreeManager.this.adFree = true;
                            MainActivity.Companion.setAdFree(true);
                            // Sends to the server when this purchase time differs from the stored
                            // one or no server save is recorded, so an unchanged, already-saved
                            // purchase is not sent again.
                            if (AdFreeManager.this.premiumPurchaseTime != purchase.getPurchaseTime() || !AdFreeManager.this.savedToServer) {
                                AdFreeManager.this.activity.savePurchases(purchase);
                            }
                            AdFreeManager.this.premiumPurchaseTime = purchase.getPurchaseTime();
                            continue;
                        }
                        MainActivity.Companion companion = MainActivity.Companion;
                        companion.setAdFree(true);
                        // 31556952000 ms is one year
                        if (System.currentTimeMillis() - purchase.getPurchaseTime() >= 31556952000L) {
                            withinYear = false;
                        }
                        // At exactly one year the age equals the limit, so this is false, yet the
                        // strict check below does not consume; the consume at the end of the loop
                        // handles that case.
                        AdFreeManager.this.adFreeYear = withinYear;
                        // Example: bought 400 days ago, the age is 34,560,000,000 ms, above the
                        // limit, so the purchase is consumed, the stored time reset to 0 and the
                        // global flag cleared.
                        if (System.currentTimeMillis() - purchase.getPurchaseTime() > 31556952000L) {
                            AdFreeManager.this.activity.getBillingManager().consumePurchase(purchase.getPurchaseToken());
                            AdFreeManager.this.yearlyPurchaseTime = 0;
                            // Lifetime ownership, seen earlier in this callback or loaded from
                            // preferences, keeps ads off when the yearly purchase expires.
                            if (!AdFreeManager.this.adFree) {
                                companion.setAdFree(false);
                            }
                        }
                        // After the reset to 0 above this test is true, so an expired purchase is
                        // still passed to savePurchases.
                        if (AdFreeManager.this.yearlyPurchaseTime != purchase.getPurchaseTime() || !AdFreeManager.this.savedToServer) {
                            AdFreeManager.this.activity.savePurchases(purchase);
                        }
                        AdFreeManager.this.yearlyPurchaseTime = purchase.getPurchaseTime();
                        // For an expired purchase this repeats the consume above;
                        // BillingManager.consumePurchase skips a token already scheduled, so the
                        // request goes out once.
                        if (!AdFreeManager.this.adFreeYear) {
                            AdFreeManager.this.activity.getBillingManager().consumePurchase(purchase.getPurchaseToken());
                            AdFreeManager.this.yearlyPurchaseTime = 0;
                        }
                    }
                }
            }
            // Runs even when purchases is null, persisting the current flags before pauseCart.
            AdFreeManager.this.saveToPreferences();
            AdFreeManager.this.activity.pauseCart();
        }

        @Override
        public void onBillingReady() {
            Log.d("MainViewController", "onBillingClientSetupFinished");
            AdFreeManager.this.activity.resumeCart();
        }

        @Override
        public void onConsumeFinished(String purchaseToken, int result) {
            Log.d("MainViewController", "Consumption finished. Purchase token: " + purchaseToken + ", result: " + result);
            // 0 is the Play Billing OK code; only a successful consume persists the flags, while
            // pauseCart runs either way.
            if (0 == result) {
                Log.d("MainViewController", "Consumption successful. Provisioning.");
                AdFreeManager.this.saveToPreferences();
            }
            AdFreeManager.this.activity.pauseCart();
        }
    }

    /**
     * Purchase time in ms of the yearly product, 0 after it has been consumed.
     */
    private long yearlyPurchaseTime;
    private boolean adFree = false;
    /**
     * Purchase time of the lifetime product, compared on each callback to decide whether to save
     * again.
     */
    private long premiumPurchaseTime;
    private boolean themePack = false;
    /**
     * Loaded from the SavedToServer key; saveToPreferences does not write this key back.
     */
    private boolean savedToServer = false;
    /**
     * Built by the field initializer before the constructor body runs, so it exists as soon as the
     * manager does.
     */
    private final BillingListener billingListener = new BillingListener();

    public AdFreeManager(IapActivity activity) {
        this.activity = activity;
        loadFromPreferences();
    }

    private void loadFromPreferences() {
        // Without primaryPreferences every field keeps its declared default, false or 0.
        if (MyApplication.primaryPreferences != null) {
            this.adFree = MyApplication.primaryPreferences.getBoolean("adfree", false);
            this.savedToServer = MyApplication.primaryPreferences.getBoolean("SavedToServer", false);
            this.adFreeYear = MyApplication.primaryPreferences.getBoolean("adfreeyear", false);
            this.yearlyPurchaseTime = MyApplication.primaryPreferences.getLong("yearlypurchasetime", 0);
            this.premiumPurchaseTime = MyApplication.primaryPreferences.getLong("Premiumpurchasetime", 0);
            this.themePack = MyApplication.primaryPreferences.getBoolean("themepack", false);
        }
    }

    private void saveToPreferences() {
        if (MyApplication.primaryPreferences != null) {
            SharedPreferences.Editor prefsEditor = MyApplication.primaryPreferences.edit();
            prefsEditor.putBoolean("adfree", this.adFree);
            prefsEditor.putBoolean("themepack", this.themePack);
            prefsEditor.putBoolean("adfreeyear", this.adFreeYear);
            prefsEditor.putLong("yearlypurchasetime", this.yearlyPurchaseTime);
            prefsEditor.putLong("Premiumpurchasetime", this.premiumPurchaseTime);
            // apply writes asynchronously; the key names must match those read in
            // loadFromPreferences, including the capitalised Premiumpurchasetime.
            prefsEditor.apply();
        }
    }

    public long getPremiumPurchaseTime() {
        return this.premiumPurchaseTime;
    }

    public BillingListener getBillingListener() {
        return this.billingListener;
    }

    public boolean isAdFreeYear() {
        return this.adFreeYear;
    }

    public boolean isAdFree() {
        return this.adFree;
    }

    public long getYearlyPurchaseTime() {
        return this.yearlyPurchaseTime;
    }

}
