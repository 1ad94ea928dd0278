/*
 * Callback for an action on a list item, given its position, action type and extra data.
 */
package unnamed;

public interface ItemActionListener {
    void onItemAction(int position, ActionType actionType, Object... data);
}
