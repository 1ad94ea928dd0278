/*
 * Runnable that, when run, passes the stored IOException to the onError method of the listener
 * that ErrorNotifier.getListener returns for the owner.
 */
package unnamed;

import java.io.IOException;

public final class IoErrorTask implements Runnable {
    public final ErrorNotifier owner;
    public final IOException error;

    public IoErrorTask(ErrorNotifier errorNotifier, IOException error) {
        this.owner = errorNotifier;
        this.error = error;
    }

    @Override
    public final void run() {
        ErrorNotifier.getListener(this.owner).onError(this.error);
    }
}
