/*
 * Slider listener that writes the selected text overlay's colour alpha and updates the percentage
 * label, using the controller passed to TextOverlaySeekListener to reach the editor state.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Opacity panel: the overlay's opacity, 0..255, shown as a truncated percentage (128 shows 50%).
 */
public class BlendOpacitySeekListener extends TextOverlaySeekListener {
    public final TextView label;

    public BlendOpacitySeekListener(TextToolsController controller, TextView label) {
        super(controller);
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        // Only user drags change the overlay; a setProgress call from code leaves it untouched.
        // The overlay is looked up again on each change.
        if (overlay != null && fromUser) {
            overlay.setColorAlpha(progress);
            label.setText(progress * 100 / 0xFF + "%");
        }
    }
}
