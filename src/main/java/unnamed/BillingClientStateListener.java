package unnamed;

/**
 * The app's side of the billing connection callbacks: setup result code and disconnection.
 */
public interface BillingClientStateListener extends com.android.billingclient.api.BillingClientStateListener {

    void onSetupFinished(int responseCode);

    void onDisconnected();

    @Override
    default void onBillingSetupFinished(int responseCode) {
        onSetupFinished(responseCode);
    }

    @Override
    default void onBillingServiceDisconnected() {
        onDisconnected();
    }
}
