package unnamed;

import android.widget.SeekBar;

/**
 * Brush size slider: sets the brush size (0..1 of the 1dp..100dp range), its label and the
 * preview circle. While the slider is dragged the brush is also shown at the centre of the mask
 * editor at its real size.
 */
public class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskBrushFragment fragment;

    public BrushSizeChangeListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float factor = progress / (float) seekBar.getMax();
        if (fragment.editor != null) {
            fragment.editor.getBrushTool().setSizeFactor(factor);
            fragment.editorView.invalidate();
        }
        fragment.sizeLabel.setText(String.valueOf(progress));
        // The preview takes a radius in dp: half the brush diameter.
        fragment.previewView.setRadius(BrushSizer.interpolate(1f, 100f, factor) / 2f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (fragment.editor != null) {
            fragment.editor.getBrushTool().showCursor = true;
            fragment.editorView.invalidate();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.editor != null) {
            fragment.editor.getBrushTool().showCursor = false;
            fragment.editorView.invalidate();
        }
    }
}
