package unnamed;

import com.next.atextxt.ui.editor.ContextMenuAwareEditText;

/**
 * Notices a paste through the text field's own context menu (the system paste).
 */
public class TextContextListener implements ContextMenuAwareEditText.ContextMenuListener {

    public final AddTextPanel panel;

    public TextContextListener(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPaste() {
        AnalyticsEvents.logAddTextPaste(true);
    }
}
