package unnamed;

/**
 * Press and hold on the size-up button of the full-screen format editor: the size grows at once
 * and keeps growing until the button is released. One hold is one undo step.
 */
public class SizeUpTouchListener extends SizeHoldTouchListener {

    public SizeUpTouchListener(FormatFullscreenFragment fragment) {
        super(fragment, FormatHandler.MSG_SIZE_UP);
    }

    @Override
    protected void startCount() {
        FormatFullscreenFragment.setSizeUpCount(fragment, 1);
    }
}
