/*
 * Declares a billing host's manager, purchase times and ad-free, premium, subscription flags.
 */
package billing;

public interface BillingHost {
    BillingManager getBillingManager();

    long getPremiumPurchaseTime();

    long getPurchaseTime();

    boolean isAdFree();

    boolean isPremium();

    boolean isSubscribed();
}
