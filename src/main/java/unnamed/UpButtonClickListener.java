package unnamed;

import android.content.Intent;
import android.view.View;

import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

/**
 * The top bar's Up button: the design is kept as the draft and the editor closes to the home
 * screen (started first when the editor is the only screen of its task, e.g. after a share).
 */
public class UpButtonClickListener implements View.OnClickListener {

    public final EditorToolbar toolbar;

    public UpButtonClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        EditorActivity activity = toolbar.editorActivity;
        FeedbackPlayer.saveDraft(activity.getEditorState());
        if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        }
        activity.finish();
    }
}
