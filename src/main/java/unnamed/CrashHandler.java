/*
 * Process-wide uncaught-exception handler. On a crash it logs the error and then takes one of two
 * paths. It either passes the throwable to an optional callback, or opens an error screen and
 * kills the process; the error screen receives the throwable, the home activity class and an email
 * address. If that handling itself throws, the app is restarted at the home activity instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.solsavex.common.uncaughtEx.UncaughtExceptionActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public CrashCallback callback;
    public Class homeActivity;
    public String emailAddress;

    public interface CrashCallback {
        boolean canHandle();
        void handle(Throwable ex);
    }

    public CrashHandler(Context context, Class home_activity, String emailAddressTo, CrashCallback callback) {
        this.context = context;
        homeActivity = home_activity;
        emailAddress = emailAddressTo;
        this.callback = callback;
    }

    /**
     * Installs a new handler only when the current default is not already one of these, so
     * repeated calls keep the first registration. It returns false in every case.
     */
    public static boolean register(Context context, Class home_activity, String emailAddressTo, CrashCallback callback) {
        Logger.info("uncaughtEx", "Registering default exception handler");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != null) {
            Logger.debug("uncaughtEx", "current handler class=" + current.getClass().getName());
        }
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, home_activity, emailAddressTo, callback));
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // A null callback counts as unable to handle, which sends the crash to the error
            // screen.
            boolean canHandle = callback != null && callback.canHandle();
            Logger.debug("uncaughtEx", "uncaughtException, printing stack trace canHandle=" + canHandle);
            ErrorLogger.logError("uncaughtException canHandle=" + canHandle, ex);

            if (canHandle) {
                callback.handle(ex);
            }
            else {
                Logger.debug("uncaughtEx", "uncaughtException, opening handler Activity");
                Intent intent = new Intent(context, UncaughtExceptionActivity.class);
                intent.putExtra("exceptionKey", ex);
                // Needed because the stored context need not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("homeActivityExtra", homeActivity);
                intent.putExtra("emailAddressToExtra", emailAddress);
                context.startActivity(intent);
                Logger.debug("uncaughtEx", "uncaughtException, killing current process");
                Process.killProcess(Process.myPid());
            }
        }
        catch (Exception e) {
            // Any exception raised while handling, including one from the callback, ends here and
            // restarts the app.
            ErrorLogger.logError("Crash in uncaughtException()", e);
            ClipboardHelper.restartApp(context, homeActivity);
        }
    }
}
