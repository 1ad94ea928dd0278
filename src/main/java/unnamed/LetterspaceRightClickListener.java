/*
 * Steps the letter spacing bar up by one; SeekBar clamps at its max, so at the top a click changes
 * nothing.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Spacing panel: one step more letter spacing.
 */
public class LetterspaceRightClickListener extends SeekBarStepClickListener {
    public LetterspaceRightClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.incrementProgressBy(1);
    }
}
