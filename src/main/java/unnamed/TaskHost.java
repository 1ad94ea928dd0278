package unnamed;

/**
 * Owns a dispatcher that deferred calls (DeferredCallRunnable) hand their request codes to.
 */
public class TaskHost {

    public interface Dispatcher {
        void dispatch(int code);
    }

    public final Dispatcher dispatcher;

    public TaskHost(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
