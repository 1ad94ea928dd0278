package unnamed;

/**
 * Position panel right arrow: sends message 2 on press and 0 on release; the handles are hidden
 * while the finger is down.
 */
public class MoveRightTouchListener extends HoldTouchListener2 {
    public MoveRightTouchListener(ArrangeToolController owner) {
        super(owner, ArrangeToolHandler.MSG_RIGHT);
    }
}
