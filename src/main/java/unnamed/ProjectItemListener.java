/*
 * Handles both actions that the projects strip reports, with the ProjectEntry in data[0]. Delete
 * removes the folder and the row, and hides the strip once it is empty. A tap on the draft shows
 * the "home_editor" interstitial before NewEditorAction runs. A tap on any other project opens it
 * in the editor by its folder name.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.ui.home.HomeActivity;

/**
 * Projects strip in Home: a tap opens the project (the draft through launchFromDraft), both after
 * the "home_editor" interstitial; the delete button removes the project folder.
 */
public class ProjectItemListener implements ItemActionListener {

    public final HomeActivity activity;
    public final ProjectsAdapter adapter;

    public ProjectItemListener(HomeActivity activity, ProjectsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        ProjectStore.ProjectEntry entry = (ProjectStore.ProjectEntry) data[0];
        if (actionType == ActionType.DELETE) {
            ProjectStore.deleteProjectDir(entry.name);
            adapter.removeItem(entry);
            // When the last row is gone the whole strip is hidden, so Home shows no empty
            // container.
            if (adapter.getItemCount() == 0) {
                activity.findViewById(R.id.projects_container).setVisibility(View.GONE);
            }
            AnalyticsEvents.logProjectDelete();
        } else if (ProjectStore.isDraftName(entry.name)) {
            AnalyticsEvents.logProjectOpenDraft();
            InterstitialAdManager2.getInstance().show("home_editor", AddTextApplication.getInstance(),
                    activity.new NewEditorAction());
        } else {
            activity.openSavedImageInEditor(entry.name);
        }
    }
}
