package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Hold-to-repeat for the text tool buttons. A button sends its message on press and 0 on
 * release; while a message is active the handler applies one step and sends it again after
 * REPEAT_DELAY_MS. Steps grow while the button is held (the controller's counters start at 1 and
 * are reset on release): shadowCounter for moves, colorCounter for text size.
 */
public class TouchRepeatHandler extends Handler {
    public static final int MSG_STOP = 0;
    public static final int MSG_TEXT_SIZE_UP = 1;
    public static final int MSG_TEXT_SIZE_DOWN = 2;
    public static final int MSG_SHADOW_LEFT = 9;
    public static final int MSG_SHADOW_RIGHT = 10;
    public static final int MSG_SHADOW_UP = 11;
    public static final int MSG_SHADOW_DOWN = 12;
    public static final int MSG_TEXTURE_LEFT = 13;
    public static final int MSG_TEXTURE_RIGHT = 14;
    public static final int MSG_TEXTURE_UP = 15;
    public static final int MSG_TEXTURE_DOWN = 16;

    public static final long REPEAT_DELAY_MS = 50L;
    /** The first repeat waits longer, so a short tap makes exactly one step. */
    public static final long FIRST_REPEAT_DELAY_MS = 300L;

    public final TextToolsController owner;

    /** True from the first step of a press until its release. */
    public boolean repeating;

    public TouchRepeatHandler(TextToolsController owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_STOP) {
            for (int what = MSG_TEXT_SIZE_UP; what <= MSG_TEXTURE_DOWN; what++) {
                removeMessages(what);
            }
            TextToolsController.setShadowCounter(owner, 1);
            TextToolsController.setColorCounter(owner, 1);
            repeating = false;
            return;
        }

        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        // A fresh press waits longer before its first repeat.
        boolean first = !repeating;
        repeating = true;
        switch (msg.what) {
            case MSG_TEXT_SIZE_UP:
                changeTextSize(overlay, +1);
                break;
            case MSG_TEXT_SIZE_DOWN:
                changeTextSize(overlay, -1);
                break;
            case MSG_SHADOW_LEFT:
                overlay.shiftHorizontal(-TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_SHADOW_RIGHT:
                overlay.shiftHorizontal(TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_SHADOW_UP:
                overlay.shiftVertical(-TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_SHADOW_DOWN:
                overlay.shiftVertical(TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_TEXTURE_LEFT:
                overlay.shiftTextureX(-TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_TEXTURE_RIGHT:
                overlay.shiftTextureX(TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_TEXTURE_UP:
                overlay.shiftTextureY(-TextToolsController.postIncrementShadowCounter(owner));
                break;
            case MSG_TEXTURE_DOWN:
                overlay.shiftTextureY(TextToolsController.postIncrementShadowCounter(owner));
                break;
            default:
                return;
        }
        TextToolsController.getActivity(owner).getEditorView().invalidate();
        sendEmptyMessageDelayed(msg.what, first ? FIRST_REPEAT_DELAY_MS : REPEAT_DELAY_MS);
    }

    /**
     * One size step for the format panel's selected range. The step is in dp and grows while the
     * button is held; the new size is the size at the selection end plus the step, never below
     * 1 dp.
     */
    public final void changeTextSize(TextOverlay overlay, int direction) {
        View panel = owner.panelViews.get(EditorTool.FORMAT);
        if (panel == null) {
            return;
        }
        AwesomeTextView rangeSelector = panel.findViewById(R.id.format_range_selector);
        int start = Math.min(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        int end = Math.max(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        if (start < 0 || end <= start) {
            start = 0;
            end = overlay.getText().length();
        }

        int current = overlay.getStyle().getTextSize().getSizeBefore(end);
        if (current <= 0) {
            current = TextOverlayStyle.DEFAULT_TEXT_SIZE;
        }
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                panel.getResources().getDisplayMetrics());
        // 1 dp per step for the first four steps, 2 dp for the next four, and so on.
        int step = Math.max(1, Math.round(dp * (1 + (TextToolsController.postIncrementColorCounter(owner) - 1) / 4)));
        int size = Math.max(Math.round(dp), current + direction * step);
        overlay.setSizeRange(size, start, end, false);

        TextView label = panel.findViewById(R.id.textsize_label);
        label.setText(String.valueOf(size));
    }
}
