package unnamed;

import android.view.View;

/**
 * The top bar's next button: goes on to the save and share preview.
 */
public class SaveShareClickListener implements View.OnClickListener {

    public final EditorToolbar toolbar;

    public SaveShareClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.prepareForPreview();
    }
}
