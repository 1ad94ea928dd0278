/*
 * Manages one named empty marker file inside the file store's directory. Create, check and delete
 * each rebuild the path from the store's current directory, so all three act on the same file only
 * while that directory stays the same.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CrashMarker {

    public final String markerName;
    public final FileStore fileStore;

    public CrashMarker(String markerName, FileStore fileStore) {
        this.markerName = markerName;
        this.fileStore = fileStore;
    }

    /**
     * Returns false when the file already exists or creation fails. An IOException is logged with
     * the marker name and is not rethrown.
     */
    public boolean createMarker() {
        boolean result = false;
        try {
            result = this.getMarkerFile().createNewFile();
        } catch (IOException e) {
            CrashlyticsLogger.getLogger().error("CrashlyticsCore", "Error creating marker: " + this.markerName, e);
        }
        return result;
    }

    public final File getMarkerFile() {
        return new File(this.fileStore.getDirectory(), this.markerName);
    }

    public boolean markerExists() {
        return this.getMarkerFile().exists();
    }

    public boolean deleteMarker() {
        return this.getMarkerFile().delete();
    }

}
