/*
 * Applies the 3D darkness slider to the selected text overlay, showing the raw progress as digits
 * in the label.
 */
package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * 3D panel: darkness of the extruded sides in percent. Changing it switches 3D on.
 */
public class TdDarknessSeekListener extends PanelToggleSeekListener {
    public TdDarknessSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller, label, panelView, toggle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        // Progress set from code is skipped, so filling the slider never writes back; with no
        // selected overlay nothing changes.
        if (overlay != null && fromUser) {
            overlay.setTdDarkness(progress);
            label.setText(String.valueOf(progress));
            // Runs after the setter so the toggle reads the updated overlay.
            TextToolsController.accessUpdateTdToggle(controller, overlay, panelView, toggle);
        }
    }
}
