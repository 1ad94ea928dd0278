/*
 * Handles a pick from the top bar's overflow list. The picked row's id is matched against three
 * menu ids, and the matching editor action runs and is logged. The canvas is then redrawn.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * The top bar's "more" menu: redo, fit the canvas to the screen, pin or unpin the background.
 */
public class EditMenuClickListener implements AdapterView.OnItemClickListener {

    public final EditorToolbar toolbar;

    public EditMenuClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditorActivity activity = toolbar.editorActivity;
        // The adapter's row id carries the menu item's resource id, so it is narrowed to int for
        // the comparisons; position is not used.
        int itemId = (int) id;
        if (itemId == R.id.editor_item_popup_redo) {
            activity.getHistory().redo();
            AnalyticsEvents.logHistoryRedo();
        } else if (itemId == R.id.editor_item_popup_fit) {
            activity.getEditorState().centerCamera();
            AnalyticsEvents.logBackgroundFitButton();
        } else if (itemId == R.id.editor_item_popup_pin) {
            activity.getEditorState().toggleBackgroundPinned();
            AnalyticsEvents.logBackgroundPin();
        }
        // The redraw runs after every pick, even one matching none of the ids, and is skipped
        // while the editor view is null.
        if (activity.getEditorView() != null) {
            activity.getEditorView().invalidate();
        }
    }
}
