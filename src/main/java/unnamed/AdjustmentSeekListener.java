/*
 * Turns seek bar progress into one of four editor adjustments by shifting the raw value into a
 * signed range for that type, applying it to the editor view and showing the shifted number in the
 * label.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.bg.BgTools;
import com.next.atextxt.ui.editor.EditorView;

public class AdjustmentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BgTools.AdjustType adjustType;
    public final TextView valueLabel;
    public final EditorView editorView;
    public final EditorToolbar owner;

    public AdjustmentSeekListener(EditorToolbar owner, BgTools.AdjustType adjustType, EditorView editorView, TextView valueLabel) {
        this.owner = owner;
        this.adjustType = adjustType;
        this.editorView = editorView;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (adjustType) {
            case BRIGHTNESS:
                // Brightness is centred on 100: progress 0 gives -100, 100 gives 0 and 150 gives
                // 50.
                progress -= 100;
                editorView.setBrightness(progress);
                valueLabel.setText(String.valueOf(progress));
                break;
            case HUE:
                // Hue is centred on 180, so progress 90 gives -90 and 180 gives 0.
                progress -= 180;
                editorView.setHue(progress);
                valueLabel.setText(String.valueOf(progress));
                break;
            case SATURATION:
                progress -= 100;
                editorView.setSaturation(progress);
                valueLabel.setText(String.valueOf(progress));
                break;
            case CONTRAST:
                // Contrast is passed through and shown without any shift.
                editorView.setContrast(progress);
                valueLabel.setText(String.valueOf(progress));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
