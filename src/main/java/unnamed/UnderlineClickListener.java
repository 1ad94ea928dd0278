/*
 * Underline variant of StyleRangeClickListener: its setStyleRange hook passes the on/off flag and
 * the start and end of the range straight to the overlay's setUnderlineRange.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel: underline on or off for the selected range.
 */
public class UnderlineClickListener extends StyleRangeClickListener {
    public UnderlineClickListener(TextToolsController owner, AwesomeTextView rangeSelector, View button) {
        super(owner, rangeSelector, button);
    }

    @Override
    protected void setStyleRange(TextOverlay overlay, boolean enable, int start, int end) {
        overlay.setUnderlineRange(enable, start, end);
    }
}
