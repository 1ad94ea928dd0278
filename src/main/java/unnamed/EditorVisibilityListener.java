/*
 * Forwards tool-mode changes from a MaskEditor to its MaskBrushFragment, refreshing the panels
 * from the visibility flag alone.
 */
package unnamed;

import com.next.atextxt.ui.editor.brush.MaskEditor;

public class EditorVisibilityListener implements MaskEditor.ToolModeListener {
    public final MaskBrushFragment owner;

    public EditorVisibilityListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onToolModeChanged(int newToolMode, boolean visibility) {
        // Skips the refresh while the fragment is not added to its activity.
        if (owner.isAdded()) {
            MaskBrushFragment.refreshPanelsFor(owner, visibility);
        }
    }
}
