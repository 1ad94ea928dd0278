package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

/**
 * Remembers which "new" badges and one-time hints the user has already seen, keyed by a string
 * (a button name, a tool tag, a link). A key counts as new until markSeen is called for it; the
 * state is kept in shared preferences, so it survives restarts.
 */
public class SelectionTooltipHelper {

    public static final String PREFS_NAME = "seen_badges";

    /** How long a range-selection hint stays up before it closes itself. */
    public static final long TOOLTIP_DURATION_MS = 4000L;

    public static SharedPreferences prefs() {
        return AddTextApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until markSeen has been called for this key.
     */
    public static boolean isNew(String key) {
        return !prefs().getBoolean(key, false);
    }

    public static void markSeen(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }

    /**
     * Shows, once per tool, a small hint under the range selector telling the user that part of
     * the text can be selected. The hint is marked seen as soon as it is shown.
     */
    public static void showTooltip(final Activity activity, final View anchor, String toolKey) {
        final String key = "rangeTooltip_" + toolKey;
        if (!isNew(key)) {
            return;
        }
        markSeen(key);

        anchor.post(() -> {
            // The anchor must be attached to a window before a popup can be shown next to it.
            if (activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            TextView text = new TextView(activity);
            int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.WHITE);
            text.setText(R.string.tooltip_select_text_range);

            final PopupWindow popup = new PopupWindow(text,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0xDD323232));
            popup.setOutsideTouchable(true);
            text.setOnClickListener(v -> popup.dismiss());
            popup.showAsDropDown(anchor);
            anchor.postDelayed(() -> {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }, TOOLTIP_DURATION_MS);
        });
    }
}
