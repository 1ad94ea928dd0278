package unnamed;

import com.next.atextxt.overlay.AbstractOverlay;

/**
 * Position panel: rotates the selected overlay by 90 degrees about its centre, as one undo step.
 */
public class RotateCwClickListener extends TransformClickListener {
    public RotateCwClickListener(ArrangeToolController owner) {
        super(owner, "a_position_rotate_cw");
    }

    @Override
    protected void transform(AbstractOverlay overlay) {
        overlay.getTransform().rotate(90f);
    }
}
