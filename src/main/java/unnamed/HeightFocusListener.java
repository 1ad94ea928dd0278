package unnamed;

import android.view.View;

/**
 * When the height field gains focus, edits there drive the width, and the width watcher stops
 * rescaling the height.
 */
public class HeightFocusListener implements View.OnFocusChangeListener {
    public final ResizeBackgroundDialog dialog;

    public HeightFocusListener(ResizeBackgroundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ResizeBackgroundDialog.setKeepAspectRatio(dialog, false);
        }
    }
}
