package unnamed;

import android.widget.SeekBar;

/**
 * Shape hardness slider: sets how sharp the edge of the next rectangle or ellipse is (0..1).
 */
public class ShapeHardnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskBrushFragment fragment;

    public ShapeHardnessChangeListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.editor != null) {
            fragment.editor.getShapeTool().setHardness(progress / (float) seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
