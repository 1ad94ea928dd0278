package unnamed;

import com.next.atextxt.overlay.AbstractOverlay;

/**
 * Position panel: centres the selected overlay horizontally on the background, as one undo step.
 */
public class AlignHorizontallyClickListener extends TransformClickListener {
    public AlignHorizontallyClickListener(ArrangeToolController owner) {
        super(owner, "a_position_center_horizontally");
    }

    @Override
    protected void transform(AbstractOverlay overlay) {
        overlay.getTransform().translateX(centerOffset(overlay, 0));
    }
}
