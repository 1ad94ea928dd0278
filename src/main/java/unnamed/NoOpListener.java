/*
 * A ProjectCallback whose event methods all do nothing and whose isLoading always returns false,
 * so it can stand in where no reaction is wanted.
 */
package unnamed;

public class NoOpListener implements ProjectCallback {
    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onItemSelected(FilterInput.Item selectedItem) {

    }

    @Override
    public void onFileOpened(FileSource source, String filepath) {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
