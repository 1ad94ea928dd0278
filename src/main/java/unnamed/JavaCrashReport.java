/*
 * Wraps one crash report file as a Java-type Report. It offers the file, a one-element file array,
 * read-only custom headers and an identifier built from the file name, and remove() deletes the
 * file after logging.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaCrashReport implements Report {
    public final File file;
    public final File[] files;
    public final Map<String, String> customHeaders;

    public JavaCrashReport(File reportFile) {
        this(reportFile, Collections.<String, String>emptyMap());
    }

    public JavaCrashReport(File reportFile, Map<String, String> customHeaders) {
        this.file = reportFile;
        this.files = new File[] { reportFile };
        // Headers are put into a new HashMap, so the caller's map is not changed. A zero-length
        // file, which includes one that does not exist, also gets EMPTY_REPORT_HEADERS, and these
        // override equal keys.
        this.customHeaders = new HashMap<>(customHeaders);

        if (this.file.length() == 0) {
            this.customHeaders.putAll(ReportHeaders.EMPTY_REPORT_HEADERS);
        }
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public String getIdentifier() {
        // Drops the last extension: "abc.cls" gives "abc". The name must contain a dot, or
        // substring(0, -1) throws.
        final String fileName = getFileName();
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public Report.Type getType() {
        return Report.Type.JAVA;
    }

    @Override
    public void remove() {
        final CrashlyticsLogger logger = CrashlyticsLogger.getLogger();
        logger.d("CrashlyticsCore", "Removing report at " + file.getPath());
        file.delete();
    }
}
