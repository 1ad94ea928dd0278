/*
 * Forwards each text selection change to TextToolsController, passing the selected text overlay,
 * the view given at construction and the new start and end.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

public class ViewportChangeListener implements AwesomeTextView.TextSelectionListener {
    public final TextToolsController owner;
    public final View view;

    public ViewportChangeListener(
            final TextToolsController owner,
            final View view
    ) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSelectionRangeChanged(final int start, final int end) {
        // The overlay is looked up on every callback rather than stored, so the change applies to
        // whichever text overlay is selected at that moment.
        TextToolsController.accessUpdateStrokeRange(
                owner,
                TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay(),
                view, start, end
        );
    }
}
