package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.next.atextxt.AddTextApplication;

/**
 * Display-metric conversions and small view helpers (keyboard, drawable tint) shared by the
 * editor screens. Metrics come from the application resources until updateMetrics is given an
 * activity, after which that activity's current metrics are used.
 */
public class DensityUtils {

    public static DisplayMetrics metrics;

    public static DisplayMetrics getMetrics() {
        if (metrics == null) {
            Context context = AddTextApplication.getInstance();
            metrics = context != null ? context.getResources().getDisplayMetrics()
                    : Resources.getSystem().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * Re-reads the display metrics of the given activity, e.g. after a configuration change.
     */
    public static void updateMetrics(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics());
    }

    public static int dpToPxInt(float dp) {
        return Math.round(dpToPx(dp));
    }

    public static float toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * The longer side of the display in pixels.
     */
    public static int getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return Math.max(size.x, size.y);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view, null);
    }

    /**
     * The receiver gets the InputMethodManager result code (e.g. RESULT_HIDDEN = 3,
     * RESULT_UNCHANGED_HIDDEN = 1); when the request cannot be made at all it gets
     * RESULT_UNCHANGED_SHOWN (0).
     */
    public static void hideKeyboard(View view, ResultReceiver resultReceiver) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean requested = imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
        if (!requested && resultReceiver != null) {
            resultReceiver.send(InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        }
    }

    /**
     * Must run before the window's content is set.
     */
    public static void requestNoTitle(Window window) {
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
