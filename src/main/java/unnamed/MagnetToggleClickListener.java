package unnamed;

import android.view.View;

/**
 * Position panel magnet button: makes dragged overlays snap to the guides. Snapping needs the
 * guides, so switching the magnet on also switches the grid on.
 */
public class MagnetToggleClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;
    public final View magnetBtn;
    public final View gridBtn;

    public MagnetToggleClickListener(ArrangeToolController owner, View magnetBtn, View gridBtn) {
        this.owner = owner;
        this.magnetBtn = magnetBtn;
        this.gridBtn = gridBtn;
    }

    @Override
    public void onClick(View v) {
        boolean magnet = SnapGuides.toggleMagnet();
        if (magnet) {
            SnapGuides.setGridEnabled(true);
        }
        magnetBtn.setSelected(magnet);
        gridBtn.setSelected(SnapGuides.isGridEnabled());
        ArrangeToolController.getActivity(owner).getEditorView().invalidate();
        AnalyticsEvents.logRawEvent(magnet ? "a_position_magnet_on" : "a_position_magnet_off");
    }
}
