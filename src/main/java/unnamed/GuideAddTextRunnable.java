/*
 * Runs one onboarding step: it sets the add-text-focus state and shows the add-text guide. When
 * the guide calls back, a task posted on the add-text button runs 500 ms later; it opens a "Guide"
 * text overlay, sets the add-text-screen state and logs the event.
 */
package unnamed;

import android.app.Activity;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

public class GuideAddTextRunnable implements Runnable {

    public final AddButtonHintTask host;

    public GuideAddTextRunnable(AddButtonHintTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        OnboardingHelper.setOnBoardingState("EDITOR_ADD_TEXT_FOCUS");
        OnboardingHelper.showAddTextGuide((Activity) host.activity, () -> {
            host.activity.findViewById(R.id.btn_addtext).postDelayed(() -> {
                host.activity.getUiManager().getTopBar().addTextOverlay("Guide");
                OnboardingHelper.setOnBoardingState("EDITOR_ADD_TEXT_SCREEN");
                AnalyticsEvents.logRawEvent("a_guideAddTextScreen");
            }, 500);
        });
    }
}
