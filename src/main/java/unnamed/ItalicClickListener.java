/*
 * Supplies the italic step for StyleRangeClickListener: setStyleRange passes the on/off flag and
 * the character range straight to TextOverlay.setItalicRange.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel: italic on or off for the selected range.
 */
public class ItalicClickListener extends StyleRangeClickListener {
    public ItalicClickListener(TextToolsController owner, AwesomeTextView rangeSelector, View button) {
        super(owner, rangeSelector, button);
    }

    @Override
    protected void setStyleRange(TextOverlay overlay, boolean enable, int start, int end) {
        overlay.setItalicRange(enable, start, end);
    }
}
