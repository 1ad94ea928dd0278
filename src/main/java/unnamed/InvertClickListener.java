package unnamed;

import android.view.View;

/**
 * Inverts the mask (one undo step). The editor also flips the active tool's draw/erase mode, so
 * the mode buttons are refreshed.
 */
public class InvertClickListener implements View.OnClickListener {
    public final MaskBrushFragment owner;

    public InvertClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MaskBrushFragment.getEditor(owner).invert();
        MaskBrushFragment.getEditorView(owner).invalidate();
        MaskBrushFragment.refreshPanelsFor(owner, false);
        MaskBrushFragment.updateShapeToolButtonsOf(owner);
    }
}
