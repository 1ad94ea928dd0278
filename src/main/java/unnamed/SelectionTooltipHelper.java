package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.solsavex.common.ui.TooltipView;

/**
 * Remembers which "new" badges and one-time hints the user has already seen, keyed by a string
 * (a button name, a tool tag, a link). A key counts as new until markSeen is called for it; the
 * state is kept in shared preferences, so it survives restarts.
 */
public class SelectionTooltipHelper {

    public static final String PREFS_NAME = "seen_badges";

    /** How long a range-selection hint stays up before it closes itself. */
    public static final int TOOLTIP_DURATION_MS = 4000;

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
     * Shows, once per tool, a small hint beside the range selector telling the user that part of
     * the text can be selected. The hint is marked seen as soon as it is shown.
     */
    public static void showTooltip(final Activity activity, final View anchor, String toolKey) {
        final String key = "rangeTooltip_" + toolKey;
        if (!isNew(key)) {
            return;
        }
        markSeen(key);

        anchor.post(() -> {
            // The anchor must be attached to a window before a tooltip can be laid out next to it.
            if (activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            final TooltipView tooltip = new TooltipView(activity);
            int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
            tooltip.setPadding(padding, padding, padding, padding);
            tooltip.setTextColor(Color.WHITE);
            tooltip.setBackgroundColor(0xDD323232);
            tooltip.setText(R.string.tooltip_select_text_range);
            tooltip.setAnchor(anchor);
            final ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(tooltip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed against the anchor again before every draw while it is up: the opened panel
            // settles through a bounds transition, which moves it without a layout pass.
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (tooltip.getVisibility() == View.GONE) {
                        content.getViewTreeObserver().removeOnPreDrawListener(this);
                    } else {
                        TooltipView.prepareLayout(tooltip);
                    }
                    return true;
                }
            });
            tooltip.post(new TooltipShowRunnable(tooltip, TOOLTIP_DURATION_MS));
        });
    }
}
