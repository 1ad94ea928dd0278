package unnamed;

/**
 * Told how an asynchronous background load ended. The base class does nothing on either outcome;
 * subclasses override what they need.
 */
public class LoadCallback {

    public void onLoaded() {
    }

    public void onFailed() {
    }
}
