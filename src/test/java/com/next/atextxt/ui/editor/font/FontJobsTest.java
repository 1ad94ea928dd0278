/*
 * Robolectric tests of the font features, driven through real activities, RecyclerView rows and
 * dialogs. The font catalogue server and the extra-fonts storage bucket are served from folders
 * under the temporary folder; system properties point the app at those folders. A test starts the
 * editor or the font install screen. settle then pumps the main looper, the named background
 * loopers and any download thread until startup fetching, the font test and downloads have
 * finished. Assertions read both the on-screen adapters and FontManager's static getters. reset
 * clears static app state before and after every test so that no result carries over inside one
 * JVM.
 */
package com.next.atextxt.ui.editor.font;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.fonts.GoogleFontsServer;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.EditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.DeviceLimits;
import unnamed.EditorTool;
import unnamed.FavoriteFonts;
import unnamed.FileUtils;
import unnamed.FontCategoryAdapter;
import unnamed.FontDefaults;
import unnamed.FontListAdapter;
import unnamed.FontManager;
import unnamed.FontUtils.FontFilter;
import unnamed.FontUtils;
import unnamed.FormatFullscreenFragment;
import unnamed.GoogleFontCatalog;
import unnamed.PathUtils;
import unnamed.RewardCallback;
import unnamed.RewardedAdManager;
import unnamed.TextToolsController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fonts: the Google Fonts catalogue and font test, the extra fonts and their reward, the font
 * lists of the format panel and the full-screen format editor, adding fonts found on the device
 * and importing fonts sent by other apps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FontJobsTest {
    /**
     * Categories are handed out round-robin by index, so family i gets CATS[i % 4]; with 520
     * families each category gets 130 entries in the served JSON.
     */
    private static final String[] CATS = {"serif", "sans-serif", "display", "handwriting"};
    /**
     * Catalogue size used by the passing scenarios; the expected 174 cyrillic families come from
     * it, since indices 0, 3, …, 519 are the multiples of three below 520.
     */
    private static final int FAMILIES = 520;

    /**
     * JUnit deletes this folder after each test; it holds the server folder, the bucket and the
     * font files that get copied or imported.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage is reported as mounted so that code which checks the storage state treats the
        // fonts and Download folders as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Permissions are granted up front; importRefusesEscapingPathsAndNonFonts revokes the
        // write permission later to check that imports are refused without it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Running reset here as well as @After means a test starts clean even when static state
        // was left behind by another test class in the same JVM.
        reset();
        // AsyncTasks run inline on the calling thread, so their results exist as soon as execute
        // returns and no extra idling is needed for them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Static state of the app outlives a test in this JVM: each test starts (and leaves) a fresh install. */
    @After
    public void reset() {
        // The cached root is dropped so that the font and cache paths are worked out again for
        // this test's app and do not point into a previous test's folders.
        PathUtils.cacheRoot = null;
        FontManager.testPassed = false;
        FontManager.gFonts = null;
        FontManager.FONT_CACHE.clear();
        GoogleFontCatalog.fontsByLanguage.clear();
        FavoriteFonts.favorites = null;
        RewardedAdManager.getInstance().loadedAds.clear();
        // Without these properties nothing is served; the offline part of
        // fontTestAndCatalogueRules depends on a test that serves nothing seeing no server at all.
        System.clearProperty(GoogleFontsServer.DIR_PROPERTY);
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
    }

    // data and helpers

    private File asset(String name, File dest) throws Exception {
        // Files.copy neither creates parent folders nor overwrites: it throws if dest already
        // exists, so each call needs a new destination.
        dest.getParentFile().mkdirs();
        // The font comes from the test assets under "fonts/".
        try (InputStream in = app.getAssets().open("fonts/" + name)) {
            Files.copy(in, dest.toPath());
        }
        return dest;
    }

    /** The Google Fonts server: a catalogue of 520 families and the font file of "Lato". */
    private void serveGoogleFonts(boolean withFontFile, int families) throws Exception {
        // A fresh folder on each call, so a second call in the same test replaces the server
        // through the property instead of editing the first one.
        File dir = tmp.newFolder();
        StringBuilder json = new StringBuilder("{\"kind\":\"webfonts#webfontList\",\"items\":[");
        // Each family lists "latin"; those with i % 3 == 0 also list "cyrillic". For example, i =
        // 3 gives "Family 3", category handwriting (3 % 4 = 3), subsets latin and cyrillic.
        for (int i = 0; i < families; i++) {
            json.append(i > 0 ? "," : "").append("{\"family\":\"Family ").append(i).append("\",\"category\":\"")
                    .append(CATS[i % 4]).append("\",\"subsets\":[\"latin\"").append(i % 3 == 0 ? ",\"cyrillic\"" : "").append("]}");
        }
        // Closes the items array and the object before the JSON is written as UTF-8.
        Files.write(new File(dir, "webfonts.json").toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        // The only font file served is DejaVuSans under the name Lato-Regular.ttf; when
        // withFontFile is false, the font test fails, as the second scenario of
        // fontTestAndCatalogueRules expects.
        if (withFontFile) asset("DejaVuSans.ttf", new File(dir, "fonts/Lato-Regular.ttf"));
        System.setProperty(GoogleFontsServer.DIR_PROPERTY, dir.getAbsolutePath());
    }

    /** A zip of name/content pairs; a null content makes a directory entry. */
    private static File zip(File out, Object... entries) throws Exception {
        // entries alternate name and content; an odd count would throw
        // ArrayIndexOutOfBoundsException when entries[i + 1] is read.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(out))) {
            for (int i = 0; i < entries.length; i += 2) {
                z.putNextEntry(new ZipEntry((String) entries[i]));
                // A File is copied byte for byte and a String uses the platform charset. A null
                // content writes no data, so the entry becomes a directory only when its name ends
                // in "/", as "../ext1x/" does.
                if (entries[i + 1] != null) z.write(entries[i + 1] instanceof File
                        ? Files.readAllBytes(((File) entries[i + 1]).toPath()) : ((String) entries[i + 1]).getBytes());
                z.closeEntry();
            }
        }
        return out;
    }

    /** Firebase Storage: Fonts/111, the extra fonts archive of 12 .extf files. */
    private void serveExtraFonts() throws Exception {
        File bucket = tmp.newFolder();
        // The font is copied once to a fixed path, so calling this twice in one test would fail at
        // the copy because the target already exists.
        File font = asset("DejaVuSerif.ttf", new File(tmp.getRoot(), "x/serif.ttf"));
        // 24 slots hold 12 name/content pairs: f0.extf to f11.extf, all with the same serif font
        // bytes.
        Object[] entries = new Object[24];
        for (int i = 0; i < 12; i++) {
            entries[2 * i] = "f" + i + ".extf";
            entries[2 * i + 1] = font;
        }
        new File(bucket, "Fonts").mkdirs();
        zip(new File(bucket, "Fonts/111"), entries);
        System.setProperty(FirebaseStorage.DIR_PROPERTY, bucket.getAbsolutePath());
    }

    /** Runs the editor's background work (font test thread, storage download) to its end. */
    private static void settle() throws Exception {
        // Three rounds let work that bounces between the main looper and the background loopers
        // finish; the count is a fixed bound, not a wait until everything is quiet.
        for (int round = 0; round < 3; round++) {
            ShadowLooper.idleMainLooper();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // join waits up to 10 seconds per download thread and returns quietly on timeout,
                // so a stuck download shows up as a failed assertion later, not as an exception
                // here.
                if ("FileDownloadTask".equals(t.getName())) t.join(10000);
            }
            for (Looper l : ShadowLooper.getAllLoopers()) {
                String name = l.getThread().getName();
                // Only the loopers of the "fonttest" and "gfontloader" threads are idled, and only
                // while their thread is alive; other test loopers are left alone.
                if (l != Looper.getMainLooper() && l.getThread().isAlive() && (name.equals("fonttest") || name.equals("gfontloader"))) {
                    shadowOf(l).idle();
                }
            }
        }
        // A last main-looper pass delivers results that the final background idle posted back.
        ShadowLooper.idleMainLooper();
    }

    private EditorActivity editor() throws Exception {
        // The text size array is filled for the span 0 to 11, which matches the 11 characters of
        // "Hello fonts"; fontAt(overlay, 10) reads the last character.
        TextOverlayStyle st = new TextOverlayStyle();
        st.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 11);
        // A plain host activity only launches the editor; its recorded start intent is then used
        // to build the real EditorActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorActivity.launchWithTextOverlay(from, new TextOverlay("Hello fonts", st));
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    /**
     * The list is measured at 4000×4000 so that many rows bind at once; it is laid out again after
     * scrollToPosition because the scroll only takes effect on the next layout. The result is null
     * if the position did not bind.
     */
    private static RecyclerView.ViewHolder row(View root, int recyclerId, int position) {
        RecyclerView r = root.findViewById(recyclerId);
        r.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 4000, 4000);
        r.scrollToPosition(position);
        r.layout(0, 0, 4000, 4000);
        return r.findViewHolderForAdapterPosition(position);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as adapter updates or dialog display, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the FORMAT tool of the selected text and returns its panel. */
    private static View formatPanel(EditorActivity a) {
        // The tool row is picked by the EditorTool.FORMAT ordinal, which assumes the tools
        // recycler lists the tools in enum order.
        click(row(a.getWindow().getDecorView(), R.id.text_tools_recycler, EditorTool.FORMAT.ordinal()).itemView.findViewById(R.id.btn_main));
        return a.getUiManager().getTextPanel().panelViews.get(EditorTool.FORMAT);
    }

    private static void chooseCategory(View panel, FontCategoryAdapter categories, FontFilter filter) {
        // If the filter is not offered, indexOf gives -1, row returns null and this throws
        // NullPointerException; a test must check availability before choosing.
        click(row(panel, R.id.font_categories_recycler, categories.getItems().indexOf(filter)).itemView);
    }

    private static List<FontInfo> fontsShown(View panel) {
        return ((FontListAdapter) ((RecyclerView) panel.findViewById(R.id.font_recycler)).getAdapter()).getItems();
    }

    /**
     * Ranges are half-open [start, end); the first range that covers index wins, and null means no
     * range covers it.
     */
    private static FontInfo fontAt(TextOverlay overlay, int index) {
        for (com.next.atextxt.overlay.RangeFontInfo r : overlay.getStyle().getFontInfo().getRanges()) {
            if (r.getStart() <= index && index < r.getEnd()) return r.getFontInfo();
        }
        return null;
    }

    private static void pressPositive() {
        // The latest dialog must be an androidx AlertDialog that is showing, otherwise the cast or
        // the assertion fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private FontInstallActivity install(Intent intent) {
        return Robolectric.buildActivity(FontInstallActivity.class, intent).setup().get();
    }

    private static Intent send(String action, String type, Object stream) {
        Intent i = new Intent(action).setType(type);
        // An ArrayList becomes a multi-item EXTRA_STREAM for ACTION_SEND_MULTIPLE; anything else
        // is put as a single Uri.
        if (stream instanceof ArrayList) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) stream);
        else i.putExtra(Intent.EXTRA_STREAM, (Uri) stream);
        return i;
    }

    private static void networkOff() {
        // A null active network is how the app's connectivity check sees "offline".
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }


    @Test
    public void editorStartFetchesCatalogueRunsFontTestAndDownloadsExtraFonts() throws Exception {
        serveGoogleFonts(true, FAMILIES);
        serveExtraFonts();
        editor();

        // The check passes because the served font file loads during startup's font test.
        assertTrue(FontManager.checkFontTestPassed());
        assertTrue(DeviceLimits.getPreferences().getBoolean("gfontTestPassed", false));
        // The cache file exists only after a passed test; the failing scenarios in the next test
        // assert that it is absent.
        assertTrue(new File(PathUtils.getFontsCachePath()).isFile());
        assertEquals(FAMILIES, FontManager.loadGoogleFontList().size());
        // 174 = the number of i in 0..519 with i % 3 == 0.
        assertEquals(174, FontManager.getGoogleFonts().get("cyrillic").size());
        assertTrue(FontManager.verifyExtraFontsDownloaded());
        assertEquals(12, FontManager.getExtraFonts().size());
        // Once the test has passed, "All" is the first filter offered.
        assertEquals(FontFilter.ALL, FontUtils.getFilterTypes().get(0));
    }

    /** The font test's pass/fail, the catalogue's checks, and offline starts. */
    @Test
    public void fontTestAndCatalogueRules() throws Exception {
        // Offline (no server): nothing passes, the bundled family names stand in, no "All".
        editor();
        assertFalse(FontManager.checkFontTestPassed());
        assertFalse(new File(PathUtils.getFontsCachePath()).exists());
        // With no catalogue, the six bundled family names are returned instead.
        assertEquals(6, FontManager.loadGoogleFontList().size());
        assertFalse(FontUtils.getFilterTypes().contains(FontFilter.ALL));
        assertFalse(FontManager.verifyExtraFontsDownloaded());

        // Server up but none of the six test families served, and a catalogue of only 500 families.
        FontManager.gFonts = null;
        // The server answers but lacks the font file, and the catalogue has only 500 families; the
        // font test still fails.
        serveGoogleFonts(false, 500);
        editor();
        assertFalse(FontManager.checkFontTestPassed());
        assertFalse(new File(PathUtils.getFontsCachePath()).exists());

        // No network: the test is not run even though the server could answer.
        serveGoogleFonts(true, FAMILIES);
        // The server could now pass the test, but with no network the test is not started, so both
        // the flag and the cache file stay absent.
        networkOff();
        editor();
        assertFalse(FontManager.checkFontTestPassed());
        assertFalse(new File(PathUtils.getFontsCachePath()).exists());

        // A test passed on an earlier start is remembered (preferences) when the process starts again.
        DeviceLimits.getPreferences().edit().putBoolean("gfontTestPassed", true).commit();
        assertTrue(FontManager.checkFontTestPassed());
        assertTrue(FontUtils.getFilterTypes().contains(FontFilter.ALL));
    }


    @Test
    public void chooseFavouriteFilterAndDeleteFonts() throws Exception {
        serveGoogleFonts(true, FAMILIES);
        // The user's font is placed in the fonts folder before the editor starts, so the Custom
        // list picks it up on load.
        File user = asset("DejaVuSansMono.ttf", new File(PathUtils.getFontsDir(), "Mine.ttf"));
        EditorActivity a = editor();
        TextOverlay overlay = a.getEditorState().getSelectedTextOverlay();
        View panel = formatPanel(a);
        FontCategoryAdapter categories = a.getUiManager().getTextPanel().fontCategoryAdapter;
        assertEquals(Arrays.asList(FontFilter.ALL, FontFilter.STANDARD, FontFilter.CUSTOM, FontFilter.FAVORITES), categories.getItems());

        // Standard: the bundled fonts; a tap applies the font to the text, a second tap favourites it.
        assertEquals(FontDefaults.ASSET_FONTS, fontsShown(panel));
        // The first tap on row 2 applies that font to the whole text, so both the first character
        // (0) and the last (10) carry it.
        click(row(panel, R.id.font_recycler, 2).itemView);
        assertEquals(FontDefaults.ASSET_FONTS.get(2), fontAt(overlay, 0));
        assertEquals(FontDefaults.ASSET_FONTS.get(2), fontAt(overlay, 10));
        // A second tap on the row of the font already applied marks it as a favourite instead of
        // applying it again.
        click(row(panel, R.id.font_recycler, 2).itemView);
        assertTrue(FavoriteFonts.isFavorite(FontDefaults.ASSET_FONTS.get(2)));
        chooseCategory(panel, categories, FontFilter.FAVORITES);
        assertEquals(Arrays.asList(FontDefaults.ASSET_FONTS.get(2)), fontsShown(panel));

        // All Google fonts, by language and category.
        chooseCategory(panel, categories, FontFilter.ALL);
        assertEquals(FAMILIES, fontsShown(panel).size());
        chooseCategory(panel, categories, FontFilter.ALL_LANG_CYRILLIC);
        // The Cyrillic filter keeps the 174 families that list that subset, and their preview uses
        // Cyrillic sample text.
        assertEquals(174, fontsShown(panel).size());
        assertEquals("Абв", fontsShown(panel).get(0).getPreviewText());
        chooseCategory(panel, categories, FontFilter.ALL_CAT_SERIF);
        assertEquals(44, fontsShown(panel).size());
        // Each font in the serif filter must report the serif subcategory.
        for (FontInfo f : fontsShown(panel)) assertEquals("serif", f.getSubcategory());

        // Custom: the user's font, applied then deleted; the text falls back to the default font.
        chooseCategory(panel, categories, FontFilter.CUSTOM);
        assertEquals(1, fontsShown(panel).size());
        assertEquals(user.getAbsolutePath(), fontsShown(panel).get(0).getFilePath());
        click(row(panel, R.id.font_recycler, 0).itemView);
        assertEquals(user.getAbsolutePath(), fontAt(overlay, 0).getFilePath());
        View delete = row(panel, R.id.font_recycler, 0).itemView.findViewById(R.id.font_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The delete button asks for confirmation first; only the positive button deletes the
        // file.
        click(delete);
        pressPositive();
        assertFalse(user.exists());
        // With its font gone, the text falls back to the default font, and the empty Custom list
        // shows its empty box.
        assertEquals(FontDefaults.DEFAULT_FONT, fontAt(overlay, 0));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fonts_empty_box).getVisibility());
    }


    @Test
    public void extraFontsStayLockedWithoutTheRewardedAd() throws Exception {
        // Only the extra fonts are served; with no catalogue server the Google font categories
        // stay offline.
        serveExtraFonts();
        EditorActivity a = editor();
        assertTrue(FontManager.verifyExtraFontsDownloaded());
        View panel = formatPanel(a);
        TextToolsController tt = a.getUiManager().getTextPanel();
        // No ad arrives: Extra is not offered, and asking for it shows nothing.
        assertFalse(tt.fontCategoryAdapter.getItems().contains(FontFilter.EXTRA));
        assertTrue(tt.fontCategoryAdapter.isFilterLocked(FontFilter.EXTRA));
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        FontUtils.promptExtraFontsReward(a, panel, tt.fontCategoryAdapter);
        // With the network up but no ad, the prompt shows no new dialog; with the network off it
        // shows the network-failure alert instead.
        assertSame(shown, ShadowDialog.getLatestDialog());
        networkOff();
        FontUtils.promptExtraFontsReward(a, panel, tt.fontCategoryAdapter);
        assertEquals(app.getString(R.string.gen_network_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(FontDefaults.ASSET_FONTS, fontsShown(panel));

        // Behind the check: the ad was watched to its reward and closed.
        RewardCallback reward = new RewardCallback(a, panel, tt.fontCategoryAdapter);
        // Closing the ad without earning the reward changes nothing; the list still shows the
        // standard fonts.
        reward.onRewardedAdClosed();
        assertEquals(FontDefaults.ASSET_FONTS, fontsShown(panel));
        reward.onUserEarnedReward(null);
        reward.onRewardedAdClosed();
        // Reward then close unlocks and shows all 12 extra fonts, which are marked as extra fonts.
        assertEquals(12, fontsShown(panel).size());
        assertTrue(fontsShown(panel).get(0).isExtraFonts());

        // The reward lasts: the next editor offers Extra unlocked.
        EditorActivity b = editor();
        View panel2 = formatPanel(b);
        FontCategoryAdapter categories = b.getUiManager().getTextPanel().fontCategoryAdapter;
        assertTrue(categories.getItems().contains(FontFilter.EXTRA));
        assertFalse(categories.isFilterLocked(FontFilter.EXTRA));
        chooseCategory(panel2, categories, FontFilter.EXTRA);
        assertEquals(12, fontsShown(panel2).size());
    }


    @Test
    public void addFontsFoundOnStorage() throws Exception {
        // Found.ttf lies under Download/x on external storage; broken.otf in the same folder has a
        // font extension but no font data.
        File found = asset("DejaVuSerif.ttf", new File(Environment.getExternalStorageDirectory(), "Download/x/Found.ttf"));
        Files.write(new File(found.getParentFile(), "broken.otf").toPath(), "not a font".getBytes());
        EditorActivity a = editor();
        View panel = formatPanel(a);
        chooseCategory(panel, a.getUiManager().getTextPanel().fontCategoryAdapter, FontFilter.CUSTOM);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fonts_empty_box).getVisibility());

        click(panel.findViewById(R.id.empty_box_add_btn));
        settle();
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag("addFontsFrag_tag");
        RecyclerView list = f.getView().findViewById(R.id.add_fonts_recycler);
        // Only Found.ttf is listed; broken.otf is left out of the results.
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(f.getView(), R.id.add_fonts_recycler, 0).itemView);
        // Adding a font copies it into the fonts folder, leaves the source file in place and
        // removes its row from the results list.
        assertTrue(new File(PathUtils.getFontsDir(), "Found.ttf").isFile());
        assertTrue(found.isFile());
        assertEquals(0, list.getAdapter().getItemCount());

        click(f.getView().findViewById(R.id.add_fonts_close));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("addFontsFrag_tag"));
        // Closing the add-fonts screen removes its fragment and refreshes the Custom list, which
        // now shows the copied file.
        assertEquals(1, fontsShown(panel).size());
        assertEquals("Found.ttf", fontsShown(panel).get(0).getFileName());
    }


    @Test
    public void fullScreenFormatEditor() throws Exception {
        EditorActivity a = editor();
        TextOverlay overlay = a.getEditorState().getSelectedTextOverlay();
        View panel = formatPanel(a);
        click(panel.findViewById(R.id.btn_enter_fullscreen));
        FormatFullscreenFragment f = (FormatFullscreenFragment) a.getSupportFragmentManager().findFragmentByTag("formatFullscreen");
        View root = f.getView();
        RecyclerView fonts = root.findViewById(R.id.font_recycler);
        assertEquals(4, fonts.getAdapter().getItemCount());

        ((EditText) root.findViewById(R.id.search_fonts_edittext)).setText("mono");
        assertEquals(1, fonts.getAdapter().getItemCount());
        click(row(root, R.id.font_recycler, 0).itemView);
        assertEquals(FontDefaults.ASSET_FONTS.get(3), fontAt(overlay, 0));

        TextView size = root.findViewById(R.id.textsize_label);
        int before = overlay.getStyle().getTextSize().getSizeBefore(1);
        View up = root.findViewById(R.id.textsize_up);
        View down = root.findViewById(R.id.textsize_down);
        // Up, up, down is a net +1. Each press sends DOWN and UP with the same timestamp, so it
        // counts as one short press; the idle between them runs the press handling.
        for (View button : new View[]{up, up, down}) {
            long t = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ShadowLooper.idleMainLooper();
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        ShadowLooper.idleMainLooper();
        // The label and every character (index 11 included) move together by one step.
        assertEquals(String.valueOf(before + 1), size.getText().toString());
        assertEquals(before + 1, overlay.getStyle().getTextSize().getSizeBefore(11));
        a.getHistory().undo();
        // One undo reverts only the last down step, which gives before + 2; the overlay is read
        // again from the editor state rather than through the earlier reference.
        assertEquals(before + 2, a.getEditorState().getSelectedTextOverlay().getStyle().getTextSize().getSizeBefore(1));
        a.getHistory().redo();

        // Both the add-fonts screen and the full-screen editor are closed before the fragment is
        // checked as removed.
        click(root.findViewById(R.id.btn_user_fonts_add));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("addFontsFrag_tag"));
        a.getSupportFragmentManager().popBackStackImmediate();
        click(root.findViewById(R.id.btn_format_fullscreen_exit));
        assertFalse(f.isAdded());
    }


    @Test
    public void importFontsSentByOtherApps() throws Exception {
        File ttf = asset("DejaVuSerif.ttf", new File(tmp.getRoot(), "v/My Serif.ttf"));
        // A single font opened through ACTION_VIEW is copied under its own name, spaces included,
        // and the "Open app" button is shown.
        FontInstallActivity a = install(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(ttf), "font/ttf"));
        assertEquals(1, a.adapter.getItemCount());
        assertTrue(new File(PathUtils.getFontsDir(), "My Serif.ttf").isFile());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_open_app).getVisibility());

        File sans = asset("DejaVuSans.ttf", new File(tmp.getRoot(), "s/Sans.ttf"));
        // Zip fonts are stored by file name without their folder (dir/A.ttf becomes A.ttf); the
        // text file is skipped, so two fonts are listed.
        File z = zip(tmp.newFile("pack.zip"), "dir/A.ttf", sans, "B.otf", sans, "readme.txt", "hello");
        a = install(send(Intent.ACTION_SEND, "application/zip", Uri.fromFile(z)));
        assertEquals(2, a.adapter.getItemCount());
        assertTrue(new File(PathUtils.getFontsDir(), "A.ttf").isFile());
        assertFalse(new File(PathUtils.getFontsDir(), "readme.txt").exists());

        File mono = asset("DejaVuSansMono.ttf", new File(tmp.getRoot(), "m/Mono.otf"));
        File z2 = zip(tmp.newFile("two.zip"), "C.ttf", sans);
        // One loose font plus a zip with one font gives two rows. The fonts folder now holds 5: My
        // Serif, A, B, Mono and C.
        a = install(send(Intent.ACTION_SEND_MULTIPLE, "*/*", new ArrayList<>(Arrays.asList(Uri.fromFile(mono), Uri.fromFile(z2)))));
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(5, FontManager.getCustomFonts().size());

        // Listed fonts can be deleted.
        click(row(a.getWindow().getDecorView(), R.id.fonts_recycler, 0).itemView.findViewById(R.id.font_delete));
        pressPositive();
        assertEquals(1, a.adapter.getItemCount());
        assertFalse(new File(PathUtils.getFontsDir(), "Mono.otf").exists());

        // "Open app" starts the launcher screen and closes this one.
        click(a.findViewById(R.id.btn_open_app));
        Intent next = shadowOf(a).getNextStartedActivity();
        // The started intent must target the app's own launcher component, and this screen
        // finishes.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), next.getComponent());
        assertTrue(a.isFinishing());
    }

    /** Zip paths must stay in the fonts folders; files that are not fonts and imports without storage are refused. */
    @Test
    public void importRefusesEscapingPathsAndNonFonts() throws Exception {
        File sans = asset("DejaVuSans.ttf", new File(tmp.getRoot(), "s/Sans.ttf"));
        File fontsDir = PathUtils.getFontsDir();
        // Entries: a name with "../../" that must land inside the fonts folder as evil.ttf, a
        // metadata file under __MACOSX, a .ttf with no font data, and a real font. Only evil.ttf
        // and ok.ttf end up stored.
        File z = zip(tmp.newFile("evil.zip"), "../../evil.ttf", sans, "__MACOSX/._A.ttf", "junk", "bad.ttf", "junk", "ok.ttf", sans);
        FontInstallActivity a = install(send(Intent.ACTION_SEND, "application/zip", Uri.fromFile(z)));
        assertEquals(Arrays.asList("evil.ttf", "ok.ttf"), sorted(fontsDir.list()));
        // Two levels above the fonts folder is where the "../../" name would point if it were
        // followed.
        assertFalse(new File(fontsDir.getParentFile().getParentFile(), "evil.ttf").exists());
        assertEquals(2, a.adapter.getItemCount());

        // A .ttf that is not a font, and a file that is neither font nor zip.
        File fake = tmp.newFile("fake.ttf");
        Files.write(fake.toPath(), "not a font".getBytes());
        File text = tmp.newFile("notes.txt");
        a = install(send(Intent.ACTION_SEND_MULTIPLE, "*/*", new ArrayList<>(Arrays.asList(Uri.fromFile(fake), Uri.fromFile(text)))));
        // A fake .ttf and a text file import nothing; the screen shows the problem title, hides
        // "Open app" and leaves the folder unchanged.
        assertEquals(0, a.adapter.getItemCount());
        assertEquals(app.getString(R.string.gen_problem), ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btn_open_app).getVisibility());
        assertEquals(Arrays.asList("evil.ttf", "ok.ttf"), sorted(fontsDir.list()));

        // The extra fonts archive: an entry leaving its folder stops the unpacking.
        File ext = new File(PathUtils.getExtraFontsDirPath());
        ext.mkdirs();
        // The archive holds a directory entry and a file whose names leave the extra-fonts folder;
        // unzip must throw SecurityException and write neither one.
        File archive = zip(new File(ext, "111"), "../ext1x/", null, "../ext1x/evil.extf", sans);
        try {
            FileUtils.unzip(archive);
            fail("path traversal accepted");
        } catch (SecurityException expected) {
        }
        assertFalse(new File(ext.getParentFile(), "ext1x/evil.extf").exists());

        // Without the storage permission nothing is imported.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File other = asset("DejaVuSans.ttf", new File(tmp.getRoot(), "o/Other.ttf"));
        a = install(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(other), "font/ttf"));
        assertEquals(0, a.adapter.getItemCount());
        assertFalse(new File(fontsDir, "Other.ttf").exists());
    }

    private static List<String> sorted(String[] names) {
        // File.list gives names in no set order, so they are sorted in place before being compared
        // with an ordered list.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
