/*
 * Turns a user drag of the vertical texture scale bar into a scale factor on the selected text
 * overlay. The label shows the value in percent, and the controller then refreshes the texture
 * switch.
 */
package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Texture panel: vertical scale of the texture photo in percent (the bar never goes below 1 %).
 */
public class TextureScaleYSeekListener extends PanelToggleSeekListener {
    public TextureScaleYSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller, label, panelView, toggle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            if (progress == 0) {
                // never go below 1 %
                progress = 1;
            }
            // Percent becomes a factor: progress 150 gives 1.5f, and a progress of 0, raised to 1
            // above, gives 0.01f, so the factor never reaches zero.
            overlay.setTextureScaleY(progress / 100.0f);
            label.setText(progress + "%");
            TextToolsController.accessUpdateTextureToggle(controller, overlay, panelView, toggle);
        }
    }
}
