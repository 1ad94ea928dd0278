package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The done button of the text-entry panel: stops the onboarding pulse around the button, if any,
 * and commits the text.
 */
public class DoneClickListener2 implements View.OnClickListener {

    public final AddTextPanel panel;
    public final ObjectAnimator guideAnimator;
    public final View guideBackground;

    public DoneClickListener2(AddTextPanel panel, ObjectAnimator guideAnimator, View guideBackground) {
        this.panel = panel;
        this.guideAnimator = guideAnimator;
        this.guideBackground = guideBackground;
    }

    @Override
    public void onClick(View v) {
        AddTextPanel.cancelAnimator(panel, guideAnimator, guideBackground);
        panel.commitText("Done button");
    }
}
