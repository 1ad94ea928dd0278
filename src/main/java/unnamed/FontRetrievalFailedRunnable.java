/*
 * Runnable that delivers a stored error code to a font callback's onFontRetrievalFailed, so that
 * the failure report can be posted as a task.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

public class FontRetrievalFailedRunnable implements Runnable {
    public final ResourcesCompat.FontCallback listener;
    public final int errorCode;

    public FontRetrievalFailedRunnable(ResourcesCompat.FontCallback listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        listener.onFontRetrievalFailed(errorCode);
    }
}
