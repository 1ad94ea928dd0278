package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Keeps the square-fit seek bars in step with the view: a rotation change moves the rotate bar,
 * a scale change moves the scale bar. The bars are set from code, so their listeners only record
 * the new progress.
 */
public class TransformationListener implements SquareFitEditorView.TransformationListener {
    public final SquareFitFragment owner;
    public final SeekBar scaleBar;
    public final SeekBar rotateBar;

    public TransformationListener(SquareFitFragment owner, SeekBar scaleBar, SeekBar rotateBar) {
        this.owner = owner;
        this.scaleBar = scaleBar;
        this.rotateBar = rotateBar;
    }

    @Override
    public void onTransformUpdated() {
        rotateBar.setProgress(SquareFitFragment.getEditorView(owner).getRotateProgress());
    }

    @Override
    public void onTransformSettled() {
        scaleBar.setProgress(SquareFitFragment.getEditorView(owner).getScaleProgress());
    }
}
