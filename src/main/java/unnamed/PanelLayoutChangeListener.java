package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.next.atextxt.ui.editor.EditorView;

/**
 * While the text-entry panel is open, keeps the canvas clear of its top bar and its text field,
 * so the text being typed stays visible. closePanel puts the normal margins back; once the panel
 * is hidden the listener removes itself.
 */
public class PanelLayoutChangeListener implements View.OnLayoutChangeListener {

    public final AddTextPanel panel;

    public PanelLayoutChangeListener(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!panel.isPanelVisible()) {
            v.removeOnLayoutChangeListener(this);
            return;
        }
        EditorView editorView = panel.activity.getEditorView();
        if (editorView == null) {
            return;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editorView.getLayoutParams();
        final int topMargin = panel.topPanel.getHeight();
        final int bottomMargin = panel.editTextPanel.getHeight();
        if (layoutParams.topMargin != topMargin || layoutParams.bottomMargin != bottomMargin) {
            // Posted: a layout request from inside a layout pass would be dropped. The panel may
            // have closed in between, and closePanel has then set the normal margins.
            editorView.post(() -> {
                if (panel.isPanelVisible()) {
                    layoutParams.topMargin = topMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    editorView.setLayoutParams(layoutParams);
                }
            });
        }
    }
}
