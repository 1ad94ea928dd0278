package unnamed;

import android.view.View;

/** Closes the resize dialog without changing the background. */
public class CancelResizeClickListener implements View.OnClickListener {
    public final ResizeBackgroundDialog dialog;

    public CancelResizeClickListener(ResizeBackgroundDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
