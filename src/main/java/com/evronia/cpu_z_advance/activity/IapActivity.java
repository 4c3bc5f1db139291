package com.evronia.cpu_z_advance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.billing.skulist.Purc;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.AdFreeManager;
import billing.BillingHost;
import billing.BillingManager;

/**
 * Remove ads, opened from the dashboard's "Ads Free" tile. It offers the two products that
 * AdFreeManager knows ("1yearadfree" and "lifetimeadfree") at the store's prices; only a purchase
 * that the billing library reports as purchased removes the ads.
 */
public class IapActivity extends AppCompatActivity implements BillingHost {

    static final String YEAR = "1yearadfree";
    static final String LIFETIME = "lifetimeadfree";

    private AdFreeManager adFreeManager;
    private BillingManager billingManager;
    private final Map<String, ProductDetails> products = new HashMap<>();
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap);
        MaterialToolbar toolbar = findViewById(R.id.iap_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.remove_ads);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        status = findViewById(R.id.iap_status);
        findViewById(R.id.iap_year).setOnClickListener(v -> buy(YEAR));
        findViewById(R.id.iap_lifetime).setOnClickListener(v -> buy(LIFETIME));

        adFreeManager = new AdFreeManager(this);
        billingManager = new BillingManager(this, adFreeManager.getBillingListener());
        pauseCart();
    }

    @Override
    protected void onDestroy() {
        billingManager.endConnection();
        super.onDestroy();
    }

    /** Opens the store's purchase flow; without the product's details from the store there is none. */
    private void buy(String productId) {
        ProductDetails details = products.get(productId);
        if (details == null) {
            status.setText(R.string.remove_ads_unavailable);
            return;
        }
        billingManager.launchPurchaseFlow(details);
    }

    /** The store is ready: asks it for the two products, then shows their prices on the buttons. */
    public void resumeCart() {
        List<QueryProductDetailsParams.Product> list = ImmutableList.of(product(YEAR), product(LIFETIME));
        billingManager.getBillingClient().queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(list).build(),
                (result, detailsList) -> runOnUiThread(() -> {
                    for (ProductDetails details : detailsList) {
                        products.put(details.getProductId(), details);
                        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                        Button button = findViewById(YEAR.equals(details.getProductId()) ? R.id.iap_year : R.id.iap_lifetime);
                        if (offer != null) {
                            button.setText(details.getName() + "  " + offer.getFormattedPrice());
                        }
                    }
                }));
    }

    private static QueryProductDetailsParams.Product product(String id) {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build();
    }

    /** The purchases are known: shows whether the ads are removed, and hides the offers if so. */
    public void pauseCart() {
        runOnUiThread(() -> {
            boolean adFree = isAdFree() || adFreeManager.isAdFreeYear();
            status.setText(adFree ? R.string.remove_ads_active : R.string.remove_ads_inactive);
            findViewById(R.id.iap_year).setVisibility(adFree ? View.GONE : View.VISIBLE);
            findViewById(R.id.iap_lifetime).setVisibility(adFree ? View.GONE : View.VISIBLE);
        });
    }

    /** Keeps a purchase under the signed-in user, so that it can be restored on another device. */
    public void savePurchases(Purchase purchase) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        Purc purc = new Purc();
        purc.setPurchasetoken(purchase.getPurchaseToken());
        purc.setPtime(purchase.getPurchaseTime());
        purc.setSkuid(purchase.getProducts().get(0));
        purc.setOiderid(purchase.getOrderId());
        FirebaseDatabase.getInstance().getReference().child(getString(R.string.users)).child(user.getUid())
                .child("purchases").child(purc.getSkuid()).setValue(purc);
        MyApplication.primaryPreferences.edit().putBoolean("SavedToServer", true).apply();
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    public long getPremiumPurchaseTime() {
        return adFreeManager.getPremiumPurchaseTime();
    }

    @Override
    public long getPurchaseTime() {
        return adFreeManager.getYearlyPurchaseTime();
    }

    @Override
    public boolean isAdFree() {
        return adFreeManager.isAdFree();
    }

    @Override
    public boolean isPremium() {
        return adFreeManager.isAdFree();
    }

    @Override
    public boolean isSubscribed() {
        return adFreeManager.isAdFreeYear();
    }
}
