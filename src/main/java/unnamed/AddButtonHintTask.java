package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Onboarding step "add text": re-enables the add button, points at it with the add-text guide and,
 * once the user taps the guide, opens the text-entry screen half a second later.
 */
public class AddButtonHintTask implements Runnable {

    public final EditorActivity activity;
    public final View addOverlayButton;

    public AddButtonHintTask(EditorActivity activity, View addOverlayButton) {
        this.activity = activity;
        this.addOverlayButton = addOverlayButton;
    }

    @Override
    public void run() {
        addOverlayButton.setEnabled(true);
        if (!EditorActivity.isEditorActive(activity)) {
            return;
        }
        new GuideAddTextRunnable(this).run();
    }
}
