package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows the top bar's ad button once the "editor_toolbar" native ad has arrived.
 */
public class ToolbarAdLoadListener implements BannerAdProvider.BannerAdListener {

    public final EditorToolbar toolbar;
    public final ImageView adButton;

    public ToolbarAdLoadListener(EditorToolbar toolbar, ImageView adButton) {
        this.toolbar = toolbar;
        this.adButton = adButton;
    }

    @Override
    public void onAdLoaded() {
        if (toolbar.editorActivity.isFinishing()) {
            return;
        }
        adButton.setVisibility(View.VISIBLE);
    }
}
