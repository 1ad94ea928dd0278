/*
 * Defers a toast. run passes the stored activity, as a Context, together with the message and
 * duration to ToastHelper.showToast; the constructor only stores these values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** helper runnable for showing toasts asynchronously. */
public final class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int duration;

    public ToastRunnable(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastHelper.showToast((Context) activity, message, duration);
    }
}
