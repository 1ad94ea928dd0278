/*
 * On click, resets the position of the text overlay selected in the editor activity's state and
 * refreshes the shadow panel; with no selection the click does nothing.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

public class OverlayTextClickListener implements View.OnClickListener {
  public final TextToolsController editor;
  public final View view;

   public void onClick(View view) {
        TextOverlay overlay = TextToolsController.getActivity(this.editor).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            overlay.resetPosition();
            // Passes the view stored at construction, not the clicked view, whose parameter
            // shadows the field.
            this.editor.updateShadowPanel(overlay, this.view);
        }
    }

  public OverlayTextClickListener(TextToolsController editor, View view) {
    this.editor = editor;
    this.view = view;
  }
}
