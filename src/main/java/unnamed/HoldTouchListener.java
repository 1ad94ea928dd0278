package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;

public class HoldTouchListener implements View.OnTouchListener{
    public final TextToolsController host;
    public final View view;

    public HoldTouchListener(TextToolsController textToolsController, View view) {
        this.host = textToolsController;
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.touchHandler.sendEmptyMessage(11);
                TextOverlay overlay = TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay();
                if (overlay != null) {
                    overlay.setShadowFlag(true);
                    host.updateShadowPanel(overlay, this.view);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                host.touchHandler.sendEmptyMessage(0);
                break;
        }
        return true;
    }
}
