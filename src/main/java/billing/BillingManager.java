/*
 * Wraps a Play Billing client for one activity and reports results to a Listener. The constructor
 * builds the client with itself as purchase-update listener. It starts one connection whose setup
 * result triggers onBillingReady and a query of owned in-app purchases, and a second through
 * ConnectionStateListener that tracks connected state and the response code. Purchases from a flow
 * pass through handlePurchase, which acknowledges them or consumes an expired yearly item, before
 * the whole list reaches the listener; queried purchases are forwarded without that step.
 * consumePurchase routes its result to onConsumeFinished and ignores a token already scheduled.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import p6.vL.jmsHrCXM;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Null after endConnection; consumePurchase and launchPurchaseFlow dereference it directly, so
     * they may only be called before endConnection.
     */
    private BillingClient billingClient;
    private final Activity activity;
    private final Listener listener;
    private int disconnectCount = 0;
    /**
     * Completed purchases that went through handlePurchase; cleared whenever a purchases query
     * returns.
     */
    private final List purchases = new ArrayList();
    private boolean yearlyActive = false;
    private boolean restoring = false;
    private boolean flowActive = false;
    /**
     * Tokens passed to consumePurchase, created on first use; nothing removes a token, so each one
     * is consumed at most once per manager.
     */
    private Set pendingConsumeTokens;
    /**
     * -1 until a setup result arrives.
     */
    private int billingResponseCode = -1;
    /**
     * Written only by ConnectionStateListener: true after a successful setup, false on disconnect.
     */
    private boolean connected;

    /**
     * Listener for connections made by startConnection; runs its callback only when setup
     * succeeds.
     */
    class ConnectionStateListener implements BillingClientStateListener {
        private final Runnable callback;

        ConnectionStateListener(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onBillingSetupFinished(BillingResult result) {
            // 0 is the Play Billing OK response code.
            if (result.getResponseCode() == 0) {
                BillingManager.setConnected(BillingManager.this, true);
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }
            }
            // Records the code for every setup result, failures included, so the field reflects
            // the latest attempt from this listener.
            BillingManager.setBillingResponseCode(BillingManager.this, result.getResponseCode());
        }

        @Override
        public void onBillingServiceDisconnected() {
            BillingManager.setConnected(BillingManager.this, false);
        }
    }

    class PurchasesQueryListener implements PurchasesResponseListener {
        PurchasesQueryListener() {
        }

        @Override
        public void onQueryPurchasesResponse(BillingResult result, List purchases) {
            Log.d("BillingManager", result.getDebugMessage());
            // Clears the cached list, then forwards the queried purchases as they are, pending
            // ones included, without acknowledging them.
            BillingManager.getPurchases(BillingManager.this).clear();
            BillingManager.getListener(BillingManager.this).onPurchasesReceived(purchases);
        }
    }

    public BillingManager(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // enablePendingPurchases lets pending purchases be delivered; handlePurchase and
        // AdFreeManager skip them until they reach PURCHASED.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
        Log.d("BillingManager", "Starting setup.");
        // A second connection is started here; this class handles the first one's setup,
        // ConnectionStateListener this one with an empty callback.
        startConnection(() -> {
        });
    }

    private void handlePurchase(Purchase purchases) {
        // Pending purchases return here and are not added to the purchases list.
        if (purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.d("BillingManager", "Purchase not completed yet: " + purchases);
            return;
        }
        Log.d("BillingManager", "Got a verified purchase: " + purchases);
        // Acts once per product, so a purchase with several products is acknowledged once per
        // product with the same token.
        for (String sku : (List<String>) purchases.getProducts()) {
            if (sku.equals("1yearadfree")) {
                boolean withinYear;
                // 31556952000 ms is one year
                if (System.currentTimeMillis() - purchases.getPurchaseTime() < 31556952000L) {
                    // Example: 100 days old is 8,640,000,000 ms, under the limit, so yearlyActive
                    // is true and the purchase is acknowledged below.
                    withinYear = true;
                } else {
                    withinYear = false;
                }
                this.yearlyActive = withinYear;
                // At exactly one year yearlyActive is false but this strict test fails, so the
                // purchase is acknowledged rather than consumed.
                if (System.currentTimeMillis() - purchases.getPurchaseTime() > 31556952000L) {
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
                    // This consume bypasses consumePurchase, so the token is not added to
                    // pendingConsumeTokens and the listener gets no onConsumeFinished.
                    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String purchaseToken) {
                            if (result.getResponseCode() == 0) {
                                Log.d("BillingManager", "onConsumeResponse : " + result.getDebugMessage());
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, consumeListener);
                } else {
                    acknowledgePurchase(purchases.getPurchaseToken());
                }
            } else {
                acknowledgePurchase(purchases.getPurchaseToken());
            }
        }
        this.purchases.add(purchases);
    }

    private void notifyConsumeResult(BillingResult result, String token) {
        this.listener.onConsumeFinished(token, result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        Log.d("BillingManager", result.getDebugMessage());
        // A successful result with a null list falls to the last branch and is logged as an
        // unknown code.
        if (result.getResponseCode() == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                handlePurchase((Purchase) it.next());
            }
            // The listener receives the full list, pending purchases included, after each
            // completed one has been handled.
            this.listener.onPurchasesReceived(purchases);
        } else if (result.getResponseCode() == 1) {
            // Response code 1 is the user cancelling; nothing is forwarded.
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
            Log.d("BillingManager", "BillingClient setup OK.");
            this.billingResponseCode = result.getResponseCode();
            this.listener.onBillingReady();
        }
        // Runs even when setup failed; queryPurchases itself skips only when the client is null.
        queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only counts disconnections; no reconnect is attempted here.
        this.disconnectCount++;
    }

    /**
     * 0 after a successful setup of the first connection, or whatever code ConnectionStateListener
     * last recorded.
     */
    public int getBillingResponseCode() {
        return this.billingResponseCode;
    }

    /**
     * The callback runs only after a successful setup; on failure just the response code is
     * recorded.
     */
    public void startConnection(final Runnable callback) {
        this.billingClient.startConnection(new ConnectionStateListener(callback));
    }

    public void acknowledgePurchase(String token) {
        Log.d("BillingManager", "acknowledgePurchase");
        AcknowledgePurchaseParams acknowledgeParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        // Skips the call once endConnection has cleared the client; the result is only logged.
        if (billingClient != null) {
            billingClient.acknowledgePurchase(acknowledgeParams, (result) -> {
                int responseCode = result.getResponseCode();
                String debugMessage = result.getDebugMessage();
                Log.d("BillingManager", "acknowledgePurchase: " + responseCode + jmsHrCXM.SpnKKPWbBzXen + debugMessage);
            });
        }
    }

    public void consumePurchase(String purchaseToken) {
        // The set is created on first use, so the first token can never be a duplicate.
        if (this.pendingConsumeTokens == null) {
            this.pendingConsumeTokens = new HashSet();
        } else if (this.pendingConsumeTokens.contains(purchaseToken)) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }
        this.pendingConsumeTokens.add(purchaseToken);
        BillingManager provider = this;
        // Passes the consume result to Listener.onConsumeFinished with the token and response
        // code.
        ConsumeResponseListener listener = (result, purchaseToken1) -> provider.notifyConsumeResult(result, purchaseToken1);
        ConsumeParams params =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, listener);
    }

    public Context getContext() {
        return this.activity;
    }

    /**
     * Opens the purchase screen for one product; its outcome arrives later in onPurchasesUpdated.
     */
    public void launchPurchaseFlow(ProductDetails skuDetails) {
        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
    }

    public void queryPurchases() {
        if (billingClient != null) {
            long time = System.currentTimeMillis();
            // Queries only one-time in-app products; subscriptions are not included.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesQueryListener());
        }
    }

    public BillingClient getBillingClient() {
        return this.billingClient;
    }

    public void endConnection() {
        // A client that is not ready is left in place and not ended.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Callbacks this manager makes; onPurchasesReceived gets unfiltered lists, pending purchases
     * included.
     */
    public interface Listener {
        void onBillingReady();

        void onConsumeFinished(String token, int result);

        void onPurchasesReceived(List<Purchase> purchases);
    }

    /**
     * Static accessors through which the inner listener classes reach private fields.
     */
    static List getPurchases(BillingManager manager) {
        return manager.purchases;
    }

    static Listener getListener(BillingManager manager) {
        return manager.listener;
    }

    static void setBillingResponseCode(BillingManager manager, int code) {
        manager.billingResponseCode = code;
    }

    static void setConnected(BillingManager manager, boolean value) {
        manager.connected = value;
    }
}
