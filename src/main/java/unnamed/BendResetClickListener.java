package unnamed;

import android.widget.SeekBar;

/**
 * Bend panel reset: back to straight text (progress 50).
 */
public class BendResetClickListener extends SeekBarStepClickListener {
    public BendResetClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.setProgress(50);
    }
}
