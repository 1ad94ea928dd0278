/*
 * Crash report of type JAVA, backed by an identifier and an array of files. Each report starts
 * with its own copy of CrashReportHeaders.DEFAULTS and exposes it only through a read-only view.
 * getFile and getFileName use the first file, so the array must be non-empty for those calls.
 * remove logs each file's path and then deletes that file.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaCrashReport2 implements CrashReport {

    public final File[] files;
    public final String reportId;

    public final Map<String, String> customHeaders;

    public JavaCrashReport2(String reportId, File[] files) {
        this.files = files;
        customHeaders = new HashMap<>(CrashReportHeaders.DEFAULTS);
        this.reportId = reportId;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public String getIdentifier() {
        return reportId;
    }

    @Override
    public File getFile() {
        return files[0];
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getFileName() {
        return files[0].getName();
    }

    @Override
    public CrashReport.Type getType() {
        return CrashReport.Type.JAVA;
    }

    @Override
    public void remove() {
        for(File file : files) {
            final CrashlyticsLogger logger = CrashlyticsLogger.getInstance();
            logger.logInfo("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }
}
