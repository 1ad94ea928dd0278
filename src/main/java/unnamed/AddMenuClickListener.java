/*
 * Turns a click on the add popup into one toolbar action, chosen by the row's id rather than its
 * position. Each action gets WHERE as its origin.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.next.atextxt.R;

/**
 * The top bar's "add" menu: text, styled text, photo, shape, sticker or background.
 */
public class AddMenuClickListener implements AdapterView.OnItemClickListener {

    /**
     * Source tag passed to every toolbar call below.
     */
    public static final String WHERE = "TOP_ADD_POPUP";

    public final EditorToolbar toolbar;
    public final View anchor;

    public AddMenuClickListener(EditorToolbar toolbar, View anchor) {
        this.toolbar = toolbar;
        this.anchor = anchor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter id is a long, cast to int so it can be compared with R.id values. Ids that
        // match no branch do nothing.
        int itemId = (int) id;
        if (itemId == R.id.editor_item_popup_text) {
            toolbar.addTextOverlay(WHERE);
        } else if (itemId == R.id.editor_item_popup_styled_text) {
            toolbar.showStyledTextPicker(WHERE);
        } else if (itemId == R.id.editor_item_popup_photo) {
            toolbar.showPhotoPicker(WHERE);
        } else if (itemId == R.id.editor_item_popup_shape) {
            toolbar.showShapePicker(WHERE);
        } else if (itemId == R.id.editor_item_popup_sticker) {
            toolbar.showStickerPicker(WHERE);
        } else if (itemId == R.id.editor_item_popup_background) {
            toolbar.showBackgroundPanel(WHERE);
        }
    }
}
