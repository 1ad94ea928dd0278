package unnamed;

import android.widget.ImageView;

import com.next.atextxt.R;

/**
 * After the ad dialog closes, the shown ad is released and the ad button waits (hidden) for the
 * next one.
 */
public class ToolbarAdDialogListener implements ToolbarAdDialog.Listener {

    public final EditorToolbar toolbar;

    public ToolbarAdDialogListener(EditorToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onDismissed() {
        NativeAdManager.getInstance().destroy("editor_toolbar");
        if (toolbar.editorActivity.isFinishing()) {
            return;
        }
        ImageView btnAd = toolbar.topPanel.findViewById(R.id.btn_ad);
        toolbar.setAdButtonState(btnAd);
    }
}
