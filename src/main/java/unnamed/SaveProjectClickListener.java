/*
 * Saves the current design as a project on tap. It overwrites the project named by the intent's
 * "openProjectDir" extra when it can, and otherwise creates a new one. Then it shows a toast and,
 * on success, the done icon.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * The preview's "save project" button. A project opened from Home is saved over itself; any other
 * design becomes a new project, named by the current time, which later saves then update.
 */
public class SaveProjectClickListener implements View.OnClickListener {
    public final SaveSharePreviewFragment fragment;

    public SaveProjectClickListener(SaveSharePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EditorActivity activity = fragment.getEditorActivity();
        if (activity == null) {
            return;
        }
        AnalyticsEvents.logPreviewSaveProjectTap();

        String projectName = activity.getIntent().getStringExtra("openProjectDir");
        boolean saved;
        // Overwrites only when the extra is set, is not a draft name and the project still exists.
        // A missing, draft or deleted name makes a new project.
        if (projectName != null && !ProjectStore.isDraftName(projectName) && ProjectStore.projectExists(projectName)) {
            saved = ProjectStore.saveExistingProject(projectName, activity.getEditorState());
            if (saved) {
                AnalyticsEvents.logPreviewSaveProjectDoneEdit();
            }
        } else {
            projectName = String.valueOf(System.currentTimeMillis());
            saved = ProjectStore.saveNewProject(projectName, activity.getEditorState());
            if (saved) {
                AnalyticsEvents.logPreviewSaveProjectDoneNew();
                // The extra is set only after a successful save, so the next tap overwrites this
                // project. After a failed save the next tap creates a new project again.
                activity.getIntent().putExtra("openProjectDir", projectName);
            }
        }

        if (saved) {
            ToastHelper.showMessage(activity, R.string.gen_successfully_saved);
            fragment.showDoneIcon();
        } else {
            ToastHelper.showMessage(activity, R.string.gen_problem);
        }
    }
}
