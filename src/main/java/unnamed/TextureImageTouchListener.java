package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Texture panel "hold to show the photo": while pressed, the texture is painted over the text's
 * whole box (TextOverlay.enableStrokeTexture), so the user sees which part of the photo fills the
 * letters; releasing restores the normal fill.
 */
public class TextureImageTouchListener implements View.OnTouchListener {
    public final TextToolsController owner;
    public final View panelView;
    public final SwitchCompat toggle;

    public TextureImageTouchListener(TextToolsController owner, View panelView, SwitchCompat toggle) {
        this.owner = owner;
        this.panelView = panelView;
        this.toggle = toggle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                overlay.enableStrokeTexture();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                overlay.applyPendingTexture();
                overlay.notifyChanged();
                TextToolsController.accessUpdateTextureToggle(owner, overlay, panelView, toggle);
                break;
            default:
                break;
        }
        return true;
    }
}
