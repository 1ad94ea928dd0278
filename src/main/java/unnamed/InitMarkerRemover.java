/*
 * Deletes the crash reporter's initialization marker for the given core and logs the result. The
 * value is true only when remove() reports a deletion; an exception is logged and returned as
 * false, so a caller never sees it thrown.
 */
package unnamed;

import java.util.concurrent.Callable;

public class InitMarkerRemover implements Callable<Boolean> {
    public final CrashReportingCore core;

    public InitMarkerRemover(CrashReportingCore core) {
        this.core = core;
    }

    @Override
    public Boolean call() {
        try {
            boolean deleted = CrashReportingCore.getInitializationMarker(core).remove();
            CrashlyticsLogger.getLogger().debug("CrashlyticsCore", "Initialization marker file removed: " + deleted);
            return Boolean.valueOf(deleted);
        } catch (Exception e) {
            CrashlyticsLogger.getLogger().error("CrashlyticsCore", "Problem encountered deleting Crashlytics initialization marker.", e);
            return Boolean.valueOf(false);
        }
    }
}
