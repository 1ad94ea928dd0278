/*
 * Color pick listener for the text color palette. On each pick it applies the predefined color to
 * the overlay through TextToolsController.accessApplyTextColor, passing the text view and seek bar
 * it was built with, then logs a predefined color tap. Because those views are fixed at
 * construction, one listener serves one pair of views.
 */
package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

public class SeekBarOverlayListener implements TextToolsController.ColorPickListener {

    public final TextToolsController owner;
    public final SeekBar seekBar;
    public final AwesomeTextView textView;

    public SeekBarOverlayListener(TextToolsController owner,
                                       AwesomeTextView textView, SeekBar seekBar) {
        this.owner = owner;
        this.textView = textView;
        this.seekBar = seekBar;
    }

    @Override
    public void onColorPicked(TextOverlay overlay, int position,
                                Integer predefinedColorValue,
                                ColorPaletteAdapter adapter) {
        TextToolsController.accessApplyTextColor(owner, overlay, predefinedColorValue, textView, seekBar);
        AnalyticsEvents.logColorTapPredefined();
    }
}
