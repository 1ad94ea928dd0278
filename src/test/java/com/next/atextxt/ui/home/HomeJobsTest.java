/*
 * Robolectric tests of app start, the Home screen, settings, the rate prompt and crash recovery,
 * driven through real activities. setUp grants the storage permissions, places the public folders
 * inside external storage and clears cached statics. It also registers MediaProvider so the
 * MediaStore query for recent photos returns whatever rows a test puts in. Helpers start Home
 * either as a first run, which asks about the tour, or as a returning user (plainHome), then find
 * dialogs and rows by their text. Assertions check the intents Home starts, mostly the editor
 * intent and its extras, instead of running the started screens.
 */
package com.next.atextxt.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.solsavex.common.uncaughtEx.UncaughtExceptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import unnamed.AdFlags;
import unnamed.AppThemeApplier;
import unnamed.ConsentManager;
import unnamed.CrashHandler;
import unnamed.DeviceLimits;
import unnamed.EditorFragment;
import unnamed.NativeAdManager;
import unnamed.OnboardingHelper;
import unnamed.PathUtils;
import unnamed.ProjectStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** App start, Home, settings, the rate dialog and crash recovery. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the newer image-read permission and the older storage permissions are granted, so
        // either check in the app passes; storagePermissionDeniedAsksAgainGrantedContinues revokes
        // one of them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric keeps the public folders outside its external storage; on a device Pictures lies inside.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // App and library statics outlive a test; the folders and preferences they cache do not.
        PathUtils.cacheRoot = null;
        OnboardingHelper.onboardingEnabled = null;
        OnboardingHelper.onBoardingState = null;
        AppThemeApplier.darkThemeEnabled = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // AsyncTasks run inline on the calling thread, so loaders and background saves finish
        // before the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the provider under the "media" authority, so MediaStore content URIs queried
        // by Home reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // A fresh cursor per test with only the path and date-added columns; tests add rows newest
        // first.
        MediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
    }

    /** MediaStore stand-in: serves the rows the test puts in (newest first, as the app asks). */
    public static class MediaProvider extends ContentProvider {
        static MatrixCursor rows;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- helpers ----

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private ActivityController<HomeActivity> startHome(Intent intent) {
        // setup runs create, start and resume; the idle then runs startup work that was posted to
        // the main looper, such as dialogs.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return c;
    }

    /** Home as a returning user sees it: the tour was declined before. */
    private HomeActivity plainHome() {
        // The stored state "GUIDE_REJECTED" with onboarding disabled makes Home skip the tour
        // question.
        OnboardingHelper.disableOnboarding();
        OnboardingHelper.setOnBoardingState("GUIDE_REJECTED");
        return startHome(launcherIntent()).get();
    }

    /** The newest alert dialog on screen (guide overlays are plain dialogs). */
    private static AlertDialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans the shown dialogs from newest to oldest and skips plain dialogs (guide overlays)
        // and dismissed ones; if none is left it throws AssertionError.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        throw new AssertionError("no alert dialog shown");
    }

    private AlertDialog alertSaying(int textRes) {
        AlertDialog d = latestAlert();
        // The string text doubles as the failure message, so a failed lookup names the missing
        // text.
        assertNotNull(app.getString(textRes), findText(d.getWindow().getDecorView(), app.getString(textRes)));
        return d;
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    private static View findText(View v, String text) {
        // Depth-first search for the first TextView whose text equals the string; contentEquals
        // also matches styled CharSequences. Returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Lays the list out wide enough to bind every row. */
    private static RecyclerView layout(RecyclerView r, int w, int h) {
        // An exact measure and layout bind as many rows as fit into w × h, so getChildAt can reach
        // them without scrolling.
        r.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, w, h);
        return r;
    }

    private static RecyclerView recycler(Activity a, int id) {
        // 2000 × 400 is wide enough for the horizontal strips on Home to bind all their test rows.
        return layout(a.findViewById(id), 2000, 400);
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static Intent nextStarted(Activity a) {
        // Each call consumes one recorded start, so consecutive calls see consecutive starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        return i;
    }

    private static Intent editorIntent(Activity a) {
        Intent i = nextStarted(a);
        assertEquals(EditorActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static File writeImage(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG is enough for the app to decode it as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modified time is set and asserted because the saved-images strip sorts by it.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static EditorActivity startEditor(Intent intent) {
        EditorActivity e = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle();
        return e;
    }

    private static EditorActivity editorWithColor(int color) {
        // A plain host activity records the editor launch, whose intent then builds the real
        // editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditorActivity.launchWithBackgroundColor(host, color);
        return startEditor(nextStarted(host));
    }

    // ---- jobs ----

    @Test
    public void firstStartAsksTourYesGuidesQuitGivesHome() {
        assertSame(app, AddTextApplication.getInstance());
        Intent launch = launcherIntent();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<HomeActivity> c = startHome(launch);
        HomeActivity home = c.get();
        // The colour swatches must be bound before the tour starts.
        assertTrue(recycler(home, R.id.background_colors_recycler).getAdapter().getItemCount() > 0);
        // Yes to the tour shows the onboarding container and moves the state to "HOME_SCREEN".
        press(alertSaying(R.string.guide_ask_for_tour), AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, vis(home, R.id.onboarding_container));
        assertEquals("HOME_SCREEN", OnboardingHelper.getOnBoardingState());
        // The next step is in the editor: the add-text button is pointed out.
        recycler(home, R.id.background_colors_recycler).getChildAt(0).performClick();
        EditorActivity editor = startEditor(editorIntent(home));
        // The editor shows its first guide after a delay; advancing 1500 ms on its looper lets
        // that guide appear.
        shadowOf(editor.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("EDITOR_ADD_TEXT_FOCUS", OnboardingHelper.getOnBoardingState());
        // Tapping the pointed-out button opens the text screen half a second later.
        guide.findViewById(R.id.btn_addtext_guide).performClick();
        // The text screen opens 500 ms after the tap, which adds one overlay to the editor.
        shadowOf(editor.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("EDITOR_ADD_TEXT_SCREEN", OnboardingHelper.getOnBoardingState());
        assertEquals(1, editor.getEditorState().getOverlays().size());
        // Quitting the tour on Home, confirmed, gives the plain home screen.
        home.findViewById(R.id.quit_onboarding_btn).performClick();
        idle();
        press(alertSaying(R.string.gen_are_you_sure), AlertDialog.BUTTON_POSITIVE);
        assertFalse(OnboardingHelper.isOnboardingEnabled());
        home = c.get();
        assertEquals(View.GONE, vis(home, R.id.onboarding_container));
        assertEquals(View.VISIBLE, vis(home, R.id.text_designs_container));
    }

    @Test
    public void crashOpensCrashScreenOrRestoresDraft() {
        // The app registers its handler for the whole VM when it starts (here: for this test's app).
        Thread.setDefaultUncaughtExceptionHandler(null);
        ((AddTextApplication) app).onCreate();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        // No draft: the crash screen, whose restart button goes Home in a fresh task.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // With no draft, the handler kills the process and starts the crash screen from the
        // application context.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(UncaughtExceptionActivity.class.getName(), crash.getComponent().getClassName());
        UncaughtExceptionActivity screen = Robolectric.buildActivity(UncaughtExceptionActivity.class, crash).setup().get();
        assertEquals("support@mail.example", screen.emailAddress);
        // The restart button is found by its label; it starts Home with FLAG_ACTIVITY_CLEAR_TASK,
        // so Home opens in a fresh task.
        findText(screen.getWindow().getDecorView(), app.getString(R.string.crash_restart)).performClick();
        Intent restart = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // With an autosaved draft: the editor reopens it and tells the user.
        ProjectStore.saveDraft(editorWithColor(0xff3366cc).getEditorState());
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom again"));
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), reopen.getComponent().getClassName());
        EditorActivity editor = startEditor(reopen);
        assertFalse("draft opened", editor.isFinishing());
        // The reopened editor tells the user about the restart through an alert.
        alertSaying(R.string.gen_app_restarted);

        // A second crash right after such a restart goes to the crash screen, so a bad draft cannot loop.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("loop"));
        // The crash right after a draft restart goes to the crash screen instead of reopening the
        // draft again.
        assertEquals(UncaughtExceptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentAskedInEeaOnlyChoiceStoredAndInSettingsTourDeclined() {
        // Outside the EEA (the test's locale is en-US) the first start asks no consent.
        HomeActivity home = startHome(launcherIntent()).get();
        // No consent fragment is added and nothing is stored; the tour question is shown instead.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dataConsentDialog_fragTag"));
        assertFalse(ConsentManager.hasStoredConsent());
        alertSaying(R.string.guide_ask_for_tour); // the tour question came instead
        // Clearing the recorded dialogs keeps the first start's tour question from being found by
        // later lookups.
        ShadowDialog.reset();

        // A device set to Germany is asked on its first start: the choice is stored and startup goes on.
        RuntimeEnvironment.setQualifiers("de-rDE");
        home = startHome(launcherIntent()).get();
        DialogFragment consent = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dataConsentDialog_fragTag");
        // The negative button chooses non-personalised ads.
        press((AlertDialog) consent.getDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ConsentManager.isNonPersonalized());
        // The default here is true, so the assertion fails both when the key is missing and when
        // it was stored as true.
        assertFalse(DeviceLimits.getPreferences().getBoolean("personalDataOptInAds", true));
        assertFalse(ConsentManager.canShowConsentDialog(home));
        // After a stored choice, the settings row that lets the user change it is visible.
        assertTrue("Settings offers the choice again", settings().findPreference("personal_data_opt_inout").isVisible());
        // Declining the tour gives the plain home screen.
        press(alertSaying(R.string.guide_ask_for_tour), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(OnboardingHelper.isOnboardingEnabled());
        assertEquals(View.VISIBLE, vis(home, R.id.text_designs_container));
    }

    @Test
    public void storagePermissionDeniedAsksAgainGrantedContinues() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = startHome(launcherIntent()).get();
        // Startup requests the images permission under request code 100 and shows no dialog until
        // the answer arrives.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        assertNull("startup waits", ShadowDialog.getLatestDialog());

        // A denial shows the storage explanation; its positive button asks again under the same
        // request code.
        home.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        press(alertSaying(R.string.permission_storage_title), AlertDialog.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Once granted, startup goes on and reaches the tour question.
        home.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        alertSaying(R.string.guide_ask_for_tour);

        // An empty answer counts as denied; "close" leaves the app.
        home.onRequestPermissionsResult(100, asked, new int[0]);
        idle();
        press(alertSaying(R.string.permission_storage_title), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void colorSwatchAndColorPickerOpenEditorWithThatColor() {
        HomeActivity home = plainHome();
        // The second swatch sends entry 1 of the Home colour array as the editor's background
        // colour.
        recycler(home, R.id.background_colors_recycler).getChildAt(1).performClick();
        assertEquals(app.getResources().getIntArray(R.array.background_colors_home)[1],
                editorIntent(home).getIntExtra("backgroundColor_key", 0));

        home.findViewById(R.id.btn_color_picker).performClick();
        idle();
        ColorPickerDialog picker = (ColorPickerDialog) home.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        // onColorChanged sets the picked colour directly, with no touch on the picker view.
        picker.onColorChanged(0xff123456); // the user drags the picker
        press((AlertDialog) picker.getDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0xff123456, editorIntent(home).getIntExtra("backgroundColor_key", 0));
    }

    @Test
    public void recentPhotosNewestTwentyExistingAndTapOpensEditor() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // Rows 25 down to 1 are added newest first, with DATE_ADDED = n and file time n × 1000 ms.
        for (int n = 25; n > 0; n--) {
            File f = new File(dir, "DCIM/p" + n + ".png");
            // Row 24 has a MediaStore row but no file on disk.
            if (n != 24) writeImage(f, n * 1000L); // row 24 is a stale MediaStore entry
            MediaProvider.rows.addRow(new Object[]{f.getAbsolutePath(), n});
        }
        HomeActivity home = plainHome();
        ((AsyncTaskLoader<?>) LoaderManager.getInstance(home).getLoader(0)).waitForLoader();
        idle();
        RecyclerView strip = recycler(home, R.id.recent_photos_recycler);
        // Rows 25 to 6 are the 20 scanned; dropping the missing p24 leaves 19.
        assertEquals("20 newest rows scanned, the missing file left out", 19, strip.getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        // The first item is p25, the newest row.
        assertEquals(new File(dir, "DCIM/p25.png").getAbsolutePath(), editorIntent(home).getStringExtra("backgroundPath_key"));
    }

    @Test
    public void seeAllGalleryAndCameraOpenEditor() throws Exception {
        HomeActivity home = plainHome();
        home.findViewById(R.id.background_see_all).performClick();
        idle();
        Fragment picker = null;
        // The background picker is found by type; the last EditorFragment in the list wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof EditorFragment) picker = f;
        assertNotNull("background picker shown", picker);
        // The top bar is the picker's first child; children 2 and 3 are reached by index as the
        // gallery and camera buttons.
        ViewGroup topBar = (ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0);

        // Gallery (request 4): the chosen file opens in the editor.
        topBar.getChildAt(2).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File photo = writeImage(new File(Environment.getExternalStorageDirectory(), "DCIM/g.png"), 5000L);
        // The result is delivered to the request that started the chooser, and the returned file
        // path goes to the editor.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(photo.getAbsolutePath(), editorIntent(home).getStringExtra("backgroundPath_key"));

        // Camera (request 2): the returned picture is kept in the temp folder and opened.
        assertEquals(home.getString(R.string.gen_camera), topBar.getChildAt(3).getContentDescription());
        topBar.getChildAt(3).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns a thumbnail Bitmap in the "data" extra; Home writes it into the temp
        // folder and opens that file.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
        idle();
        String path = editorIntent(home).getStringExtra("backgroundPath_key");
        assertTrue(path, path.startsWith(PathUtils.getTempDirectory()) && new File(path).exists());

        // Request 1 (gallery background, also "choose another image") takes the same way.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getAbsolutePath(), editorIntent(home).getStringExtra("backgroundPath_key"));
    }

    @Test
    public void pickerResultsWithoutImageShowErrorNotEditor() {
        HomeActivity home = plainHome();
        // A cancelled gallery result and an OK result without data both end in the image-load
        // error and start no editor.
        home.onActivityResult(4, Activity.RESULT_CANCELED, null);
        home.onActivityResult(1, Activity.RESULT_OK, new Intent());
        idle();
        alertSaying(R.string.image_load_failed);
        ShadowDialog.reset();
        // A camera result without a bitmap extra also shows the error.
        home.onActivityResult(2, Activity.RESULT_OK, new Intent());
        idle();
        assertNull("no editor without a photo", shadowOf(home).getNextStartedActivity());
        alertSaying(R.string.image_load_failed);
    }

    @Test
    public void presetDesignOpensEditorWithThatText() {
        HomeActivity home = plainHome();
        home.findViewById(R.id.img_preview_3).performClick();
        Intent i = editorIntent(home);
        // The design is sent as a parcelled TextOverlay; the editor must open with exactly that
        // one overlay and its text.
        TextOverlay sent = i.getParcelableExtra("textOverlay_key");
        EditorActivity editor = startEditor(i);
        assertEquals(1, editor.getEditorState().getOverlays().size());
        assertEquals(sent.getText(), ((TextOverlay) editor.getEditorState().getOverlays().get(0)).getText());
    }

    @Test
    public void projectsStripListsOpensAndDeletes() {
        EditorActivity editor = editorWithColor(0xff228833);
        // One saved project plus the draft gives two rows in the projects strip.
        assertTrue(ProjectStore.saveNewProject("MyDesign", editor.getEditorState()));
        ProjectStore.saveDraft(editor.getEditorState());
        HomeActivity home = plainHome();
        assertEquals(View.VISIBLE, vis(home, R.id.projects_container));
        RecyclerView strip = recycler(home, R.id.projects_recycler);
        assertEquals(2, strip.getAdapter().getItemCount());

        // The draft row is first and opens with the draft flag; the project row opens by its
        // folder name.
        strip.getChildAt(0).performClick(); // the draft comes first
        idle();
        assertTrue(editorIntent(home).getBooleanExtra("loadFromDraftProject", false));
        strip.getChildAt(1).performClick();
        idle();
        assertEquals("MyDesign", editorIntent(home).getStringExtra("openProjectDir"));

        // Deleting the second row removes the project from storage and from the strip.
        strip.getChildAt(1).findViewById(R.id.delete_image).performClick();
        assertFalse(ProjectStore.projectExists("MyDesign"));
        assertEquals(1, strip.getAdapter().getItemCount());
        // The strip is laid out again so the remaining row is bound before its delete button is
        // pressed.
        recycler(home, R.id.projects_recycler).getChildAt(0).findViewById(R.id.delete_image).performClick();
        assertFalse(ProjectStore.hasDraft());
        // With both the project and the draft gone, the projects container is hidden.
        assertEquals(View.GONE, vis(home, R.id.projects_container));
    }

    @Test
    public void savedImagesNewestFirstOpenWithDeleteAndSavedSnackbar() throws Exception {
        File dir = new File(PathUtils.getSavedImagesDirectory());
        // Newer by modified time, so b_new comes first in the strip.
        File older = writeImage(new File(dir, "a_old.png"), 1_000_000L);
        File newer = writeImage(new File(dir, "b_new.png"), 2_000_000L);
        HomeActivity home = plainHome();
        assertEquals(View.VISIBLE, vis(home, R.id.saved_photos_container));
        RecyclerView strip = recycler(home, R.id.saved_photos_recycler);
        assertEquals(2, strip.getAdapter().getItemCount());

        strip.getChildAt(0).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a VIEW intent with a FileProvider URI for the newest image and a read
        // grant.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DeviceLimits.getFileProviderAuthority(), view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(newer.getName()));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The second row is the older image; deleting it removes the file.
        strip.getChildAt(1).findViewById(R.id.delete_image).performClick();
        assertFalse(older.exists());
        assertEquals(1, strip.getAdapter().getItemCount());

        // Back from a save: the "saved" snackbar opens the new image.
        HomeActivity.launchWithSavedImage(home, newer.getAbsolutePath());
        HomeActivity back = startHome(nextStarted(home)).get();
        assertTrue(back.savedSnackbar.isShownOrQueued());
        back.savedSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        view = nextStarted(back).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view.getData().getPath().endsWith(newer.getName()));

        recycler(back, R.id.saved_photos_recycler).getChildAt(0).findViewById(R.id.delete_image).performClick();
        assertFalse(newer.exists());
        // Deleting the last saved image hides the saved-photos container.
        assertEquals(View.GONE, vis(back, R.id.saved_photos_container));
    }

    @Test
    public void darkThemeSwitchRecreatesDark() {
        OnboardingHelper.disableOnboarding();
        OnboardingHelper.setOnBoardingState("GUIDE_REJECTED");
        // The controller is kept, so the theme can be read again after the switch.
        ActivityController<HomeActivity> c = startHome(launcherIntent());
        TypedValue light = new TypedValue();
        // isLightTheme resolves to a non-zero value in a light theme and 0 in a dark one.
        c.get().getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertNotEquals(0, light.data);
        c.get().findViewById(R.id.theme_switcher).performClick();
        idle();
        TypedValue dark = new TypedValue();
        c.get().getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, dark, true);
        assertEquals("recreated dark", 0, dark.data);
        assertTrue(((SwitchCompat) c.get().findViewById(R.id.theme_switcher)).isChecked());
    }

    private Intent moreMenu(HomeActivity home, int position) {
        // Opens the more menu, clicks the list item at position, and returns the next started
        // intent, or null if none.
        home.findViewById(R.id.btn_more).performClick();
        idle();
        ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void moreMenuContactInviteSettingsTutorials() {
        HomeActivity home = plainHome();
        // Item 0 starts a chooser wrapping an email SEND intent.
        Intent mail = moreMenu(home, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Item 2 shares a store link for this package with the invite referrer.
        Intent invite = moreMenu(home, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(
                "play.google.com/store/apps/details?id=" + app.getPackageName() + "&referrer=invite_friends"));
        assertEquals(SettingsAcitivity.class.getName(), moreMenu(home, 3).getComponent().getClassName());
        // A new Home is used because the tutorials item restarts the tour and shows the onboarding
        // container.
        ActivityController<HomeActivity> c = startHome(launcherIntent());
        moreMenu(c.get(), 1); // tutorials: the tour starts again
        assertTrue(OnboardingHelper.isOnboardingEnabled());
        assertEquals(View.VISIBLE, vis(c.get(), R.id.onboarding_container));
    }

    @Test
    public void removeAdsUnpaidKeepsAdsAndAdsFailQuietly() {
        // Offline, and an interstitial was shown before, so Home goes through its ad loading.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        DeviceLimits.getPreferences().edit().putLong("interstitialShowLastTimestamp", 1L).apply();
        HomeActivity home = plainHome();
        View remove = home.findViewById(R.id.ad_remover_btn);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(View.VISIBLE, vis(home, R.id.adView_home));
        // Without a purchase, the remove-ads button leaves ads on and starts no purchase screen.
        remove.performClick();
        idle();
        assertFalse(AdFlags.isAdRemoverPurchased());
        assertFalse(home.adFree);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity()); // no purchase screen

        // No native ad, and the editor still opens after the failed interstitial.
        assertFalse(NativeAdManager.getInstance().isLoaded("home"));
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        // Opening an image still starts the editor after the failed interstitial.
        home.openImageInEditor("/x.png");
        idle();
        assertEquals("/x.png", editorIntent(home).getStringExtra("backgroundPath_key"));

        // Paid (set here by the test): Home drops every ad control.
        DeviceLimits.getPreferences().edit().putBoolean("purchased_ad_remover", true).apply();
        HomeActivity paid = startHome(launcherIntent()).get();
        assertEquals(View.GONE, vis(paid, R.id.ad_remover_btn));
        assertEquals(View.GONE, vis(paid, R.id.adView_home));
        assertEquals(View.GONE, vis(paid, R.id.native_ad_container));
    }

    private PreferenceFragmentCompat settings() {
        SettingsAcitivity s = Robolectric.buildActivity(SettingsAcitivity.class).setup().get();
        idle();
        // The preferences fragment is the one in root_container.
        return (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    private static View row(PreferenceFragmentCompat f, int titleRes) {
        // The list is laid out 3000 tall so every preference row binds; findText must find the
        // title within the list.
        RecyclerView list = layout(f.getListView(), 1000, 3000);
        View title = findText(list, f.getString(titleRes));
        assertNotNull(f.getString(titleRes), title);
        while (title.getParent() != list) title = (View) title.getParent();
        return title;
    }

    @Test
    public void settingsPurchasesUnpaidStay() {
        PreferenceFragmentCompat f = settings();
        assertTrue(f.findPreference("ad_remover").isVisible());
        assertTrue(f.findPreference("premium_shapes").isVisible());
        // Tapping the purchase rows without billing buys nothing and starts nothing; a new
        // settings screen still offers both rows.
        row(f, R.string.pref_ad_remover).performClick();
        row(f, R.string.pref_premium_shapes).performClick();
        idle();
        assertFalse(AdFlags.isAdRemoverPurchased());
        assertFalse(AdFlags.isPremiumShapesPurchased());
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        f = settings();
        assertTrue(f.findPreference("inapp_purchases").isVisible());
        assertTrue(f.findPreference("ad_remover").isVisible());
    }

    @Test
    public void privacyPolicyAndVersion() throws Exception {
        PreferenceFragmentCompat f = settings();
        row(f, R.string.pref_privacy_policy).performClick();
        Intent web = nextStarted(f.getActivity());
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                f.findPreference("version").getSummary().toString());
        // The consent row is only for EEA users with a stored status.
        assertFalse(f.findPreference("personal_data_opt_inout").isVisible());
    }

    /**
     * Set by successRate, so the rate tests can check what the latest Home started.
     */
    private HomeActivity rateHome;

    /** The onboarding success dialog after the first save, as Home shows it; returns its rate button. */
    private View successRate(File saved) {
        // The "SAVE_IMAGE" state with onboarding on makes Home, started with a saved image, show
        // the success dialog.
        OnboardingHelper.setOnBoardingState("SAVE_IMAGE");
        OnboardingHelper.enableOnboarding();
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivity.launchWithSavedImage(editor, saved.getAbsolutePath());
        rateHome = startHome(nextStarted(editor)).get();
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        return success.findViewById(R.id.guide_rate);
    }

    private AlertDialog askRate(File saved) {
        View rate = successRate(saved);
        // The rate button must be visible before the rate question can be asked.
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        idle();
        return alertSaying(R.string.rate_dialog_message);
    }

    @Test
    public void rateDialogCancelAsksAgainYesOpensStoreNoStops() throws Exception {
        File saved = writeImage(new File(PathUtils.getSavedImagesDirectory(), "r.png"), 4_000_000L);
        AlertDialog ask = askRate(saved);
        // The neutral button only closes the question and starts nothing, so the next success
        // dialog still offers rating.
        press(ask, AlertDialog.BUTTON_NEUTRAL); // cancel only closes it
        assertFalse(ask.isShowing());
        assertNull(shadowOf(rateHome).getNextStartedActivity());

        press(askRate(saved), AlertDialog.BUTTON_POSITIVE);
        // Yes opens the store page for this package, and after that the success dialog hides the
        // rate button.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(rateHome).getDataString());
        assertEquals("rated: not offered again", View.GONE, successRate(saved).getVisibility());

        // Clearing preferences forgets the earlier rating; onboardingEnabled is nulled so it is
        // read again from the cleared preferences.
        DeviceLimits.getPreferences().edit().clear().commit();
        OnboardingHelper.onboardingEnabled = null;
        ask = askRate(saved);
        // No closes the question, starts nothing and keeps the rate button hidden from then on.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertNull(shadowOf(rateHome).getNextStartedActivity());
        assertEquals("declined: not offered again", View.GONE, successRate(saved).getVisibility());
    }
}
