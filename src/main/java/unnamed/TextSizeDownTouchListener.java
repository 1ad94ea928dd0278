package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel "A-": while held, the selected range shrinks step by step (TouchRepeatHandler).
 */
public class TextSizeDownTouchListener extends TextSizeTouchListener {
    public TextSizeDownTouchListener(TextToolsController owner, AwesomeTextView rangeSelector, ObjectAnimator pulse,
            View guide, View otherGuide) {
        super(owner, rangeSelector, pulse, guide, otherGuide, "a_guideTextSizeDownTap", TouchRepeatHandler.MSG_TEXT_SIZE_DOWN);
    }
}
