package unnamed;

import android.view.View;

/**
 * Position panel grid button: shows or hides the snap guides. The magnet only snaps while the
 * grid is on, so switching the grid off also switches the magnet off.
 */
public class GridToggleClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;
    public final View gridBtn;
    public final View magnetBtn;

    public GridToggleClickListener(ArrangeToolController owner, View gridBtn, View magnetBtn) {
        this.owner = owner;
        this.gridBtn = gridBtn;
        this.magnetBtn = magnetBtn;
    }

    @Override
    public void onClick(View v) {
        boolean grid = SnapGuides.toggleGrid();
        if (!grid) {
            SnapGuides.setMagnetEnabled(false);
        }
        gridBtn.setSelected(grid);
        magnetBtn.setSelected(SnapGuides.isMagnetEnabled());
        ArrangeToolController.getActivity(owner).getEditorView().invalidate();
        AnalyticsEvents.logRawEvent(grid ? "a_position_grid_on" : "a_position_grid_off");
    }
}
