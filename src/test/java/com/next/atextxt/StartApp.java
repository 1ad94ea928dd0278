/*
 * Boots the app inside a Robolectric test and records what appears. start builds or resolves an
 * intent and launches its activity. It then replays button presses on whichever dialog is in
 * front, draws the decor view into a PNG and prints the view tree. front, find, print and idName
 * serve those steps. The launch and each press are followed by idling the main looper, so posted
 * work settles before the next look.
 */
package com.next.atextxt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: "Start the app"). With no properties it
 * launches the manifest's launcher activity; start.action, start.type, start.text and start.file
 * make an intent the way another app sends one, and the manifest picks the activity. It writes a
 * screenshot to start.png and prints the visible views (id, class, text); start.press names the
 * buttons to press in turn in the dialog in front.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage reported as mounted and these permissions granted let the app's storage-state
        // and permission checks pass without user action.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String action = System.getProperty("start.action");
        Intent intent;
        if (action == null) {
            // With no start.action, the package's launch intent is used, the same one a home
            // screen would send.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(action);
            String type = System.getProperty("start.type");
            String text = System.getProperty("start.text");
            String file = System.getProperty("start.file");
            Uri uri = file == null ? null : Uri.fromFile(new File(file));
            // VIEW carries the file as data together with its type. Other actions carry the type
            // alone and put the file in EXTRA_STREAM.
            if (Intent.ACTION_VIEW.equals(action)) intent.setDataAndType(uri, type);
            else {
                intent.setType(type);
                if (uri != null) intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
            // Resolution goes through the manifest's intent filters. With no match, the run stops
            // and the message names the intent.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("No activity takes " + intent);
            // Pinning the resolved class gives the intent a component, so the getComponent call
            // below works for both branches.
            intent.setClassName(app, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the view hierarchy exists before it
        // is drawn.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // start.press: texts of the buttons to press in turn, as a person answers the dialogs.
        for (String label : System.getProperty("start.press", "").split(",")) {
            // An unset start.press splits into one empty string, which this skip turns into no
            // presses. Empty entries such as "OK,,Cancel" are skipped the same way.
            if (label.isEmpty()) continue;
            // The front window is looked up again for every label, because a press may close one
            // dialog and open another.
            View button = find(front(activity), label);
            if (button == null) throw new IllegalArgumentException("No button \"" + label + "\"");
            button.performClick();
            ShadowLooper.idleMainLooper();
        }

        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from rejecting a zero size when the decor view has no
        // measured width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory the test runs in.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + "; screenshot: " + png.getAbsolutePath());
        print(root, "");
        // A dialog's decor view is not part of the activity's tree, so its views are printed as a
        // separate block.
        if (front(activity) != root) {
            System.out.println("Dialog in front:");
            print(front(activity), "");
        }
    }

    /** The decor view of the dialog in front, or the activity's. */
    private static View front(Activity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog counts, and only while it is showing; otherwise the
        // activity's window is treated as the front.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static View find(View view, String label) {
        // Depth-first in child order, matching any TextView (buttons included) whose whole text
        // equals the label ignoring case. The first match wins.
        if (view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "-" : idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
