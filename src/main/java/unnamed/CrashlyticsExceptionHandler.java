/*
 * Handles a thread's uncaught exception by running the report processor first and then the default
 * handler, with isSynchronous passed through as the processor's last argument. Any Exception
 * thrown by the processor is logged. The default handler still runs from the finally block. The
 * flag behind isHandlingException is true from entry until the default handler returns.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashlyticsExceptionHandler implements Thread.UncaughtExceptionHandler {

    interface ReportSupplier {
        CrashReport get();
    }

    interface ReportProcessor {
        void process(ReportSupplier reportSupplier, Thread thread, Throwable exception, boolean source);
    }

    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final AtomicBoolean handlingException;
    public final ReportProcessor reportProcessor;
    public final ReportSupplier reportSupplier;
    public final boolean isSynchronous;

    public CrashlyticsExceptionHandler(ReportProcessor reportProcessor, ReportSupplier reportSupplier, boolean isSynchronous, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reportProcessor = reportProcessor;
        this.reportSupplier = reportSupplier;
        this.isSynchronous = isSynchronous;
        this.defaultHandler = defaultHandler;
        this.handlingException = new AtomicBoolean(false);
    }

    public boolean isHandlingException() {
        return this.handlingException.get();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The flag is set before processing so that it covers the whole report. It is cleared only
        // after the default handler, so if that handler throws, the flag stays true.
        this.handlingException.set(true);

        try {
            reportProcessor.process(reportSupplier, thread, ex, isSynchronous);

        } catch (Exception e) {
            CrashlyticsLogger.getLogger().error("CrashlyticsCore", "An error occurred in the uncaught exception handler", e);
        } finally {
            CrashlyticsLogger.getLogger().debug("CrashlyticsCore", "Crashlytics completed exception processing. Invoking default exception handler.");
            defaultHandler.uncaughtException(thread, ex);
            handlingException.set(false);
        }

    }

};
