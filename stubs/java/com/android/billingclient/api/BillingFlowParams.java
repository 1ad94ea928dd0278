package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingFlowParams (see BillingClient). */
public class BillingFlowParams {
    /**
     * Fields are public here; Play Billing keeps them private behind getters.
     */
    public final String sku;
    public final String skuType;

    BillingFlowParams(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public String getSku() {
        return sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String sku;
        public String skuType;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType);
        }
    }
}
