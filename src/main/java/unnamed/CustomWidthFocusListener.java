package unnamed;

import android.view.View;

/**
 * When the width field gains focus, edits there drive the height (and not the other way round),
 * so the two linked watchers never set each other in a loop.
 */
public class CustomWidthFocusListener implements View.OnFocusChangeListener {
    public final ResizeBackgroundDialog dialog;

    public CustomWidthFocusListener(ResizeBackgroundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ResizeBackgroundDialog.setKeepAspectRatio(dialog, true);
        }
    }
}
