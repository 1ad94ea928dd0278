/*
 * Opens the home activity's editor for any item action. The event id and type are ignored, and
 * data[0] must be a non-null Integer holding the background id.
 */
package unnamed;

import com.next.atextxt.ui.home.HomeActivity;

public class HomeActivityEventListener implements ItemActionListener {
    public final HomeActivity activity;

    public HomeActivityEventListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int eventId, ActionType type, Object... data) {
        int backgroundId = (Integer) data[0];
        activity.openEditorWithBackground(backgroundId);
    }
}
