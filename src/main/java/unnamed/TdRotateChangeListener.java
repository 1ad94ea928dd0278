package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Keeps the Z axis slider of the 3D rotate panel in step when the overlay is rotated with its
 * on-canvas handles.
 */
public class TdRotateChangeListener implements TransformHandles.ChangeListener {
    public final TextToolsController owner;
    public final TextOverlay overlay;
    public final View panelView;

    public TdRotateChangeListener(TextToolsController owner, TextOverlay overlay, View panelView) {
        this.owner = owner;
        this.overlay = overlay;
        this.panelView = panelView;
    }

    @Override
    public void onChanged() {
        TextToolsController.accessUpdateAxisZ(owner, overlay, panelView);
    }
}
