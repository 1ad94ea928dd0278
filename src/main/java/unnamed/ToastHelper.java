/*
 * Shows toasts and does nothing when there is no context to show them in.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short helpers for showing toasts.
 */
public class ToastHelper {

    public static void showMessage(Context context, int messageRes) {
        if (context == null) return;
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration goes to Toast.makeText as given, for example Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String message, int duration) {
        if (context == null) return;
        Toast.makeText(context, message, duration).show();
    }
}
