/*
 * Maps the shape panel's width bar onto the outline width of the selected shape and echoes that
 * width in the label. The parent listener brackets each drag as an undo step.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * Shape outline width. The bar is zero-based and the width one-based: progress 4 is width 5.
 */
public class StrokeWidthSeekListener extends SvgOverlaySeekListener {
    public StrokeWidthSeekListener(ToolPanelController owner, TextView label) {
        super(owner, label);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        // Progress set from code (fromUser false) is ignored. With no shape selected the bar also
        // changes nothing.
        if (overlay != null && fromUser) {
            int width = progress + 1;
            overlay.setStrokeWidth(width);
            label.setText(String.valueOf(width));
        }
    }
}
