package unnamed;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Receives the snapped angle from the view's RotationSnapper and stores it as the image rotation.
 */
public class ViewTransformCallback implements RotationSnapper.RotationListener {
    public final SquareFitEditorView editorView;

    public ViewTransformCallback(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onRotate(float angle) {
        SquareFitEditorView.setRotationAngle(editorView, angle);
    }
}
