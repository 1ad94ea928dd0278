package unnamed;

/**
 * View events that methods marked with {@link EventHandler} can handle.
 */
public class ViewEvent {

    public enum ViewEventType {
        CLICK,
        LONG_CLICK,
        TOUCH
    }
}
