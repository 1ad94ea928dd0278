/*
 * Contract for a store that writes byte data as files and lets callers list, count and range-check
 * those files, take a limited batch of them, and remove them.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileStore {
    List<File> listFiles();
    boolean isEmpty();
    boolean isInRange(int sl, int limit);
    int getFileCount();
    List<File> getFiles(int limit);
    void removeFile(String fileName);
    void removeFiles(List<File> filesToRemove);
    void clear();
    void writeData(byte[] fileData);
}
