package unnamed;

/**
 * Press and hold on the size-down button of the full-screen format editor: the size shrinks at
 * once and keeps shrinking until the button is released. One hold is one undo step.
 */
public class SizeDownTouchListener extends SizeHoldTouchListener {

    public SizeDownTouchListener(FormatFullscreenFragment fragment) {
        super(fragment, FormatHandler.MSG_SIZE_DOWN);
    }

    @Override
    protected void startCount() {
        FormatFullscreenFragment.setSizeDownCount(fragment, 1);
    }
}
