/*
 * Billing connection listener that records state in AdFlags. Response code 0 marks it connected
 * and runs the optional callback. The response code, whatever it is, is stored after that. A
 * disconnect marks it not connected.
 */
package unnamed;

public class SetupFinishedListener implements BillingClientStateListener {
  public final AdFlags manager;
  public final Runnable callback;

  public SetupFinishedListener(AdFlags manager, Runnable callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onSetupFinished(int responseCode) {
    Logger.debug("PoxManager", "Setup finished. Response code: " + responseCode);

    if (responseCode == 0) {
      AdFlags.setConnected(manager, true);
      if (callback != null) callback.run();
    }

    AdFlags.setResponseCode(manager, responseCode);
  }

  @Override
  public void onDisconnected() {
    AdFlags.setConnected(manager, false);
  }
}
