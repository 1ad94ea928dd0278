package unnamed;

import android.widget.SeekBar;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Shadow panel: blur radius in percent of the text size. Changing it turns the shadow on.
 */
public class ShadowBlurSeekListener extends TextOverlaySeekListener {
    public final View panelView;

    public ShadowBlurSeekListener(TextToolsController controller, View panelView) {
        super(controller);
        this.panelView = panelView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.setShadowBlur(progress);
            controller.updateShadowPanel(overlay, panelView);
        }
    }
}
