/*
 * Listener that passes each hardness slider change to the mask editor's brush tool, the number
 * label and the preview circle.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Brush hardness slider: sets how sharp the brush edge is (0..1), its label and the preview
 * circle.
 */
public class BrushHardnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskBrushFragment fragment;

    public BrushHardnessChangeListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by the bar's maximum gives the tool 0..1 and the preview 0..100; with a maximum
        // of 50, progress 25 gives 0.5 and 50.
        float factor = progress / (float) seekBar.getMax();
        // The label and the preview update even when no editor is set.
        if (fragment.editor != null) {
            fragment.editor.getBrushTool().setHardness(factor);
        }
        fragment.hardnessLabel.setText(String.valueOf(progress));
        fragment.previewView.setHardness(Math.round(factor * 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
