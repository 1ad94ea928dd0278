package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Billing's BillingClient (the 1.x API the app was written against; the
 * served library has a newer, different API). There is no Play Store connection here: setup
 * reports BILLING_UNAVAILABLE, no purchase is ever owned and a purchase flow cannot start. The app
 * therefore always sees its products as not purchased.
 */
public class BillingClient {

    /** Response codes of the Play Billing API. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        public final Context context;
        public PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public final Context context;
    public final PurchasesUpdatedListener listener;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** No billing service is reachable, so setup always finishes with BILLING_UNAVAILABLE. */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Nothing is owned: an empty purchase list with BILLING_UNAVAILABLE. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.BILLING_UNAVAILABLE, new ArrayList<Purchase>());
    }

    /** No purchase screen exists; the returned code tells the caller the flow did not start. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
