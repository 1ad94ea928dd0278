package unnamed;

/**
 * A panel whose clicks are reported to one listener.
 */
public class ToolPanel {

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static Listener getListener(ToolPanel panel) {
        return panel.listener;
    }

    public interface Listener {
        void handleClick();
    }
}
