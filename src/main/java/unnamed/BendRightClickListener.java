package unnamed;

import android.widget.SeekBar;

/**
 * Bend panel "+" button: one step more bend. The bar clamps at its ends.
 */
public class BendRightClickListener extends SeekBarStepClickListener {
    public BendRightClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.incrementProgressBy(1);
    }
}
