package unnamed;

/**
 * Perspective panel preset 3: resets the four corner handles, then moves the top handles (narrower top), as one undo step.
 * Acts only while the selected overlay is in its perspective (lens) touch state.
 */
public class PredefinedTransform3ClickListener extends OverlayTapListener {
    public PredefinedTransform3ClickListener(TextToolsController owner) {
        super(owner);
    }

    @Override
    protected void updateHandles(LensOverlayTouchHandler handler) {
        handler.updateTopHandles();
    }
}
