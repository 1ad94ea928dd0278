package unnamed;

import java.io.IOException;

/**
 * Holds the listener an IoErrorTask reports an I/O error to.
 */
public class ErrorNotifier {

    public interface ErrorListener {
        void onError(IOException error);
    }

    public final ErrorListener listener;

    public ErrorNotifier(ErrorListener listener) {
        this.listener = listener;
    }

    public static ErrorListener getListener(ErrorNotifier notifier) {
        return notifier.listener;
    }
}
