/*
 * Drives the editor's preview screen end to end under Robolectric with native graphics. Each test
 * launches an EditorActivity over a solid background color, adds a text overlay through the text
 * panel, presses next, then works the preview fragment's save, share, project, done and back
 * controls. setUp first resets process-wide state: storage permissions, onboarding, the cached
 * storage root and FileProvider's static cache, because each test gets a fresh external storage
 * folder. AsyncTasks run inline, and every click is followed by idling the main looper, so files,
 * started intents and dialogs can be asserted right after the click. Rendered output is checked
 * against the editor state's result bitmap by sampling pixels.
 */
package com.next.atextxt.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import unnamed.OnboardingHelper;
import unnamed.PathUtils;
import unnamed.SaveImageDialogFragment;
import unnamed.SocialAppList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The preview screen after the editor's next button, saving, sharing and the socials order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobsTest {

    /**
     * Used for granting permissions, installing fake packages, reading string resources and as the
     * context that receives the chooser callback.
     */
    private Application app;
    /**
     * A bare Activity that acts as the launcher: the EditorActivity launch helpers start from it,
     * and its shadow hands back the recorded intent for Robolectric to build.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so any code that checks media or storage permissions finds them already
        // held instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Plain app: the tour was declined earlier.
        OnboardingHelper.disableOnboarding();
        OnboardingHelper.setOnBoardingState("GUIDE_REJECTED");
        // external storage is a fresh folder in every test: drop paths cached by earlier tests
        PathUtils.cacheRoot = null;
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        // Runs AsyncTask work on the calling thread, so background jobs such as rendering and
        // saving finish inside the click plus idle that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- helpers ----

    private static Object getStatic(Class<?> cls, String name) throws ReflectiveOperationException {
        // getDeclaredField finds private fields of this exact class only; passing null to get
        // works because the field read is static.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private EditorActivity startEditor(Intent intent) {
        // setup() drives create, start and resume; the idle afterwards flushes work the editor
        // posted to the main looper before the test touches it.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private EditorActivity editorWithColor(int color) {
        // Robolectric only records activity starts, so the started intent is pulled from home's
        // shadow and built into a real EditorActivity by startEditor.
        EditorActivity.launchWithBackgroundColor(home, color);
        return startEditor(shadowOf(home).getNextStartedActivity());
    }

    private static void idle() {
        // Runs every task currently due on the main looper; without it, posted work from a click
        // would not have happened yet when the next assertion runs.
        ShadowLooper.idleMainLooper();
    }

    /** The text panel: add button, type, done. */
    private static void addText(EditorActivity editor, String text) {
        // Idling between the clicks lets whatever the add button posts run before the text is
        // typed and the panel is confirmed.
        editor.findViewById(R.id.btn_addtext).performClick();
        idle();
        ((EditText) editor.findViewById(R.id.addText_editText)).setText(text);
        editor.findViewById(R.id.btn_addtext_done).performClick();
        idle();
    }

    /** The top bar's next button, whole on screen within the window's width; returns the preview's root view. */
    private static View openPreview(EditorActivity editor) {
        View next = editor.findViewById(R.id.btn_to_save_share);
        int[] at = new int[2];
        next.getLocationOnScreen(at);
        // The button must sit fully inside the decor view's width, e.g. a 40 px button at x = 280
        // ends at 320 and passes on a 320 px wide window, while x = 290 would fail.
        assertTrue("next button on screen", at[0] >= 0 && at[0] + next.getWidth() <= editor.getWindow().getDecorView().getWidth());
        next.performClick();
        idle();
        // The preview is a fragment found by its tag; its root view is returned so later lookups
        // use findViewById on it.
        androidx.fragment.app.Fragment f = editor.getSupportFragmentManager().findFragmentByTag("tag_saveShareFragBackground");
        assertNotNull("preview shown", f);
        return f.getView();
    }

    private static SaveImageDialogFragment openSaveDialog(EditorActivity editor, View preview) {
        preview.findViewById(R.id.btn_save_image).performClick();
        idle();
        // The cast fails the test if something other than the save dialog holds that tag.
        SaveImageDialogFragment d = (SaveImageDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("saveImageDialog_tag");
        assertNotNull(d);
        return d;
    }

    private static void fillSave(SaveImageDialogFragment d, String name, int formatId, String quality) {
        // All three fields are set before save is pressed, and the quality text goes in exactly as
        // given, so non-numeric input reaches the dialog's own parsing.
        View v = d.getView();
        ((EditText) v.findViewById(R.id.save_image_filename)).setText(name);
        ((RadioGroup) v.findViewById(R.id.save_image_format)).check(formatId);
        ((EditText) v.findViewById(R.id.save_image_quality)).setText(quality);
        v.findViewById(R.id.save_image_save_btn).performClick();
        idle();
    }

    private static File savedFile(String name) {
        // Only builds the expected path; callers check whether the file exists.
        return new File(PathUtils.getSavedImagesDirectory(), name);
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // decodeByteArray returns null when the bytes are not a decodable image, which makes later
        // pixel reads fail.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Sizes must match exactly; pixels are compared on a grid of every 7th row and column, so a
     * 100 x 100 bitmap gives 15 x 15 = 225 samples at 0, 7, ..., 98.
     */
    private static void assertSamePixels(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        for (int y = 0; y < expected.getHeight(); y += 7) {
            for (int x = 0; x < expected.getWidth(); x += 7) {
                assertEquals("pixel " + x + "," + y, expected.getPixel(x, y), actual.getPixel(x, y));
            }
        }
    }

    /**
     * Samples every 2nd row and column, so each count stands for about four pixels; a 10 x 10
     * bitmap checks 25 points. Tests use a count above 20 as proof that text was drawn over a
     * plain background.
     */
    private static int countNot(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                if (b.getPixel(x, y) != color) n++;
            }
        }
        return n;
    }

    private void install(String packageName) {
        // Only the package name is set; that is enough for the shadow package manager to report
        // the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so the list gets an
     * exact 1000 x 200 pass here and getChildAt can then return the bound item views.
     */
    private static RecyclerView layoutSocials(View preview) {
        RecyclerView socials = preview.findViewById(R.id.socials_list);
        socials.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        socials.layout(0, 0, 1000, 200);
        return socials;
    }

    private static String textOf(EditorActivity editor, int i) {
        // Throws ClassCastException if the overlay at index i is not a text overlay.
        return ((TextOverlay) editor.getEditorState().getOverlays().get(i)).getText().toString();
    }

    // ---- jobs ----

    /** Next button -> the preview with the render of background + text, size and small-size warning. */
    @Test
    public void nextButtonShowsRenderedPreview() {
        EditorActivity editor = editorWithColor(Color.RED);
        addText(editor, "Hello preview");
        // Confirms the text panel really added the overlay before the preview is judged on it.
        assertEquals(1, editor.getEditorState().getOverlays().size());

        View preview = openPreview(editor);
        ImageView image = preview.findViewById(R.id.final_img_preview);
        assertEquals(View.VISIBLE, image.getVisibility());
        // With AsyncTasks running inline, the progress bar is already hidden once the click and
        // idle return, so the image is final here.
        assertEquals(View.GONE, preview.findViewById(R.id.preview_progress_bar).getVisibility());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap background = editor.getEditorState().getBackgroundImage();
        // The render is checked to be at the background's width, not scaled to the preview view.
        assertEquals(background.getWidth(), shown.getWidth());
        // The text is placed away from the top left corner, so that pixel still shows the plain
        // background color.
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertTrue("text drawn on the render", countNot(shown, Color.RED) > 20);
        assertNull("selection cleared", editor.getEditorState().getSelectedOverlay());

        // The info line is expected as width, " x ", height, e.g. "320 x 320" for a 320 px square
        // background.
        String size = background.getWidth() + " x " + background.getHeight();
        assertEquals(size, ((TextView) preview.findViewById(R.id.txt_image_info)).getText().toString());
        // default Robolectric screen is 320x470 px: the square background is under 600x600
        assertTrue(background.getWidth() * background.getHeight() < 600 * 600);
        // The warning is expected because width times height is below 600 * 600 = 360000 pixels.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.txt_image_info_warning).getVisibility());
    }

    /** Save as PNG -> file under Pictures/<save_pic_dir> with the render's pixels, then Home with the "saved" snackbar. */
    @Test
    public void saveImageWritesFileAndGoesHome() throws Exception {
        EditorActivity editor = editorWithColor(Color.BLUE);
        addText(editor, "Saved text");
        View preview = openPreview(editor);
        SaveImageDialogFragment dialog = openSaveDialog(editor, preview);
        String defaultName = ((EditText) dialog.getView().findViewById(R.id.save_image_filename)).getText().toString();
        // matches() needs the whole name to fit: the image_pre_name string, an underscore, three
        // two-digit groups joined by hyphens, then two more joined by dots, with no extension.
        assertTrue(defaultName, defaultName.matches(app.getString(R.string.image_pre_name) + "_\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d"));

        fillSave(dialog, "my design", R.id.save_image_format_png, "90");
        // The chosen format's extension is appended to the typed name, and the space in the name
        // is kept as typed.
        File file = savedFile("my design.png");
        assertTrue(file.getPath(), file.isFile());
        assertTrue(file.getParent().endsWith("Pictures/" + app.getString(R.string.save_pic_dir)));
        Bitmap written = decode(file);
        // PNG is lossless, so the written file must match the result bitmap pixel for pixel.
        assertSamePixels(editor.getEditorState().getResultBitmap(), written);
        assertTrue(countNot(written, Color.BLUE) > 20);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home learns which file was saved from this extra, carrying the absolute path.
        assertEquals(file.getAbsolutePath(), next.getStringExtra("savedImagePath"));

        // Building Home from the recorded intent lets the test check the snackbar that the extra
        // triggers.
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        assertNotNull(homeScreen.savedSnackbar);
        assertTrue(homeScreen.savedSnackbar.isShownOrQueued());
    }

    /** Save rules: empty and existing names refused, quality clamped to 0..100, JPEG with transparency warns. */
    @Test
    public void saveImageRules() throws Exception {
        EditorActivity editor = editorWithColor(Color.TRANSPARENT);
        addText(editor, "See through");
        View preview = openPreview(editor);

        SaveImageDialogFragment dialog = openSaveDialog(editor, preview);
        // a transparent background preselects PNG
        assertEquals(R.id.save_image_format_png, ((RadioGroup) dialog.getView().findViewById(R.id.save_image_format)).getCheckedRadioButtonId());
        TextInputLayout nameLayout = dialog.getView().findViewById(R.id.save_image_filename_layout);
        // A name made only of spaces is expected to count as empty.
        fillSave(dialog, "   ", R.id.save_image_format_png, "90");
        assertEquals(app.getString(R.string.gen_err_empty_file_name), String.valueOf(nameLayout.getError()));
        // The directory may not exist yet, in which case list() returns null; both null and an
        // empty listing mean nothing was written.
        assertEquals(0, new File(PathUtils.getSavedImagesDirectory()).list() == null ? 0 : new File(PathUtils.getSavedImagesDirectory()).list().length);

        // JPEG over transparent parts: warning; "Use PNG" saves a PNG instead
        fillSave(dialog, "clear", R.id.save_image_format_jpeg, "90");
        // The JPEG choice over a transparent render is expected to open an AlertDialog instead of
        // saving.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(savedFile("clear.jpg").exists());
        // The positive button is the "Use PNG" choice named in the comment above.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(savedFile("clear.png").isFile());
        // PNG keeps the alpha channel, so the transparent corner survives the save.
        assertEquals(Color.TRANSPARENT, decode(savedFile("clear.png")).getPixel(0, 0));

        // the same name again is refused, nothing overwritten
        long before = savedFile("clear.png").lastModified();
        // The earlier dialog closed after saving, so a new one is opened for each attempt.
        dialog = openSaveDialog(editor, preview);
        fillSave(dialog, "clear", R.id.save_image_format_png, "90");
        nameLayout = dialog.getView().findViewById(R.id.save_image_filename_layout);
        assertEquals(app.getString(R.string.gen_filename_already_exists), String.valueOf(nameLayout.getError()));
        // An unchanged modification time shows the refused save did not touch the existing file.
        assertEquals(before, savedFile("clear.png").lastModified());

        // "Ignore" keeps JPEG; quality above 100 and below 0 is clamped
        Bitmap result = editor.getEditorState().getResultBitmap();
        // Each row is file name, quality as typed, expected quality: 150 is clamped to 100, -5 to
        // 0, and unparsable "abc" is expected to give 90.
        String[][] cases = {{"q150", "150", "100"}, {"qneg", "-5", "0"}, {"qabc", "abc", "90"}};
        for (String[] c : cases) {
            dialog = openSaveDialog(editor, preview);
            fillSave(dialog, c[0], R.id.save_image_format_jpeg, c[1]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            ByteArrayOutputStream expected = new ByteArrayOutputStream();
            // The expected bytes come from compressing the same result bitmap at the expected
            // quality, so byte equality proves which quality the app used.
            result.compress(Bitmap.CompressFormat.JPEG, Integer.parseInt(c[2]), expected);
            assertArrayEquals(c[1], expected.toByteArray(), Files.readAllBytes(savedFile(c[0] + ".jpg").toPath()));
        }
    }

    /** Save project as new, reopen it with the same overlays; saving the reopened one writes over it. */
    @Test
    public void saveProjectAndReopen() {
        EditorActivity editor = editorWithColor(Color.GREEN);
        addText(editor, "Project text");
        View preview = openPreview(editor);
        // Saving the project stores the editor state and, per the following checks, records the
        // project's name on the editor's intent.
        preview.findViewById(R.id.btn_save_project).performClick();
        idle();
        assertEquals(app.getString(R.string.gen_successfully_saved), ShadowToast.getTextOfLatestToast());
        // Done appears once something has been saved.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_preview_done).getVisibility());
        String name = editor.getIntent().getStringExtra("openProjectDir");
        assertNotNull(name);

        EditorActivity.launchWithProjectDir(home, name);
        EditorActivity reopened = startEditor(shadowOf(home).getNextStartedActivity());
        assertEquals(1, reopened.getEditorState().getOverlays().size());
        assertEquals("Project text", textOf(reopened, 0));
        // Reopening rebuilds the same render from the stored project, checked on the sampled pixel
        // grid.
        assertSamePixels(editor.getEditorState().getResultBitmap(), reopened.getEditorState().getResultBitmap());

        // edit and save over the open project
        addText(reopened, "Second line");
        View preview2 = openPreview(reopened);
        preview2.findViewById(R.id.btn_save_project).performClick();
        idle();
        // The name on the intent is unchanged, so this save wrote over the open project rather
        // than creating a new one.
        assertEquals(name, reopened.getIntent().getStringExtra("openProjectDir"));

        EditorActivity.launchWithProjectDir(home, name);
        EditorActivity third = startEditor(shadowOf(home).getNextStartedActivity());
        // Both overlays come back in the order they were added.
        assertEquals(2, third.getEditorState().getOverlays().size());
        assertEquals("Project text", textOf(third, 0));
        assertEquals("Second line", textOf(third, 1));
    }

    /** Share through the chooser (FileProvider uri of the render) and directly to an installed social app. */
    @Test
    public void shareThroughChooserAndSocialApp() throws Exception {
        // One installed package gives the socials strip exactly one entry for the direct share
        // checked below.
        install("com.whatsapp");
        EditorActivity editor = editorWithColor(Color.YELLOW);
        addText(editor, "Share me");
        View preview = openPreview(editor);

        preview.findViewById(R.id.btn_share_save_share_icon).performClick();
        idle();
        // The chooser is started for a result, and the request code is checked along with it.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("the editor saves the draft on this result", 7, started.requestCode);
        Intent chooser = started.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.next.atextxt.fileprovider", uri.getAuthority());
        // The render is written into a "share" folder under the temp directory, and exactly one
        // file is expected there.
        File[] shared = new File(PathUtils.getTempDirectory(), "share").listFiles();
        assertEquals(1, shared.length);
        // The content uri's last segment must name that same file.
        assertEquals(shared[0].getName(), uri.getLastPathSegment());
        assertSamePixels(editor.getEditorState().getResultBitmap(), decode(shared[0]));
        assertTrue("back from the share sheet the done button shows", editor.isBusy());

        RecyclerView socials = layoutSocials(preview);
        // Only the installed package appears in the strip.
        assertEquals(1, socials.getAdapter().getItemCount());
        socials.getChildAt(0).performClick();
        idle();
        // A direct share is a SEND intent limited to one package through setPackage, still started
        // for a result.
        Intent direct = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.whatsapp", direct.getPackage());
        assertNotNull(direct.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Remove ads stays unpaid (banner stays), done goes Home, back returns to a working editor. */
    @Test
    public void previewDoneBackAndRemoveAds() {
        EditorActivity editor = editorWithColor(Color.WHITE);
        addText(editor, "Done");
        View preview = openPreview(editor);
        View banner = preview.findViewById(R.id.adView_save_share);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // In the test no purchase completes, so the banner and the remove button both stay
        // visible.
        preview.findViewById(R.id.ad_remover_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ad_remover_btn).getVisibility());

        // done shows once something was saved; it goes Home
        assertEquals(View.GONE, preview.findViewById(R.id.btn_preview_done).getVisibility());
        // Saving the project is what makes done appear.
        preview.findViewById(R.id.btn_save_project).performClick();
        idle();
        preview.findViewById(R.id.btn_preview_done).performClick();
        idle();
        // getNextStartedActivity only reads the recorded intent, so the editor and its preview are
        // still live for the back checks below.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // back arrow: the editor again, and its own back then leaves it
        preview.findViewById(R.id.btn_back_save_share).performClick();
        idle();
        // Back removes the preview fragment and leaves the editor running.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("tag_saveShareFragBackground"));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        idle();
        assertTrue("system back leaves the editor", editor.isFinishing());
    }

    /** Socials order: the app the chooser reports moves to the front of the strip, once. */
    @Test
    public void chosenShareTargetMovesUpTheSocials() throws Exception {
        install("com.instagram.android");
        install("com.twitter.android");
        EditorActivity editor = editorWithColor(Color.BLACK);
        addText(editor, "Order");
        View preview = openPreview(editor);
        RecyclerView socials = layoutSocials(preview);
        assertEquals(2, socials.getAdapter().getItemCount());
        // Each item's content description is its package name, which shows the strip's order
        // before any share.
        assertEquals("com.instagram.android", socials.getChildAt(0).getContentDescription());

        preview.findViewById(R.id.btn_share_save_share_icon).performClick();
        idle();
        // the system answers the chooser's callback with the picked app
        PendingIntent callback = PendingIntent.getBroadcast(editor, 0, new Intent(editor, ShareClickedReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
        // non-null result shows the share click registered the chooser callback.
        assertNotNull("chooser callback registered", callback);
        // The same pick is reported twice; the order checks below expect no second move and no
        // duplicate entry.
        for (int i = 0; i < 2; i++) {
            Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    new ComponentName("com.twitter.android", "com.twitter.Share"));
            // The chosen component goes in as a fill-in intent, the way the system reports the
            // target the user picked.
            callback.send(app, 0, chosen);
            idle();
        }
        // The stored list covers every default package, installed or not, so its size equal to
        // DEFAULT_PACKAGES.length shows nothing was duplicated.
        List<String> order = SocialAppList.getPackages(app);
        assertEquals("com.twitter.android", order.get(0));
        assertEquals("com.instagram.android", order.get(1));
        assertEquals(SocialAppList.DEFAULT_PACKAGES.length, order.size());

        // Leaving and reopening the preview rebuilds the strip from the stored order.
        preview.findViewById(R.id.btn_back_save_share).performClick();
        idle();
        socials = layoutSocials(openPreview(editor));
        assertEquals("com.twitter.android", socials.getChildAt(0).getContentDescription());
        assertEquals("com.instagram.android", socials.getChildAt(1).getContentDescription());
    }
}
