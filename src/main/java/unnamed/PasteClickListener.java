package unnamed;

import android.view.View;

/**
 * The paste button of the text-entry panel: appends the clipboard text.
 */
public class PasteClickListener implements View.OnClickListener {

    public final AddTextPanel panel;

    public PasteClickListener(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        AddTextPanel.pasteClipboard(panel);
        AnalyticsEvents.logAddTextPaste(false);
    }
}
