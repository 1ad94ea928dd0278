package unnamed;

import com.next.atextxt.overlay.AbstractOverlay;

/**
 * Position panel: centres the selected overlay vertically on the background, as one undo step.
 */
public class AlignVerticallyClickListener extends TransformClickListener {
    public AlignVerticallyClickListener(ArrangeToolController owner) {
        super(owner, "a_position_center_vertically");
    }

    @Override
    protected void transform(AbstractOverlay overlay) {
        overlay.getTransform().translateY(centerOffset(overlay, 1));
    }
}
