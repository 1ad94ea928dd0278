/*
 * Steps the line spacing bar up by one; at the bar's maximum SeekBar clamps the progress, so the
 * click has no effect.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Spacing panel: one step more line spacing.
 */
public class LinespaceRightClickListener extends SeekBarStepClickListener {
    public LinespaceRightClickListener(TextToolsController owner, SeekBar seekBar) {
        super(owner, seekBar);
    }

    @Override
    protected void moveBar(SeekBar seekBar) {
        seekBar.incrementProgressBy(1);
    }
}
