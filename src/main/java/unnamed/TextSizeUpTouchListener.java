package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel "A+": while held, the selected range grows step by step (TouchRepeatHandler).
 */
public class TextSizeUpTouchListener extends TextSizeTouchListener {
    public TextSizeUpTouchListener(TextToolsController owner, AwesomeTextView rangeSelector, ObjectAnimator pulse,
            View guide, View otherGuide) {
        super(owner, rangeSelector, pulse, guide, otherGuide, "a_guideTextSizeUpTap", TouchRepeatHandler.MSG_TEXT_SIZE_UP);
    }
}
