/*
 * On click, sends the selected editor item backward, redraws the editor view so the new order
 * shows, and logs a_position_layer_down.
 */
package unnamed;

import android.view.View;

public class PositionLayerClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;

    public PositionLayerClickListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrangeToolController.getActivity(owner).getEditorState().sendSelectedBackward();
        ArrangeToolController.getActivity(owner).getEditorView().invalidate();
        AnalyticsEvents.logRawEvent("a_position_layer_down");
    }
}
