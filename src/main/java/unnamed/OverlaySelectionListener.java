/*
 * Handles a tap on a predefined shadow colour by applying it to the edited text overlay through
 * the controller, then logging an analytics event.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

public class OverlaySelectionListener implements TextToolsController.ColorPickListener {

    public final TextToolsController listener;
    public final View anchorView;

    public OverlaySelectionListener(TextToolsController listener, View anchorView) {
        this.listener = listener;
        this.anchorView = anchorView;
    }

    @Override public void onColorPicked(TextOverlay editOverlay, int pos, Integer shadowPrimary,
                                          ColorPaletteAdapter adapter) {
        // The selected state is read from the adapter at pos before the colour is applied, and it
        // travels into accessApplyShadowColor together with the colour and the anchor view.
        boolean state = adapter.isSelected(pos);
        TextToolsController.accessApplyShadowColor(listener, editOverlay, shadowPrimary, state, anchorView);
        // Logged only after the colour has been applied, once per tap.
        AnalyticsEvents.logShadowTapPredefined();
    }
}
