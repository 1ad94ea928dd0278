/*
 * Steps the letter spacing bar down by one; SeekBar clamps at 0, so at the minimum a click changes
 * nothing.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Spacing panel: one step less letter spacing.
 */
public class LetterspaceLeftClickListener extends SeekBarStepClickListener {
    public LetterspaceLeftClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.incrementProgressBy(-1);
    }
}
