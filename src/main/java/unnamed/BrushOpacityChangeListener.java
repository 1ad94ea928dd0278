/*
 * Listener that passes each opacity slider change to the mask editor's brush tool, the number
 * label and the preview circle.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Brush opacity slider: sets the brush opacity (0..1), its label and the preview circle.
 */
public class BrushOpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskBrushFragment fragment;

    public BrushOpacityChangeListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by the bar's maximum gives the tool 0..1 and the preview 0..100; with a maximum
        // of 200, progress 50 gives 0.25 and 25.
        float factor = progress / (float) seekBar.getMax();
        // Without an editor only the label and the preview change.
        if (fragment.editor != null) {
            fragment.editor.getBrushTool().setOpacity(factor);
        }
        fragment.opacityLabel.setText(String.valueOf(progress));
        fragment.previewView.setOpacity(Math.round(factor * 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
