/*
 * Robolectric tests that run whole editor jobs through EditorActivity's real views: taps, popup
 * menus, picker lists, dialogs and synthetic touch events, then checks of overlays, undo history,
 * draft storage and started intents. setUp grants media permissions, switches off onboarding,
 * makes AsyncTask work run inline and builds a plain activity, from, that acts as the launcher.
 * The tests start the editor through EditorActivity's static launch methods on from, and
 * openStarted turns the captured intent into a live editor in the field a. The tap helpers idle
 * the main looper after acting, so work posted by a tap has run before the next assertion. Device
 * size comes from the class qualifiers, which the picker helper's pixel sizes depend on.
 */
package com.next.atextxt.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DeviceLimits;
import unnamed.EditorTool;
import unnamed.OnboardingHelper;
import unnamed.PathUtils;
import unnamed.ProjectStore;
import unnamed.ShapePickerFragment;
import unnamed.TextStyleStore;
import unnamed.TintResolver;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the editor screen, run through the editor's own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorJobsTest {

    /**
     * The Robolectric application, used for the content resolver shadow, the package manager,
     * permission grants and files.
     */
    Application app;
    /**
     * Plain activity whose shadow records the intents that the editor's launch helpers start;
     * those intents are read back by openStarted.
     */
    Activity from;
    /**
     * The editor currently under test; each open replaces it, so assertions always read the most
     * recently built editor.
     */
    EditorActivity a;

    @Before
    public void setUp() {
        // Fetched in each setUp so the per-test application is used.
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the photo grid and gallery paths reach their loading code rather
        // than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnboardingHelper.disableOnboarding();                  // the user declined the tour
        PathUtils.cacheRoot = null;                            // this test's own storage
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // file writes end before the next step
        // setup drives the activity through create, start and resume, so it can start other
        // activities straight away.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- helpers

    /** Opens the editor with the intent the app's launch helper started last. */
    private void openStarted() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call consumes
        // one launch; a second openStarted without a new launch fails the assertion.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no editor intent", i);
        open(i);
    }

    /**
     * setup runs the lifecycle to resumed, and the idle then runs whatever the editor posted while
     * starting, such as loading its content.
     */
    private void open(Intent i) { a = Robolectric.buildActivity(EditorActivity.class, i).setup().get(); idle(); }

    /**
     * Launch and open in one step, for tests that need only a solid background colour.
     */
    private void openWithColour(int colour) { EditorActivity.launchWithBackgroundColor(from, colour); openStarted(); }

    /**
     * Runs only the main-looper tasks that are already due; delayed tasks such as the autosave
     * wait until a test advances the clock.
     */
    private static void idle() { ShadowLooper.idleMainLooper(); }

    /**
     * performClick returns false when the view has no click listener, so the assertion catches an
     * id that is wired to nothing.
     */
    private void click(int id) { assertTrue(a.findViewById(id).performClick()); idle(); }

    /** Opens the popup menu of anchor and taps its item itemId. */
    private void menu(int anchor, int itemId) {
        click(anchor);
        // The popup shown by the anchor tap is taken as the latest ListPopupWindow the shadow
        // recorded.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        ListAdapter items = popup.getListView().getAdapter();
        // Entries are matched by adapter item id rather than by position, so the test keeps
        // working when the menu hides or reorders entries.
        for (int p = 0; p < items.getCount(); p++) {
            if (items.getItemId(p) == itemId) {
                assertTrue(popup.performItemClick(p));
                idle();
                return;
            }
        }
        // The resource entry name makes the failure readable instead of showing a raw id.
        fail("menu item missing: " + a.getResources().getResourceEntryName(itemId));
    }

    private Fragment fragment(String tag) { return a.getSupportFragmentManager().findFragmentByTag(tag); }

    /** Taps the item at pos of a picker's list. */
    private void pick(String tag, int pos) {
        assertNotNull(tag + " not shown", fragment(tag));
        // Every picker is expected to show its items in a RecyclerView with the id photos_list.
        RecyclerView list = fragment(tag).getView().findViewById(R.id.photos_list);
        // The list gets an exact 720 px width, which is 360dp at the xhdpi factor of 2 set in the
        // class qualifiers, and a 20000 px height; the tall height makes the layout pass bind
        // holders for positions far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        // Returns null for a position that was not laid out, which the next assertion reports with
        // the tag.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no item " + pos + " in " + tag, holder);
        // Item layouts may put their listener on a child, so the tap goes to the first view that
        // has one.
        assertTrue(clickable(holder.itemView).performClick());
        idle();
    }

    /**
     * Depth-first search that checks the view itself before its children in order and returns the
     * first view with a click listener, or null if no view in the subtree has one.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /**
     * Returns the most recent dialog only if it is a showing AlertDialog, so assertNull here means
     * no alert is open. A dismissed dialog stays the latest, and tests reset ShadowDialog when an
     * older one could be mistaken for a new one.
     */
    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /**
     * Reads the body text through the platform message id.
     */
    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString(); }

    /**
     * Acts on the dialog returned by dialog(), so it needs a showing AlertDialog; which is one of
     * the DialogInterface BUTTON constants.
     */
    private static void press(int which) { dialog().getButton(which).performClick(); idle(); }

    /**
     * The live overlay list of the current editor; list order is the layer order that the layer
     * tests check.
     */
    private List<AbstractOverlay> overlays() { return a.getEditorState().getOverlays(); }

    /**
     * Adds the first sticker through the add-overlay buttons; the new sticker ends up as a
     * BitmapOverlay and becomes selected.
     */
    private void addSticker() {
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_sticker);
        pick("tag_stickerPickerFrag", 0);
    }

    /**
     * Leaves the text panel open without pressing done, so callers can finish with done, cancel or
     * back.
     */
    private void typeNewText(String text) {
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        ((TextView) a.findViewById(R.id.addText_editText)).setText(text);
    }

    /**
     * The visibility of the text-entry panel, used as the sign that the text tool is open or
     * closed.
     */
    private int panel() { return a.findViewById(R.id.addText_panel_editText).getVisibility(); }

    /**
     * Writes a solid-colour PNG of w by h into the app's files dir and returns it; PNG is
     * lossless, so the quality argument has no effect and pixels read back exactly.
     */
    private static File png(String name, int w, int h, int colour) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Serves f at uri as another app's provider would. */
    private void serve(Uri uri, File f) {
        // Each openInputStream on uri gets a fresh stream over f, so the editor may read the image
        // more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(f);
            } catch (IOException e) {
                // Turns a missing file into a test failure, since the supplier cannot throw a
                // checked exception.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Size is compared as one WxH string so a failure shows both sides; colour is checked at the
     * centre pixel, for example (32, 24) for a 64x48 image.
     */
    private static void assertImage(Bitmap b, int w, int h, int colour) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        assertEquals(colour, b.getPixel(w / 2, h / 2));
    }

    /**
     * Centre pixel of the editor's background bitmap, which for a colour launch is the chosen
     * colour.
     */
    private int bgColour() {
        Bitmap b = a.getEditorState().getBackgroundImage();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** An ACTION_SEND from another app, given to the activity the manifest picks. */
    private Intent share(String type, String extra, Object value) {
        // The type decides which activity the manifest offers for this share.
        Intent i = new Intent(Intent.ACTION_SEND).setType(type);
        // A Uri goes in as a parcelable extra, as EXTRA_STREAM needs; any other value is cast to
        // String, as EXTRA_TEXT needs.
        if (value instanceof Uri) i.putExtra(extra, (Uri) value); else i.putExtra(extra, (String) value);
        // Asks the package manager which activity handles the share, as the system would when
        // another app sends it.
        ResolveInfo info = app.getPackageManager().resolveActivity(i, 0);
        assertNotNull("the manifest takes no " + type, info);
        // The explicit class lets Robolectric build the activity that the manifest matched.
        return i.setClassName(app, info.activityInfo.name);
    }

    // ---- open with content

    @Test
    public void opensWithColourFileAndTextOverlay() throws Exception {
        // A colour launch gives a background of that colour and no overlays.
        openWithColour(0xff00ff00);
        assertEquals(0xff00ff00, bgColour());
        assertTrue(overlays().isEmpty());

        // A background file launch loads the PNG from its path; size and colour show that the file
        // itself was read.
        EditorActivity.launchWithBackgroundPath(from, png("bg.png", 64, 48, Color.BLUE).getAbsolutePath());
        openStarted();
        assertImage(a.getEditorState().getBackgroundImage(), 64, 48, Color.BLUE);

        // Style values are filled over 0 to 5, which is the length of Hello.
        TextOverlayStyle st = new TextOverlayStyle();
        st.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 5);
        st.getFillColor().fill(Color.BLACK, 0, 5);
        EditorActivity.launchWithTextOverlay(from, new TextOverlay("Hello", st));
        openStarted();
        assertEquals("Hello", ((TextOverlay) overlays().get(0)).getText());
        assertEquals(1, overlays().size());
        // With only a text overlay passed in, the background falls back to the default colour that
        // TintResolver picks for this context.
        assertEquals(TintResolver.getDefaultBackgroundColor(a), bgColour());
    }

    @Test
    public void opensSharedTextAndSharedImage() throws Exception {
        // Shared text arrives as a text overlay on a fixed background colour.
        open(share("text/plain", Intent.EXTRA_TEXT, "Shared words"));
        assertEquals("Shared words", ((TextOverlay) overlays().get(0)).getText());
        assertEquals(0xffCFD8DC, bgColour());

        Uri uri = Uri.parse("content://com.example.gallery/photos/7");
        // The shared image is served through the content resolver under the sender's uri.
        serve(uri, png("shared.png", 50, 70, Color.RED));
        open(share("image/png", Intent.EXTRA_STREAM, uri));
        assertImage(a.getEditorState().getBackgroundImage(), 50, 70, Color.RED);
    }

    @Test
    public void opensSavedProject() {
        // The yellow background and the sticker are the content the saved project must bring back.
        openWithColour(Color.YELLOW);
        addSticker();
        // The name passed to saveNewProject is the same string used as the project directory at
        // launch.
        assertTrue(ProjectStore.saveNewProject("my design", a.getEditorState()));

        EditorActivity.launchWithProjectDir(from, "my design");
        openStarted();
        assertEquals(1, overlays().size());
        // The sticker comes back as a BitmapOverlay, so the saved project keeps the overlay's
        // type.
        assertTrue(overlays().get(0) instanceof BitmapOverlay);
        assertEquals(Color.YELLOW, bgColour());
    }

    @Test
    public void errorPaths_missingFile_crashDraftNotice_noDraft() {
        // The path points at a file that does not exist, so loading must fail.
        EditorActivity.launchWithBackgroundPath(from, "/nowhere/gone.png");
        openStarted();
        assertEquals(a.getString(R.string.image_load_failed), message(dialog()));
        // A failed load shows a dialog instead of closing the editor.
        assertFalse(a.isFinishing());
        press(BUTTON_NEUTRAL);                     // choose another image: the picker opens for the background
        // Only the request code is checked: the neutral button must start a picker for a result.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);

        openWithColour(Color.RED);                 // a draft exists, then the app crashed
        addSticker();
        // Leaving through up saves the current content as the draft, which the crash launch below
        // reads.
        click(R.id.btn_up);
        // Cleared so that dialog() below sees only the dialog raised by the new launch.
        ShadowDialog.reset();
        // The two extras are keyed by literal strings, built here directly instead of through a
        // launch helper.
        open(new Intent(app, EditorActivity.class).putExtra("loadFromDraftProject", true)
                .putExtra("loadFromDraftProjectAfterCrash", true));
        assertEquals(a.getString(R.string.gen_app_restarted), message(dialog()));
        // The notice does not block loading: the draft's sticker is already on the canvas.
        assertEquals(1, overlays().size());

        ProjectStore.clearDraft();                 // no draft to open: the editor closes
        EditorActivity.launchFromDraft(from);
        openStarted();
        assertTrue(a.isFinishing());
    }

    // ---- undo / redo

    @Test
    public void undoRedoInOrder() {
        openWithColour(Color.WHITE);
        View undo = a.findViewById(R.id.btn_undo);
        // With no steps yet, undo starts disabled.
        assertFalse(undo.isEnabled());
        addSticker();
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_shape);
        pick("tag_shapePickerFrag", 0);
        assertEquals(2, overlays().size());
        assertTrue(undo.isEnabled());

        // Undo removes the shape added last first, so the sticker stays.
        click(R.id.btn_undo);                      // the last step goes first
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof BitmapOverlay);
        click(R.id.btn_undo);
        assertTrue(overlays().isEmpty());
        assertFalse(undo.isEnabled());

        // Redo is reached through the more menu, not a toolbar button.
        menu(R.id.btn_more, R.id.editor_item_popup_redo);
        assertEquals(1, overlays().size());
        assertTrue(undo.isEnabled());

        addSticker();                              // a new step drops what could be redone
        // After the new step nothing is left to redo, so the count stays at 2 and the second
        // overlay is the new sticker rather than the shape.
        menu(R.id.btn_more, R.id.editor_item_popup_redo);
        assertEquals(2, overlays().size());
        assertTrue(overlays().get(1) instanceof BitmapOverlay);
    }

    // ---- fit / pin

    @Test
    public void fitToScreenAndPinBackground() {
        openWithColour(Color.GRAY);
        // camera keeps the object returned by getMatrix and is compared again after gestures and
        // menu actions, so the test counts on it showing later changes. fitted is a copy taken at
        // open, when the view is fitted.
        Matrix camera = a.getEditorState().getCameraTransform().getMatrix();
        Matrix fitted = new Matrix(camera);
        pinch();
        // The gesture zooms the canvas, so the live matrix moves away from the fitted copy.
        assertNotEquals(fitted, camera);
        menu(R.id.btn_more, R.id.editor_item_popup_fit);
        // Fit puts the camera back to exactly the matrix it had at open.
        assertEquals(fitted, camera);

        menu(R.id.btn_more, R.id.editor_item_popup_pin);
        // Pin is a toggle: the same menu item pins here and unpins below.
        assertTrue(a.getEditorState().isBackgroundPinned());
        pinch();                                   // a pinned background stays put
        assertEquals(fitted, camera);
        menu(R.id.btn_more, R.id.editor_item_popup_pin);
        assertFalse(a.getEditorState().isBackgroundPinned());
        pinch();
        assertNotEquals(fitted, camera);
    }

    /** Two fingers spread apart in the middle of the canvas. */
    private void pinch() {
        View v = a.findViewById(R.id.editor_view);
        // Fingers start 20 px on each side of the view's centre, on one horizontal line.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        v.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, y, x - 20));
        v.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | second, y, x - 20, x + 20));
        // Five moves 16 ms apart widen each side by 20 px per step, so the gap grows from 40 px to
        // 240 px, a sixfold spread.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(touch(t + 16 * i, MotionEvent.ACTION_MOVE, y, x - 20 - 20 * i, x + 20 + 20 * i));
        }
        // The second finger lifts at the last spread position, and the final UP carries only the
        // first finger.
        v.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_POINTER_UP | second, y, x - 120, x + 120));
        v.dispatchTouchEvent(touch(t + 110, MotionEvent.ACTION_UP, y, x - 120));
        idle();
    }

    /**
     * Builds an event with one pointer per x, all at height y, with pointer ids 0, 1 and so on in
     * order; both the down time and the event time take t.
     */
    private static MotionEvent touch(long t, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        // The trailing arguments are meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags.
        return MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // ---- leave with the draft

    @Test
    public void upSavesDraftThatReopens() {
        openWithColour(Color.CYAN);
        // A long press on the add button skips its menu and opens the text panel directly.
        assertTrue(a.findViewById(R.id.btn_add).performLongClick());   // long press: text at once
        idle();
        ((TextView) a.findViewById(R.id.addText_editText)).setText("Draft text");
        click(R.id.btn_addtext_done);
        // A plain tap on the same button opens its popup menu, where the sticker entry is chosen.
        menu(R.id.btn_add, R.id.editor_item_popup_sticker);
        pick("tag_stickerPickerFrag", 1);
        // No draft yet: the autosave delay has not passed, since idle runs only tasks that are
        // already due.
        assertFalse(ProjectStore.hasDraft());
        click(R.id.btn_up);
        assertTrue(a.isFinishing());
        // Up writes the draft at once while finishing.
        assertTrue(ProjectStore.hasDraft());
        assertEquals(com.next.atextxt.ui.home.HomeActivity.class.getName(),   // the editor was the task's root
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Launching from the draft reopens the saved content.
        EditorActivity.launchFromDraft(from);
        openStarted();
        assertFalse(a.isFinishing());
        assertEquals(2, overlays().size());
        // Overlays come back in the order they were added: the text first, then the sticker.
        assertEquals("Draft text", ((TextOverlay) overlays().get(0)).getText());
        assertTrue(overlays().get(1) instanceof BitmapOverlay);
        assertEquals(Color.CYAN, bgColour());
    }

    @Test
    public void backClearsSelectionThenClosesMenuThenLeavesWithDraft() {
        openWithColour(Color.MAGENTA);
        addSticker();
        // Back steps out of one level at a time, starting with the current selection.
        a.onBackPressed();                         // 1: the selection goes
        idle();
        assertNull(a.getEditorState().getSelectedOverlay());
        // With no selection, the overlay tools panel is hidden too.
        assertEquals(View.GONE, a.findViewById(R.id.tools_panel).getVisibility());

        click(R.id.btn_show_add_overlay_buttons);
        View addMenu = a.findViewById(R.id.submenu_add_overlay_buttons);
        assertEquals(View.VISIBLE, addMenu.getVisibility());
        a.onBackPressed();                         // 2: the add menu slides away
        // The add menu hides only once its slide-out animation ends, so frames must be drawn
        // before checking.
        drawFrames();
        assertEquals(View.GONE, addMenu.getVisibility());
        assertFalse(a.isFinishing());

        // With nothing selected and no menu open, back leaves the editor and saves the draft as up
        // does.
        a.onBackPressed();                         // 3: leave, draft saved
        idle();
        assertTrue(a.isFinishing());
        assertTrue(ProjectStore.hasDraft());
    }

    /** Lets view animations run to their end, as the screen's frames would. */
    private void drawFrames() {
        // The bitmap is the size of the decor view, which must already have been laid out.
        View root = a.getWindow().getDecorView();
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Three rounds of 400 ms advance the clock by 1200 ms in total; view animations only
        // advance when the view is drawn, so each round both runs due tasks and draws the whole
        // window.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            root.draw(c);
        }
        idle();
    }

    @Test
    public void autosaveWritesDraftSoonAfterAStep() {
        openWithColour(Color.BLUE);
        addSticker();
        // The autosave waits longer than 1000 ms after a step, so no draft exists yet.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(ProjectStore.hasDraft());
        // By 1600 ms in total the delayed save has run, which places the autosave delay between
        // 1000 and 1600 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ProjectStore.hasDraft());
    }

    // ---- text panel

    @Test
    public void typePasteAlignJustifyFullscreenDone() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", " world"));
        // The clipboard is filled before the editor opens, so the paste button has text to insert.
        openWithColour(Color.WHITE);
        typeNewText("Hello");
        assertEquals(View.VISIBLE, panel());
        // The overlay already exists while typing, and the text typed into the field goes straight
        // into it.
        TextOverlay t = a.getEditorState().getLastTextOverlay();
        assertEquals("Hello", t.getText());
        click(R.id.btn_addtext_paste);
        assertEquals("Hello world", t.getText());

        // Each tap of the align button moves to the next alignment: first centre, then opposite.
        click(R.id.btn_addtext_align);
        assertEquals(Layout.Alignment.ALIGN_CENTER, t.getStyle().getLayoutAlign());
        click(R.id.btn_addtext_align);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, t.getStyle().getLayoutAlign());
        click(R.id.btn_addtext_justify);
        assertTrue(t.getStyle().hasJustification());

        TextView edit = a.findViewById(R.id.addText_editText);
        // Fullscreen is a toggle: no line limit when on, and two lines when off again.
        click(R.id.btn_addtext_fullscreen);
        assertEquals(Integer.MAX_VALUE, edit.getMaxLines());
        click(R.id.btn_addtext_fullscreen);
        assertEquals(2, edit.getMaxLines());

        click(R.id.btn_addtext_done);
        assertEquals(View.GONE, panel());
        assertEquals(1, overlays().size());
        // Done keeps the object created while typing instead of making a copy.
        assertSame(t, overlays().get(0));
        assertFalse(t.isLocked());
        click(R.id.btn_undo);                      // done was one undo step
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void cancelAsksForNewText_editRestores_emptyAndCyrillicRules() {
        openWithColour(Color.WHITE);
        typeNewText("Draft");
        click(R.id.btn_addtext_cancel);
        // Cancel with new text asks first; the negative answer keeps the panel and the text.
        press(BUTTON_NEGATIVE);                    // "close?" No: keep typing
        assertEquals(View.VISIBLE, panel());
        click(R.id.btn_addtext_cancel);
        press(BUTTON_POSITIVE);                    // Yes: thrown away
        assertEquals(View.GONE, panel());
        assertTrue(overlays().isEmpty());
        // Thrown-away new text leaves no undo step behind.
        assertFalse(a.getHistory().canUndo());

        typeNewText("Kept");                       // an edited text goes back as it was, unasked
        click(R.id.btn_addtext_done);
        TextOverlay t = (TextOverlay) overlays().get(0);
        // Calling the listener directly opens the panel on an existing overlay, the same as
        // tapping the overlay's handle would.
        a.getEditorState().overlayActionListener.onRemoved(t);   // the overlay's edit handle
        idle();
        ((TextView) a.findViewById(R.id.addText_editText)).setText("Changed");
        // Edits go live into the overlay while the panel is open.
        assertEquals("Changed", t.getText());
        ShadowDialog.reset();
        click(R.id.btn_addtext_cancel);
        // Cancelling an edit of an existing text asks nothing and puts the earlier text back.
        assertNull(dialog());
        assertEquals("Kept", t.getText());

        typeNewText("");                           // done with no text adds nothing
        click(R.id.btn_addtext_done);
        // The count stays at the one kept text, so empty text is not added.
        assertEquals(1, overlays().size());

        typeNewText("Привет");                     // Cyrillic opens on the format tool
        click(R.id.btn_addtext_done);
        // Checked on the second overlay, since the empty text added none.
        assertEquals(EditorTool.FORMAT, ((TextOverlay) overlays().get(1)).getStyle().getFormat());

        typeNewText("x");                          // system back asks like cancel
        a.onBackPressed();
        // Only checks that a dialog shows; which button to press is left to the cancel case above.
        assertNotNull(dialog());
    }

    // ---- pickers

    @Test
    public void addStyledText() {
        // Saves a shadow-styled text first, so the style picker has at least one entry.
        TextOverlay styled = TextStyleStore.createShadowStyle();
        assertNotNull(TextStyleStore.saveStyle(styled, true));
        openWithColour(Color.WHITE);
        menu(R.id.btn_add, R.id.editor_item_popup_styled_text);
        pick("tag_textStylePickerFrag", 0);
        // Choosing a style closes the picker.
        assertNull(fragment("tag_textStylePickerFrag"));
        TextOverlay t = (TextOverlay) overlays().get(0);
        assertEquals(styled.getText(), t.getText());
        assertTrue(t.getStyle().hasShadow());
        // The fill colours must carry over from the saved style as well as the shadow.
        assertEquals(styled.getStyle().getFillColor().colors, t.getStyle().getFillColor().colors);
        // Adding a styled text is a single undo step.
        click(R.id.btn_undo);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void addStickerFromPicker() {
        openWithColour(Color.WHITE);
        menu(R.id.btn_add, R.id.editor_item_popup_sticker);
        // Back goes to the open picker first, so the editor stays.
        a.onBackPressed();                         // back closes the picker, not the editor
        idle();
        assertNull(fragment("tag_stickerPickerFrag"));
        assertFalse(a.isFinishing());
        addSticker();
        assertNull(fragment("tag_stickerPickerFrag"));
        BitmapOverlay s = (BitmapOverlay) overlays().get(0);
        assertNotNull(s.getBitmap());
        // A new sticker becomes the selected overlay.
        assertSame(s, a.getEditorState().getSelectedOverlay());
    }

    @Test
    public void freeShapeAdded_premiumShapeStaysLocked() {
        openWithColour(Color.WHITE);
        menu(R.id.btn_add, R.id.editor_item_popup_shape);
        pick("tag_shapePickerFrag", 0);
        // A free shape is added as an SvgOverlay, and the picker closes.
        assertTrue(overlays().get(0) instanceof SvgOverlay);
        assertNull(fragment("tag_shapePickerFrag"));

        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_shape);
        ShapePickerFragment picker = (ShapePickerFragment) fragment("tag_shapePickerFrag");
        // Scans the adapter for the first item whose asset path sits under shapes/premium/; if
        // there is none, premium equals the item count and pick fails because no item is shown
        // there.
        int premium = 0;
        while (premium < picker.adapter.getItemCount() && !picker.adapter.getItem(premium).startsWith("shapes/premium/")) {
            premium++;
        }
        pick("tag_shapePickerFrag", premium);
        assertEquals(a.getString(R.string.premium_shape_msg), message(dialog()));
        // After the purchase flow ends without payment, the shape stays locked.
        press(BUTTON_NEUTRAL);                     // buy: the store answers unpaid
        pick("tag_shapePickerFrag", premium);
        // Picking the premium shape again still raises the premium dialog.
        assertNotNull(dialog());
        press(BUTTON_NEGATIVE);
        // The negative button only dismisses: no shape is added and the picker stays open.
        assertEquals(1, overlays().size());
        assertNotNull(fragment("tag_shapePickerFrag"));
    }

    // ---- photo

    /** The device's photo library as MediaStore serves it. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Static so the test can set it before registration; every query returns it.
         */
        static String path;

        public boolean onCreate() { return true; }
        /**
         * Ignores uri, projection, selection and sort order, and always answers one row with the
         * file path in DATA and 1 in DATE_ADDED.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            c.addRow(new Object[]{path, 1});
            return c;
        }
        public String getType(Uri u) { return "image/png"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addPhotoFromGridOrGallery_limitDialogAtTheLimit() throws Exception {
        FakeMedia.path = png("photo.png", 80, 60, Color.GREEN).getAbsolutePath();
        // Robolectric registers the provider under MediaStore.AUTHORITY, replacing the media store
        // for this test.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_photo);
        RecyclerView grid = fragment("tag_photoPickerFrag").getView().findViewById(R.id.photos_list);
        // Polls up to 500 times, each time advancing the looper by 10 ms, about 5 s of looper
        // time, and stops as soon as the grid shows an item.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);                       // the MediaStore loader runs on its own thread
        }
        pick("tag_photoPickerFrag", 0);
        // Choosing a photo closes the picker and adds the picked image at its full 80x60 size.
        assertNull(fragment("tag_photoPickerFrag"));
        assertImage(((BitmapOverlay) overlays().get(0)).getBitmap(), 80, 60, Color.GREEN);

        click(R.id.btn_show_add_overlay_buttons);  // a photo the grid lacks: system gallery
        click(R.id.btn_add_photo);
        assertTrue(fragment("tag_photoPickerFrag").getView().findViewById(R.id.btn_photo_picker_gallery).performClick());
        idle();
        // The gallery button starts a system pick for a result; request code 4 is what the editor
        // expects back.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4, request.requestCode);
        Uri picked = Uri.parse("content://com.example.gallery/photos/9");
        serve(picked, png("picked.png", 40, 40, Color.BLUE));
        // Delivers the picked uri as if the gallery returned it; the served file becomes the
        // second overlay.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertImage(((BitmapOverlay) overlays().get(1)).getBitmap(), 40, 40, Color.BLUE);

        // Stickers are BitmapOverlay too, so they fill up the same limit as photos; the loop adds
        // them until the count reaches maxPhotoCount.
        while (a.getEditorState().countOverlaysOfType(BitmapOverlay.class) < DeviceLimits.Limits.maxPhotoCount) {
            addSticker();
        }
        int count = overlays().size();
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_photo);
        // At the limit, the photo button shows the limit message instead of opening the picker and
        // adds nothing.
        assertNull(fragment("tag_photoPickerFrag"));
        assertEquals(a.getString(R.string.photo_limit_reached, DeviceLimits.Limits.maxPhotoCount), message(dialog()));
        assertEquals(count, overlays().size());
    }

    // ---- overlay menu

    @Test
    public void overlayMenuFlipLockAndLayers() {
        openWithColour(Color.WHITE);
        addSticker();
        addSticker();
        AbstractOverlay first = overlays().get(0), second = overlays().get(1);
        // The last added overlay is selected, so the overlay menu acts on second.
        assertSame(second, a.getEditorState().getSelectedOverlay());

        float sx = second.getTransform().getScaleX();
        // A horizontal flip negates the x scale of the selected overlay.
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_flip_horizontal);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);      // the flip animates
        assertEquals(-sx, second.getTransform().getScaleX(), 1e-4);
        click(R.id.btn_undo);                      // a flip is one undo step
        assertEquals(sx, second.getTransform().getScaleX(), 1e-4);

        menu(R.id.btn_overlay_more, R.id.editor_item_popup_layer_lock);
        assertTrue(second.isLocked());
        // The unlock item is only offered once the overlay is locked.
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_layer_unlock);   // offered once locked
        assertFalse(second.isLocked());

        // To back moves the selected overlay to index 0, the bottom of the layer order; to front
        // moves it back to the top.
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_to_back);
        assertSame(second, overlays().get(0));
        assertSame(first, overlays().get(1));
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_to_front);
        assertSame(second, overlays().get(1));
    }

    // ---- toolbar ad

    @Test
    public void toolbarAdDialogOpensWithoutAd() {
        openWithColour(Color.WHITE);
        View adButton = a.findViewById(R.id.btn_ad);
        // The ad button stays hidden because no ad is loaded.
        assertEquals(View.INVISIBLE, adButton.getVisibility());   // waits for an ad that never comes
        // performClick does not check visibility, so the dialog can be opened even though the
        // button is hidden.
        assertTrue(adButton.performClick());
        idle();
        assertNotNull(fragment("editoryToolbarAdDialog_tag"));
        // The dialog's ad container stays empty when no ad has loaded.
        assertEquals(0, ((ViewGroup) dialog().findViewById(R.id.native_ad_container)).getChildCount());
        press(BUTTON_POSITIVE);
        assertNull(fragment("editoryToolbarAdDialog_tag"));
        // Closing the dialog leaves the button hidden and the editor open.
        assertEquals(View.INVISIBLE, adButton.getVisibility());
        assertFalse(a.isFinishing());
    }

    // ---- photo / sticker panel

    @Test
    public void photoPanelOpacityAndCrop() {
        openWithColour(Color.WHITE);
        addSticker();
        BitmapOverlay s = (BitmapOverlay) overlays().get(0);
        ViewGroup buttons = a.findViewById(R.id.bitmap_tools_buttons);
        SeekBar bar = a.findViewById(R.id.seekBar_opacity);
        // The opacity bar is the tool shown first when a sticker is selected.
        assertTrue("opacity opens first", bar.isShown());
        assertEquals(255, bar.getProgress());
        // Calling the listener in this order imitates a user drag of the bar; fromUser is true, as
        // in a real touch.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);                               // one drag of the bar
        bar.setProgress(100);
        l.onProgressChanged(bar, 100, true);
        l.onStopTrackingTouch(bar);
        // The progress value becomes the overlay's opacity directly, on a scale up to 255.
        assertEquals(100, s.getStyle().getOpacity());
        click(R.id.btn_undo);
        // The whole drag is one undo step back to 255.
        assertEquals(255, s.getStyle().getOpacity());

        int w = s.getBitmap().getWidth(), h = s.getBitmap().getHeight();
        // The crop button is the last child of the bitmap tools row.
        assertTrue(buttons.getChildAt(buttons.getChildCount() - 1).performClick());   // crop
        idle();
        click(R.id.button16_9);
        click(R.id.btn_done_crop);
        assertNull(fragment("tag_cropFragBitmapOverlay"));
        Bitmap cropped = s.getBitmap();
        // 16:9 within 0.05, checked from the cropped bitmap's own size.
        assertEquals(16f / 9f, cropped.getWidth() / (float) cropped.getHeight(), 0.05f);
        assertTrue(cropped.getHeight() < h);
        click(R.id.btn_undo);
        // Undo brings back the bitmap at its size from before the crop.
        assertEquals(w + "x" + h, s.getBitmap().getWidth() + "x" + s.getBitmap().getHeight());
    }
}
