/*
 * Routes errors. With DebugLog enabled it only prints the stack trace; otherwise, while enabled,
 * it sends the message (if any) and the throwable to CrashReporter, and while disabled it drops
 * them.
 */
package unnamed;

public class ErrorLogger {
    public static boolean enabled = true;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void logError(String message) {
        logError(message, new Exception(message));
    }

    public static void logError(Throwable e) {
        logError(null, e);
    }

    public static void logError(String message, Throwable e) {
        if (DebugLog.isEnabled()) {
            e.printStackTrace();
        } else if (enabled) {
            if (message != null) {
                CrashReporter.log(message);
            }
            CrashReporter.logException(e);
        }
    }
}
