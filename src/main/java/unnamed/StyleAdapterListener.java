/*
 * Handles taps and long presses on the styles panel of the text tools. A tap copies the saved
 * style's state onto the selected overlay between recordPropertyChange and setNewOverlay, so
 * history holds the change as one step; then every panel is refreshed and the editor is redrawn. A
 * long press asks for confirmation, deletes the stored style, removes it from the panel's adapter
 * and tells the controller.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Styles panel: a tap applies the saved style to the selected text (its own text is kept), as one
 * undo step; a long press offers to delete the saved style.
 */
public class StyleAdapterListener implements StyleAdapter.OnStyleClickListener {
    public final TextToolsController owner;

    public StyleAdapterListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onStyleClick(TextStyleStore.StyleEntry style) {
        EditorActivity activity = TextToolsController.getActivity(owner);
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        // Returns when nothing is selected or the entry has no loaded overlay, since there is
        // nothing to apply.
        if (overlay == null || style == null || style.overlay == null) {
            return;
        }
        // The action is recorded before copyState changes the overlay and is completed after it,
        // so a single undo step covers the whole copy.
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        TextOverlay.copyState(style.overlay, overlay);
        action.setNewOverlay(overlay);
        owner.updateAllPanels(overlay);
        activity.getEditorView().invalidate();
        AnalyticsEvents.logRawEvent("a_text_style_apply");
    }

    @Override
    public void onStyleLongClick(final TextStyleStore.StyleEntry style) {
        EditorActivity activity = TextToolsController.getActivity(owner);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gen_warning)
                .setMessage(R.string.gen_are_you_sure)
                .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                    TextStyleStore.deleteStyle(style.name);
                    StyleAdapter adapter = TextToolsController.accessStyleAdapter(owner);
                    // A null adapter skips only the list update. The stored style is still deleted
                    // and the removal is still reported.
                    if (adapter != null) {
                        adapter.removeItem(style);
                    }
                    TextToolsController.accessNotifyStyleRemoved(owner, style);
                    AnalyticsEvents.logRawEvent("a_text_style_delete");
                })
                .setNegativeButton(R.string.gen_no, null)
                .show();
    }
}
