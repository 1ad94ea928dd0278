package unnamed;

/**
 * Perspective panel preset 4: resets the four corner handles, then moves the bottom handles (narrower bottom), as one undo step.
 * Acts only while the selected overlay is in its perspective (lens) touch state.
 */
public class PredefinedTransform4ClickListener extends OverlayTapListener {
    public PredefinedTransform4ClickListener(TextToolsController owner) {
        super(owner);
    }

    @Override
    protected void updateHandles(LensOverlayTouchHandler handler) {
        handler.updateBottomHandles();
    }
}
