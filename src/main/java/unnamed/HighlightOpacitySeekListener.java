package unnamed;

import android.widget.TextView;

import com.next.atextxt.overlay.RangeColorHelper;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

import java.util.List;

/**
 * Highlight panel opacity bar: sets the alpha of the highlight colour in the selected range.
 * Characters without a highlight stay without one.
 */
public class HighlightOpacitySeekListener extends RangeOpacitySeekListener {
    public HighlightOpacitySeekListener(TextToolsController controller, AwesomeTextView rangeSelector, TextView label) {
        super(controller, rangeSelector, label, EditorTool.HIGHLIGHT);
    }

    @Override
    protected List<Integer> rangeColors(TextOverlay overlay) {
        return overlay.getStyle().getHighlightColor().colors;
    }

    @Override
    protected void setRunAlpha(TextOverlay overlay, Integer color, int alpha, int start, int end) {
        if (color != null && !color.equals(RangeColorHelper.NO_COLOR)) {
            overlay.setBackgroundColorRange(ColorUtils.withAlpha(alpha, color), start, end);
        }
    }
}
