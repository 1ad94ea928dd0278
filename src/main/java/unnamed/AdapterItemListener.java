package unnamed;

/**
 * An adapter's item listener as the item click listeners see it: besides onItemAction it takes
 * a plain click (position and kind, no extras).
 */
public interface AdapterItemListener extends ItemActionListener {

    default void onItemClick(int position, ActionType actionType) {
        onItemAction(position, actionType);
    }

    /**
     * The listener itself when it already is one, otherwise a view of it; null stays null.
     */
    static AdapterItemListener of(ItemActionListener listener) {
        if (listener == null || listener instanceof AdapterItemListener) {
            return (AdapterItemListener) listener;
        }
        return listener::onItemAction;
    }
}
