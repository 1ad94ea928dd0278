/*
 * Applies the opacity bar's raw progress to the selected shape and shows it in the label as a
 * percentage. The undo bracketing around each drag is inherited.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * Shape opacity, 0..255, shown as a truncated percentage (64 shows 25%).
 */
public class StyleOpacitySeekListener extends SvgOverlaySeekListener {
    public StyleOpacitySeekListener(ToolPanelController owner, TextView label) {
        super(owner, label);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        if (overlay != null && fromUser) {
            overlay.setOpacity(progress);
            // Integer division truncates: 64 * 100 = 6400, and 6400 / 255 = 25, so the label reads
            // 25%. A progress of 255 gives 100%.
            label.setText(progress * 100 / 255 + "%");
        }
    }
}
