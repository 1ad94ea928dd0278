/*
 * Seek bar listener that sets the stroke value for the selected character range of the selected
 * text overlay, recording each drag as one undoable step. onStartTrackingTouch records a property
 * change in the editor's history and hides the position guides. Each user move applies the
 * progress to the range and updates the label. onStopTrackingTouch gives the recorded action the
 * resulting overlay, shows the guides, and logs the selection with EditorTool.STROKE.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlayProgressListener implements SeekBar.OnSeekBarChangeListener {
  public final TextToolsController editor;
  public final AwesomeTextView textView;
  public final TextView valueLabel;
  /**
   * Set at drag start and completed at drag end, so onStopTrackingTouch relies on
   * onStartTrackingTouch having run first.
   */
  public OverlayPropertyChangeAction action;

  public OverlayProgressListener(TextToolsController controller, AwesomeTextView selectionView, TextView label) {
    editor = controller;
    textView = selectionView;
    valueLabel = label;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    TextOverlay overlay = TextToolsController.getActivity(this.editor).getEditorState().getSelectedTextOverlay();
    // Programmatic progress changes, with fromUser false, change neither the overlay nor the
    // label.
    if( overlay != null && fromUser){
      overlay.setStrokeRange(progress,  textView.getSelectionStart(),
          textView.getSelectionEnd());
      valueLabel.setText(String.valueOf(progress));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Recorded before any onProgressChanged call of this drag.
    action = TextToolsController.getActivity(this.editor).getHistory().recordPropertyChange(TextToolsController.getActivity(this.editor).getEditorState().getSelectedTextOverlay());
    TextToolsController.getPositionHelper(editor).hideGuides();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    TextOverlay overlay = TextToolsController.getActivity(this.editor).getEditorState().getSelectedTextOverlay();
    this.action.setNewOverlay(overlay);
    TextToolsController.getPositionHelper(editor).showGuides();
    TextToolsController.accessLogTextSelection(editor, overlay, textView, EditorTool.STROKE);
  }
}
