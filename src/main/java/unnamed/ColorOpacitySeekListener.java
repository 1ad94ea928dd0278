package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.next.atextxt.overlay.RangeColorHelper;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

import java.util.List;

/**
 * Colour panel opacity bar: sets the alpha of the text colour in the selected range (the whole
 * text when nothing is selected). Characters without their own colour are drawn black, so they
 * get black with the new alpha.
 */
public class ColorOpacitySeekListener extends RangeOpacitySeekListener {
    public ColorOpacitySeekListener(TextToolsController controller, AwesomeTextView rangeSelector, TextView label) {
        super(controller, rangeSelector, label, EditorTool.COLOR);
    }

    @Override
    protected List<Integer> rangeColors(TextOverlay overlay) {
        return overlay.getStyle().getFillColor().colors;
    }

    @Override
    protected void setRunAlpha(TextOverlay overlay, Integer color, int alpha, int start, int end) {
        int base = color == null || color.equals(RangeColorHelper.NO_COLOR) ? Color.BLACK : color;
        overlay.addForegroundColorRange(ColorUtils.withAlpha(alpha, base), start, end);
    }
}
