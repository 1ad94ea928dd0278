/*
 * Steps the given seek bar down by one on each click; SeekBar clamps the result at its minimum.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

public class SeekBarDecrementListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final SeekBar seekBar;

    public SeekBarDecrementListener(TextToolsController owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        seekBar.incrementProgressBy(-1);
    }
}
