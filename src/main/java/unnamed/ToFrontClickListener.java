package unnamed;

import android.view.View;

/**
 * Position panel: moves the selected layer up one step and redraws the canvas.
 */
public class ToFrontClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;

    public ToFrontClickListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrangeToolController.getActivity(owner).getEditorState().bringSelectedForward();
        ArrangeToolController.getActivity(owner).getEditorView().invalidate();
        AnalyticsEvents.logRawEvent("a_position_layer_up");
    }
}
