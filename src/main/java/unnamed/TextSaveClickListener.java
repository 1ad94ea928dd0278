/*
 * Dialog button handler that detaches the panel's text overlay from the editor state (passing
 * false), logs the label with " - new text" appended, and closes the panel with a null argument.
 */
package unnamed;

import android.content.DialogInterface;

public class TextSaveClickListener implements DialogInterface.OnClickListener {
    public final AddTextPanel owner;
    public final String label;

    public TextSaveClickListener(AddTextPanel owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddTextPanel.getEditorSession(owner).getEditorState().detachOverlay(AddTextPanel.getTextOverlay(owner), false);
        AnalyticsEvents.logAddTextFinishCase(label + " - new text");
        AddTextPanel.closePanel(owner, null);
    }
}
