/*
 * Drives the fill alpha of the selected SVG overlay from a seek bar and records each drag as one
 * undoable change. onStartTrackingTouch records the overlay in the history and hides guides, and
 * onProgressChanged applies changes the user makes. onStopTrackingTouch gives the result to that
 * same action and shows the guides again.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlayAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final ToolPanelController host;

	public final TextView valueLabel;

	public OverlayPropertyChangeAction pendingAction;

	public OverlayAlphaSeekListener(ToolPanelController host, TextView valueLabel) {
		this.host = host;
		this.valueLabel = valueLabel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		SvgOverlay overlay = ToolPanelController.getActivity(host).getEditorState().getSelectedSvgOverlay();
		// Only user drags change the overlay; programmatic progress changes are ignored. The label
		// uses integer division, so 128 shows 50% and 255 shows 100%.
		if (overlay != null && fromUser) {
			overlay.setFillColor(ColorUtils.withAlpha(i, overlay.getStyle().getFillColor()));
			// alpha 0..255 shown as a percentage
			valueLabel.setText((i * 100 / 255) + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		pendingAction = ToolPanelController.getActivity(host).getHistory().recordPropertyChange(ToolPanelController.getActivity(host).getEditorState().getSelectedSvgOverlay());
		ToolPanelController.getArrangeTools(host).hideGuides();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		SvgOverlay overlay = ToolPanelController.getActivity(host).getEditorState().getSelectedSvgOverlay();
		pendingAction.setNewOverlay(overlay);
		ToolPanelController.getArrangeTools(host).showGuides();
	}
}
