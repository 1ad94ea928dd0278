package unnamed;

/**
 * Taps on the text tools strip go to TextToolsController.onToolSelected.
 */
public class ToolSelectListener implements ItemActionListener {
    public final TextToolsController owner;

    public ToolSelectListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        owner.onToolSelected(position);
    }
}
