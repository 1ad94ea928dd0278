package unnamed;

/**
 * Runs a task and logs any exception it throws instead of letting it propagate.
 */
public class SafeRunnable implements Runnable {

  public final Runnable task;
  public final BackgroundWorker controller;

  public SafeRunnable(BackgroundWorker controller, Runnable task) {
    this.controller = controller;
    this.task = task;
  }

  @Override
  public void run() {
    // Any Exception is logged and swallowed, so the calling thread keeps running; Errors still
    // propagate.
    try {
      task.run();
    } catch (Exception ex) {
      CrashlyticsLogger.getInstance()
          .logError("CrashlyticsCore", "Failed to execute task.", ex);
    }
  }

}
