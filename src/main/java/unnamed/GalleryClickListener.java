package unnamed;

import android.view.View;

/**
 * The gallery button of the background menu: a picked image becomes the background (request 1,
 * handled in EditorActivity.onActivityResult).
 */
public class GalleryClickListener implements View.OnClickListener {

    public final EditorToolbar toolbar;

    public GalleryClickListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        GalleryLauncher.launch(toolbar.editorActivity, 1);
    }
}
