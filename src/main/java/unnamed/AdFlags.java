package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Billing manager for the two in-app products, "ad_remover" and "premium_shapes". What the user
 * owns is kept in the app preferences, so the static checks answer at once; every purchase query
 * of the billing client rewrites it. One instance per screen talks to Play Billing and reports
 * to its BillingListener.
 */
public class AdFlags implements PurchasesUpdatedListener {

    public static final String TAG = "PoxManager";

    public static final String SKU_AD_REMOVER = "ad_remover";
    public static final String SKU_PREMIUM_SHAPES = "premium_shapes";

    /**
     * What a screen hears from its billing manager.
     */
    public interface BillingListener {
        /**
         * Purchases were queried and "ad_remover" is not owned, so ads are to be shown.
         */
        void onRefresh();

        /**
         * A purchase flow ended without a new purchase (cancelled, failed or not available).
         */
        void onClose();

        /**
         * "ad_remover" became owned: just bought, or found by a query after not being known.
         */
        void onPreview();
    }

    public BillingClient billingClient;
    public BillingListener listener;
    public boolean connected;
    /**
     * Result of the last connection setup; -1 until the first setup finishes, 0 (OK) once
     * connected.
     */
    public int responseCode = -1;

    public AdFlags(Activity activity, BillingListener listener) {
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        Logger.debug(TAG, "Starting setup.");
        // The first query runs as soon as the connection is up.
        startConnection(this::resume);
    }

    public static void setConnected(AdFlags manager, boolean connected) {
        manager.connected = connected;
    }

    public static void setResponseCode(AdFlags manager, int responseCode) {
        manager.responseCode = responseCode;
    }

    public static SharedPreferences getPreferences() {
        return DeviceLimits.getPreferences();
    }

    public static boolean isAdRemoverPurchased() {
        return getPreferences().getBoolean("purchased_" + SKU_AD_REMOVER, false);
    }

    public static boolean isPremiumShapesPurchased() {
        return getPreferences().getBoolean("purchased_" + SKU_PREMIUM_SHAPES, false);
    }

    /**
     * The extra fonts come without the rewarded video for a user who bought "ad_remover".
     */
    public static boolean isExtraFontsUnlocked() {
        return isAdRemoverPurchased();
    }

    /**
     * The billing response code of the last connection setup (0 = OK).
     */
    public int getState() {
        return responseCode;
    }

    public void startConnection(Runnable onConnected) {
        billingClient.startConnection(new SetupFinishedListener(this, onConnected));
    }

    /**
     * Runs the request now when connected, otherwise once a new connection is set up.
     */
    public void executeRequest(Runnable request) {
        if (connected) {
            request.run();
        } else {
            startConnection(request);
        }
    }

    /**
     * Queries the owned products again and updates the stored state.
     */
    public void resume() {
        executeRequest(() -> {
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            Logger.debug(TAG, "Querying purchases result code: " + result.getResponseCode());
            if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
                onPurchasesQueried(result.getPurchasesList());
            }
        });
    }

    public void launchPurchase(final Activity activity, final String sku) {
        executeRequest(() -> {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSku(sku)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            int code = billingClient.launchBillingFlow(activity, params);
            Logger.debug(TAG, "Purchase flow for " + sku + " result code: " + code);
            if (code != BillingClient.BillingResponse.OK && listener != null) {
                listener.onClose();
            }
        });
    }

    /**
     * The full list of owned products: both stored flags are rewritten.
     */
    public final void onPurchasesQueried(List<Purchase> purchases) {
        boolean adRemover = false;
        boolean premiumShapes = false;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                adRemover |= SKU_AD_REMOVER.equals(purchase.getSku());
                premiumShapes |= SKU_PREMIUM_SHAPES.equals(purchase.getSku());
            }
        }
        storePurchases(adRemover, premiumShapes);
        if (!adRemover && listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Result of a purchase flow: only the products just bought are in the list.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            boolean adRemover = isAdRemoverPurchased();
            boolean premiumShapes = isPremiumShapesPurchased();
            for (Purchase purchase : purchases) {
                adRemover |= SKU_AD_REMOVER.equals(purchase.getSku());
                premiumShapes |= SKU_PREMIUM_SHAPES.equals(purchase.getSku());
            }
            storePurchases(adRemover, premiumShapes);
        } else {
            Logger.debug(TAG, "onPurchasesUpdated() got response code: " + responseCode);
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public final void storePurchases(boolean adRemover, boolean premiumShapes) {
        boolean adRemoverBefore = isAdRemoverPurchased();
        getPreferences().edit()
                .putBoolean("purchased_" + SKU_AD_REMOVER, adRemover)
                .putBoolean("purchased_" + SKU_PREMIUM_SHAPES, premiumShapes)
                .apply();
        if (adRemover && !adRemoverBefore && listener != null) {
            listener.onPreview();
        }
    }

    /**
     * Ends the connection; the screen hears nothing more.
     */
    public void release() {
        Logger.debug(TAG, "Destroying the manager.");
        listener = null;
        connected = false;
        billingClient.endConnection();
    }
}
