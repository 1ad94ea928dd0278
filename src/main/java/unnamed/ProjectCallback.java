/*
 * Stoppable callback told of a load's start, an item selection, an opened file and completion.
 */
package unnamed;

public interface ProjectCallback extends Stoppable {
    void onLoadStarted();
    void onItemSelected(FilterInput.Item item);
    void onFileOpened(FileSource fileSource, String path);
    void onFinished();
}
