/*
 * Defers a crash report: when run, it passes the stored time, thread and throwable to
 * CrashReporter.reportCrash unless the reporter says the crash is already handled.
 */
package unnamed;

import java.util.Date;

public class CrashReportTask implements Runnable {

    public final CrashReporter crashHandler;
    public final Date date;
    public final Thread thread;
    public final Throwable throwable;

    public CrashReportTask(
            CrashReporter crashHandler,
            Date date,
            Thread thread,
            Throwable throwable
    ) {
        this.crashHandler = crashHandler;
        this.date = date;
        this.thread = thread;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // The handled check runs when the task runs, not when it is built, so a crash marked
        // handled in between is skipped.
        if (!crashHandler.isHandled()) {
            CrashReporter.reportCrash(crashHandler, date, thread, throwable);
        }
    }
}
