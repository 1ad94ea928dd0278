package unnamed;

/**
 * Posted to the tools list so the scroll runs after its pending layout.
 */
public class ScrollToToolRunnable implements Runnable {
    public final TextToolsController owner;
    public final int position;

    public ScrollToToolRunnable(TextToolsController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        ScrollUtils.scrollToPosition(owner.toolsRecycler, position);
    }
}
