package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Repeats the text size change of the full-screen format editor while a size button is held:
 * each message changes the size of the selected range (the whole text when nothing is selected)
 * by one step and schedules the next one. The longer the button is held, the bigger and faster
 * the steps get.
 */
public class FormatHandler extends Handler {

    public static final int MSG_SIZE_UP = 1;
    public static final int MSG_SIZE_DOWN = 2;
    /**
     * Delay before the first repeat, then between repeats.
     */
    public static final long FIRST_REPEAT_DELAY_MS = 400;
    public static final long REPEAT_DELAY_MS = 80;
    public static final int MIN_TEXT_SIZE = 4;

    public final FormatFullscreenFragment fragment;

    public FormatHandler(FormatFullscreenFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int count;
        int direction;
        if (msg.what == MSG_SIZE_UP) {
            count = FormatFullscreenFragment.incrementSizeUpCount(fragment);
            direction = 1;
        } else if (msg.what == MSG_SIZE_DOWN) {
            count = fragment.sizeDownCount;
            FormatFullscreenFragment.setSizeDownCount(fragment, count + 1);
            direction = -1;
        } else {
            return;
        }
        if (!changeSize(direction * stepFor(count))) {
            return;
        }
        sendEmptyMessageDelayed(msg.what, count <= 1 ? FIRST_REPEAT_DELAY_MS : REPEAT_DELAY_MS);
    }

    /**
     * 1 for the first presses, growing by one every ten repeats.
     */
    public static int stepFor(int count) {
        return 1 + count / 10;
    }

    /**
     * Returns false when there is nothing to change (the fragment is gone or no text is
     * selected).
     */
    public final boolean changeSize(int delta) {
        if (!(fragment.getActivity() instanceof EditorActivity)) {
            return false;
        }
        TextOverlay overlay = ((EditorActivity) fragment.getActivity()).getEditorState().getSelectedTextOverlay();
        AwesomeTextView editor = FormatFullscreenFragment.getEditor(fragment);
        if (overlay == null || editor == null) {
            return false;
        }
        FontUtils.onSelectionIdle(editor);
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        int size = currentSize(overlay, start);
        int newSize = Math.max(MIN_TEXT_SIZE, size + delta);
        overlay.setSizeRange(newSize, start, end, true);
        editor.displayOverlay(overlay);
        if (FormatFullscreenFragment.getFontSizeLabel(fragment) != null) {
            FormatFullscreenFragment.getFontSizeLabel(fragment).setText(String.valueOf(newSize));
        }
        return true;
    }

    /**
     * The size of the character at the start of the range.
     */
    public static int currentSize(TextOverlay overlay, int start) {
        int size = overlay.getStyle().getTextSize().getSizeBefore(start + 1);
        return size > 0 ? size : com.next.atextxt.overlay.TextOverlayStyle.DEFAULT_TEXT_SIZE;
    }
}
