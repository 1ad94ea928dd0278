package unnamed;

/**
 * Position panel down arrow: sends message 4 on press and 0 on release; the handles are hidden
 * while the finger is down.
 */
public class MoveDownTouchListener extends HoldTouchListener2 {
    public MoveDownTouchListener(ArrangeToolController owner) {
        super(owner, ArrangeToolHandler.MSG_DOWN);
    }
}
