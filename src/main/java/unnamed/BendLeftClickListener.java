package unnamed;

import android.widget.SeekBar;

/**
 * Bend panel "-" button: one step less bend. The bar clamps at its ends.
 */
public class BendLeftClickListener extends SeekBarStepClickListener {
    public BendLeftClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.incrementProgressBy(-1);
    }
}
