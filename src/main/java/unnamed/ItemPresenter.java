package unnamed;

/**
 * Presents one item and reports clicks on it to a callback.
 */
public class ItemPresenter {

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static Callback getCallback(ItemPresenter presenter) {
        return presenter.callback;
    }

    public interface Callback {
        void onClicked();
    }
}
