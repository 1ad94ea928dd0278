package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Shadow panel right arrow: while held, the shadow moves right (message 10, released with 0).
 */
public class ShadowRightTouchListener implements View.OnTouchListener {
    public final TextToolsController host;
    public final View view;

    public ShadowRightTouchListener(TextToolsController host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.touchHandler.sendEmptyMessage(10);
                TextOverlay overlay = TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay();
                if (overlay != null) {
                    overlay.setShadowFlag(true);
                    host.updateShadowPanel(overlay, this.view);
                }
                break;
            case MotionEvent.ACTION_UP:
                host.touchHandler.sendEmptyMessage(0);
                break;
        }
        return true;
    }
}
