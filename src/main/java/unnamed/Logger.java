/*
 * Static wrapper around android.util.Log with one global switch. The info, warn and debug methods,
 * and their varargs forms that join their arguments, write only while enabled is true and
 * otherwise return 0. warnWithThrowable and error write regardless of the switch.
 */
package unnamed;

import android.util.Log;

public class Logger {
  /**
   * Starts as true, so logging stays on until setEnabled(false) is called; the switch affects all
   * callers.
   */
  public static boolean enabled = true;

  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  public static int info(String tag, String message) {
    // Stays 0 when logging is off; otherwise it holds the value Log returns.
    int result = 0;
    if (enabled) {
      result = Log.i(tag, message);
    }
    return result;
  }

  public static int warn(String tag, String message) {
    int result = 0;
    if (enabled) {
      result = Log.w(tag, message);
    }
    return result;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static int debug(String tag, String message) {
    int result = 0;
    if (enabled) {
      result = Log.d(tag, message);
    }
    return result;
  }

  public static int warnWithThrowable(String tag, String message, Throwable throwable) {
    // Not checked against enabled, so warnings with a throwable are written even when logging is
    // off.
    return Log.w(tag, message, throwable);
  }

  public static int warnAll(String tag, Object... objects) {
    int result = 0;
    if (enabled) {
      // Arguments are joined with no separator, so warnAll(tag, "n=", 5) writes "n=5"; a null
      // element adds the text "null".
      StringBuilder stringBuilder = new StringBuilder();
      for (Object obj : objects) {
        stringBuilder.append(obj);
      }
      result = Log.w(tag, stringBuilder.toString());
    }

    return result;
  }

  public static int infoAll(String tag, Object... objects) {
    int result = 0;
    if (enabled) {
      StringBuilder stringBuilder = new StringBuilder();
      for (Object obj : objects) {
        stringBuilder.append(obj);
      }
      result = Log.i(tag, stringBuilder.toString());
    }

    return result;
  }

  public static int debugAll(String tag, Object... objects) {
    int result = 0;
    if (enabled) {
      StringBuilder stringBuilder = new StringBuilder();
      for (Object obj : objects) {
        stringBuilder.append(obj);
      }
      result = Log.d(tag, stringBuilder.toString());
    }

    return result;
  }

  /**
   * Not checked against enabled, so errors are always written.
   */
  public static int error(String tag, String message, Throwable throwable) {
    return Log.e(tag, message, throwable);
  }
}
