/*
 * Selection listener for the text editor. On each change of the selection range, it asks the
 * TextToolsController to update colour opacity, passing the stored view and the new selection
 * bounds.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

public class OverlaySelectionListener2 implements AwesomeTextView.TextSelectionListener {


    public final TextToolsController owner;
    public final View view;

    public OverlaySelectionListener2(TextToolsController controller, View view) {
        this.owner = controller;
        this.view = view;
    }

    @Override
    public void onSelectionRangeChanged(int selectionStart, int selectionEnd) {
        // The overlay is looked up again on every callback, so it always follows the editor's
        // current selection.
        TextToolsController.accessUpdateColorOpacity(owner,
                TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay(),
                view,
                selectionStart,
                selectionEnd);
    }
}
