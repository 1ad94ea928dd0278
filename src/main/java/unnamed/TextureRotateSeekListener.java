/*
 * Applies a user drag of the texture rotation bar to the selected text overlay. The progress
 * becomes the rotation in degrees, the label shows it with a degree sign, and the controller then
 * refreshes the texture switch and panel.
 */
package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Texture panel: rotates the texture photo inside the text, 0 to 359 degrees.
 */
public class TextureRotateSeekListener extends PanelToggleSeekListener {
    public TextureRotateSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller, label, panelView, toggle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        // Updates set from code and an empty selection are ignored.
        if (overlay != null && fromUser) {
            overlay.setTextureRotation(progress);
            label.setText(progress + "\u00B0");
            TextToolsController.accessUpdateTextureToggle(controller, overlay, panelView, toggle);
        }
    }
}
