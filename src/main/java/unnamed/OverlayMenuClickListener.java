package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * The selected overlay's menu: flip, lock or unlock, one layer down or up. Flip and lock are
 * recorded as one undo step each.
 */
public class OverlayMenuClickListener implements AdapterView.OnItemClickListener {

    public final EditorToolbar toolbar;

    public OverlayMenuClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final EditorActivity activity = toolbar.editorActivity;
        final EditorState editorState = activity.getEditorState();
        final AbstractOverlay overlay = editorState.getSelectedOverlay();
        int itemId = (int) id;

        if (itemId == R.id.editor_item_popup_to_back) {
            editorState.sendSelectedBackward();
        } else if (itemId == R.id.editor_item_popup_to_front) {
            editorState.bringSelectedForward();
        } else if (overlay != null) {
            final OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
            // animateFlipVertical negates scaleX (a mirror left to right) and animateFlipHorizontal
            // negates scaleY (upside down), so each item calls the one with the named effect.
            if (itemId == R.id.editor_item_popup_flip_horizontal) {
                overlay.animateFlipVertical(() -> action.setNewOverlay(overlay));
            } else if (itemId == R.id.editor_item_popup_flip_vertical) {
                overlay.animateFlipHorizontal(() -> action.setNewOverlay(overlay));
            } else if (itemId == R.id.editor_item_popup_layer_lock) {
                overlay.setLocked(true);
                action.setNewOverlay(overlay);
            } else if (itemId == R.id.editor_item_popup_layer_unlock) {
                overlay.setLocked(false);
                action.setNewOverlay(overlay);
            }
        }
        if (activity.getEditorView() != null) {
            activity.getEditorView().invalidate();
        }
    }
}
