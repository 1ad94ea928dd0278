package unnamed;

/**
 * Perspective panel preset 1: resets the four corner handles, then pulls the left edge handles outward, as one undo step.
 * Acts only while the selected overlay is in its perspective (lens) touch state.
 */
public class PredefinedTransform1ClickListener extends OverlayTapListener {
    public PredefinedTransform1ClickListener(TextToolsController owner) {
        super(owner);
    }

    @Override
    protected void updateHandles(LensOverlayTouchHandler handler) {
        handler.updateLeftHandles();
    }
}
