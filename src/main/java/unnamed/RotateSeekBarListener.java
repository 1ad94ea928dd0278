/*
 * Turns seek bar movement into incremental rotations of the fragment's editor view, keeping the
 * last seen progress so each user move rotates only by the change since the previous callback.
 */
package unnamed;

import android.widget.SeekBar;

public class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SquareFitFragment owner;
    public int lastProgress;

    public RotateSeekBarListener(SquareFitFragment fragment) {
        this.owner = fragment;
        // Seeds the baseline from the editor's current rotation, so the first drag rotates
        // relative to it rather than relative to zero.
        this.lastProgress = SquareFitFragment.getEditorView(this.owner).getRotateProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // At either end of the bar the rotation snaps to the exact end instead of adding a
            // delta. For example, if max is 100 and the editor reports 97, this calls rotateBy(3).
            if (seekBar.getProgress() == seekBar.getMax()) {
                SquareFitFragment.getEditorView(this.owner).rotateBy((float) (seekBar.getMax() - SquareFitFragment.getEditorView(this.owner).getRotateProgress()));
            } else if (seekBar.getProgress() == 0) {
                SquareFitFragment.getEditorView(this.owner).rotateBy((float) (0 - SquareFitFragment.getEditorView(this.owner).getRotateProgress()));
            } else {
                // Between the ends the rotation is relative: moving from 35 to 40 calls
                // rotateBy(5).
                SquareFitFragment.getEditorView(this.owner).rotateBy((float) (progress - this.lastProgress));
            }
        }
        // The baseline is updated even for changes not made by the user, so a programmatic
        // setProgress moves the baseline without rotating anything.
        this.lastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
