package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Stroke panel palette: a selected swatch outlines the selected range in that colour with the
 * width from the bar; tapping the selected swatch again removes the outline.
 */
public class StrokeColorSelectionListener implements TextToolsController.ColorPickListener {
    public final TextToolsController owner;
    public final AwesomeTextView rangeSelector;
    public final SeekBar seekBarWidth;

    public StrokeColorSelectionListener(TextToolsController owner, AwesomeTextView rangeSelector, SeekBar seekBarWidth) {
        this.owner = owner;
        this.rangeSelector = rangeSelector;
        this.seekBarWidth = seekBarWidth;
    }

    @Override
    public void onColorPicked(TextOverlay overlay, int position, Integer color, ColorPaletteAdapter adapter) {
        TextToolsController.accessApplyStrokeWidth(owner, overlay, color, adapter.isItemSelected(position),
                rangeSelector, seekBarWidth);
        AnalyticsEvents.logStrokeTapPredefined();
    }
}
