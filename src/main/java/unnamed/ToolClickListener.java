package unnamed;

/**
 * Taps on the shape tools strip go to ToolPanelController.onToolClicked.
 */
public class ToolClickListener implements ItemActionListener {
    public final ToolPanelController owner;

    public ToolClickListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        owner.onToolClicked(position);
    }
}
