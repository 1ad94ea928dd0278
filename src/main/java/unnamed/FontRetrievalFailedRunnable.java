package unnamed;

/**
 * Delivers the stored failure code to the listener on whichever thread runs this.
 */
public class FontRetrievalFailedRunnable implements Runnable {
    public final ColorResolver.FontRetrievalCallback listener;
    public final int errorCode;

    public FontRetrievalFailedRunnable(ColorResolver.FontRetrievalCallback listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        listener.onFontRetrievalFailed(errorCode);
    }
}
