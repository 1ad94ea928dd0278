/*
 * Plugs strikethrough into StyleRangeClickListener by overriding setStyleRange, which passes the
 * on/off flag and the character range straight to the overlay.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel: strikethrough on or off for the selected range.
 */
public class StrikethroughClickListener extends StyleRangeClickListener {
    public StrikethroughClickListener(TextToolsController owner, AwesomeTextView rangeSelector, View button) {
        super(owner, rangeSelector, button);
    }

    @Override
    protected void setStyleRange(TextOverlay overlay, boolean enable, int start, int end) {
        overlay.setStrikethroughRange(enable, start, end);
    }
}
