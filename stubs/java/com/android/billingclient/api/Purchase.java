package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's Purchase (see BillingClient); only the product id is kept. */
public class Purchase {
    public final String sku;

    /**
     * Takes the bare product id; Play Billing parses it from purchase JSON.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        public final int responseCode;
        public final List<Purchase> purchasesList;

        public PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
