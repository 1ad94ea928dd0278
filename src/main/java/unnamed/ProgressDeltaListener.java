/*
 * Seek bar listener that zooms the SquareFitFragment's editor view by the change in progress since
 * the previous callback.
 */
package unnamed;

import android.widget.SeekBar;

public class ProgressDeltaListener implements SeekBar.OnSeekBarChangeListener {
	public final SquareFitFragment sliderHost;
	public int lastProgress;

	public ProgressDeltaListener(SquareFitFragment fragment) {
		sliderHost = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			SquareFitFragment.getEditorView(this.sliderHost).zoomBy((float)(progress - this.lastProgress));
		}
		// Updated on every change, user or not, so a programmatic jump is never later applied as
		// zoom. Example: last 10, user moves to 15 gives zoomBy(5), then to 12 gives zoomBy(-3).
		this.lastProgress = progress;

	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
