/*
 * On click, logs an undo event, undoes the last history action, and redraws the editor view to
 * show the restored state.
 */
package unnamed;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final EditorToolbar owner;

    public ResetClickListener(EditorToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.logHistoryUndo();
        EditorToolbar.getEditorActivity(owner).getHistory().undo();
        EditorToolbar.getEditorActivity(owner).getEditorView().invalidate();
    }
}
