package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.ShareClickedReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The preview's share button: the rendered image goes to the system share sheet. From API 22 the
 * sheet reports the chosen app to ShareClickedReceiver.
 */
public class ShareClickListener implements View.OnClickListener {

    /**
     * EditorActivity.onActivityResult saves the draft when the share activity returns.
     */
    public static final int REQUEST_SHARE = 7;

    public final SaveSharePreviewFragment fragment;

    public ShareClickListener(SaveSharePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing is shared while the preview is still rendering.
        if (!fragment.isShareEnabled()) {
            return;
        }
        AnalyticsEvents.logPreviewShareTap();
        share(fragment, null);
    }

    /**
     * Writes the rendered image as a PNG into the temp folder and sends it with ACTION_SEND, to
     * the given app or, with a null package, through the share sheet.
     */
    public static void share(SaveSharePreviewFragment fragment, String packageName) {
        EditorActivity activity = fragment.getEditorActivity();
        if (activity == null) {
            return;
        }
        Bitmap bitmap = activity.getEditorState().getResultBitmap();
        File file = new File(PathUtils.getTempDirectory() + "share/"
                + activity.getString(R.string.image_pre_name) + "_" + System.currentTimeMillis() + ".png");
        if (bitmap == null || !writePng(bitmap, file)) {
            ToastHelper.showMessage(activity, R.string.gen_problem);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        Uri uri = FileUtils.getUriForFile(file, intent, DeviceLimits.getFileProviderAuthority(), activity);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Back on the preview, the busy flag makes it show the done button.
        activity.setBusy(true);

        if (packageName != null) {
            intent.setPackage(packageName);
            activity.startActivityForResult(intent, REQUEST_SHARE);
            return;
        }

        Intent chooser;
        if (Build.VERSION.SDK_INT >= 22) {
            // The system adds the chosen component to this intent, so it must stay mutable.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            PendingIntent chosen = PendingIntent.getBroadcast(activity, 0,
                    new Intent(activity, ShareClickedReceiver.class), flags);
            chooser = Intent.createChooser(intent, activity.getString(R.string.gen_share), chosen.getIntentSender());
        } else {
            chooser = Intent.createChooser(intent, activity.getString(R.string.gen_share));
        }
        activity.startActivityForResult(chooser, REQUEST_SHARE);
    }

    public static boolean writePng(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorLogger.logError("share image", e);
            return false;
        }
    }
}
