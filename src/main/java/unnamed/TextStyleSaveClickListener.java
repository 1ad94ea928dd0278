/*
 * Saves the selected text overlay's style when clicked; with no overlay selected, nothing happens.
 * A copy of the overlay without its mask is stored through TextStyleStore, and a non-null id means
 * success. On success the entry is added to the style adapter, the list scrolls to position 0, the
 * controller is notified and an analytics event is logged. A null id shows a generic problem toast
 * instead.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;

/** triggered when save current style button is clicked. */
public class TextStyleSaveClickListener implements View.OnClickListener {
    public final TextToolsController controller;
    public final RecyclerView recyclerView;

    public TextStyleSaveClickListener(TextToolsController controller, RecyclerView recyclerView) {
        this.controller = controller;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if(overlay == null) {
            return;
        }

        // make a copy that can be modified
        overlay = TextOverlay.copyWithoutMask(overlay);

        String id = TextStyleStore.saveStyle(overlay, false);
        if(id != null) {
            TextStyleStore.StyleEntry entry = new TextStyleStore.StyleEntry(overlay, id);
            TextToolsController.accessStyleAdapter(controller).addStyle(entry);

            // scroll to the new style
            recyclerView.scrollToPosition(0);

            TextToolsController.accessNotifyStyleAdded(controller, entry);

            AnalyticsEvents.logRawEvent("a_text_style_save");
        }
        else {
            ToastHelper.showMessage(TextToolsController.getActivity(controller), R.string.gen_problem);
        }
    }
}
