/*
 * Applies the 3D depth slider to the selected text overlay; the label shows the same progress
 * value unscaled.
 */
package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * 3D panel: extrusion depth. Changing it switches 3D on, so the toggle is refreshed.
 */
public class TdDepthSeekListener extends PanelToggleSeekListener {
    public TdDepthSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller, label, panelView, toggle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        // Only user drags act; a progress set from code, or no selected overlay, leaves overlay,
        // label and toggle untouched.
        if (overlay != null && fromUser) {
            overlay.setTdDepth(progress);
            label.setText(String.valueOf(progress));
            // The toggle refresh follows setTdDepth so it sees the new depth.
            TextToolsController.accessUpdateTdToggle(controller, overlay, panelView, toggle);
        }
    }
}
