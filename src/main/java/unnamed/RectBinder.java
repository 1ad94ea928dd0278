/*
 * LayoutBinder for FocusNode that reports a node's bounds by having it fill the caller's Rect.
 */
package unnamed;

import android.graphics.Rect;

public final class RectBinder implements FocusSearchStrategy.LayoutBinder<FocusNode> {
  @Override
    public void getRect(FocusNode node, Rect rect) {
        node.fillBounds(rect);
    }
}
