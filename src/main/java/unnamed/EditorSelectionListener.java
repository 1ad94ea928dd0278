/*
 * Passes AwesomeTextView selection changes to the text tools. On each range change, it asks the
 * controller to update the highlight of the editor state's selected text overlay, passing the
 * stored view and the new start and end.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

public class EditorSelectionListener implements AwesomeTextView.TextSelectionListener {
    public final TextToolsController controller;
    public final View view;

    public EditorSelectionListener(TextToolsController textToolsController, View view) {
        this.controller = textToolsController;
        this.view = view;
    }

    @Override // com.next.atextxt.ui.editor.AwesomeTextView.TextSelectionListener
    public void onSelectionRangeChanged(int start, int end) {
        TextToolsController.accessUpdateHighlightRange(this.controller, TextToolsController.getActivity(this.controller).getEditorState().getSelectedTextOverlay(), this.view, start, end);
    }
}
