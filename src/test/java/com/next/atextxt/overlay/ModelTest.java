/*
 * Robolectric tests for the editor's model, driven through EditorActivity the way the app starts
 * it. setUp routes AsyncTasks to a paused executor and writes a small photo. The helpers launch
 * editors from the intents a plain host activity started and build a designed editor. They compare
 * states by their project JSON plus pixel checks, leave an editor so it saves a draft, redo
 * through the menu and recreate through a marshalled Bundle. tearDown resets app-wide statics
 * between tests.
 */
package com.next.atextxt.overlay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceLimits;
import unnamed.EditorState;
import unnamed.FeedbackPlayer;
import unnamed.FontPresets;
import unnamed.HistoryManager;
import unnamed.MatrixTypeAdapter;
import unnamed.OnboardingHelper;
import unnamed.ProjectStore;
import unnamed.StyleAdapter;
import unnamed.TextStyleStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's model: projects and the draft saved and reopened, the editor state parcelled through
 * the activity's own save/restore, text styles, text drawing with stroke and colour ranges, and
 * the undo/redo order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModelTest {
    /**
     * An opaque background colour; reopened backgrounds are checked for it at their centre pixel.
     */
    static final int BG = 0xFF2040C0;
    /**
     * Queued work runs only when idle() drains this executor, so tests decide when loading and
     * saving finish.
     */
    final PausedExecutorService bg = new PausedExecutorService();
    Activity host;
    String photoPath;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks (LoadAsyncTask writing bitmaps, RefreshTask) queue here and run in idle().
        ShadowPausedAsyncTask.overrideExecutor(bg);
        OnboardingHelper.disableOnboarding(); // the user declined the tour on Home
        // A bare Activity acts as the launcher: the launch helpers start the editor from it, and
        // editor() collects that started intent.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(host.getCacheDir(), "photo.png");
        // A 40x30 red image with one green corner pixel, so a reload can check size, corner
        // position and body colour.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        b.setPixel(0, 0, Color.GREEN);
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        photoPath = png.getAbsolutePath();
    }

    @After
    public void tearDown() {
        // App statics outlive the test: no stale autosave, and the next test reads onboarding afresh.
        FeedbackPlayer.cancelPending();
        OnboardingHelper.onboardingEnabled = null;
    }

    /**
     * Loops because background tasks post to the main looper and main-looper work may queue new
     * tasks. It stops after a pass that leaves nothing queued.
     */
    void idle() {
        do {
            bg.runAll();
            ShadowLooper.idleMainLooper();
        } while (bg.hasQueuedTasks());
    }

    /** The editor started the way the app starts it: the intent its launch helper sends. */
    ActivityController<EditorActivity> editor() {
        // Takes the next unconsumed intent started on host, which must target the editor, so each
        // launch helper is followed by exactly one editor() call.
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<EditorActivity> c = Robolectric.buildActivity(EditorActivity.class, i).setup();
        idle();
        return c;
    }

    static TextOverlay styledText(String text) {
        TextOverlayStyle st = new TextOverlayStyle();
        // Example for "Hello": n=5, mid=2. The first two characters come out red, bold and double
        // size, the rest green at default size. All five get the second preset font and a blue
        // stroke of width 8.
        int n = text.length(), mid = n / 2;
        st.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE * 2, 0, n);
        st.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, mid, n);
        st.getFillColor().setRange(0xFFFF0000, 0, mid);
        st.getFillColor().setRange(0xFF00FF00, mid, n);
        st.getStroke().setRange(new StrokeInfo(8, 0xFF0000FF), 0, n);
        st.getFontInfo().setRange(FontPresets.fonts[1], 0, n);
        st.getBold().setRange(0, mid);
        st.setHasShadow(true);
        return new TextOverlay(text, new com.next.atextxt.transform.OverlayTransform(), st);
    }

    /** The editor with a coloured background, a styled text, a filled shape and a photo. */
    ActivityController<EditorActivity> designedEditor() {
        // Launching with a colour gives a background bitmap filled with BG, which assertSameDesign
        // checks.
        EditorActivity.launchWithBackgroundColor(host, BG);
        ActivityController<EditorActivity> c = editor();
        EditorActivity a = c.get();
        EditorState s = a.getEditorState();
        s.insertTextOverlay(styledText("Hello"));
        SvgOverlayStyle shape = new SvgOverlayStyle();
        shape.setFillColor(0xFFFFAA00);
        shape.setStrokeWidth(6);
        shape.setStrokeColor(0xFF112233);
        s.addShape("shapes/heart.svg", shape);
        s.addPhoto(photoPath);
        // This background brightness adjustment is checked after every reload.
        s.getBgTools().getProjData().getAdjustment().setBrightness(30);
        idle();
        // The order is text, shape, photo, and assertSameDesign relies on it by index.
        assertEquals(3, s.getOverlays().size());
        return c;
    }

    /** The overlays as the project file stores them (style ranges, transform, shape, bitmap path). */
    static List<String> json(EditorState s) {
        List<String> out = new ArrayList<>();
        // The Matrix adapter lets Gson write the transform's Matrix. Special float values are
        // allowed, because Gson otherwise throws on NaN or infinity.
        GsonBuilder gb = new GsonBuilder().serializeSpecialFloatingPointValues().registerTypeAdapter(Matrix.class, new MatrixTypeAdapter());
        for (AbstractOverlay o : s.getOverlays()) {
            String j = gb.create().toJson(o.toProjData());
            // Bitmap paths differ between the original, the draft and a project, so only the file
            // name takes part in the comparison.
            if (o instanceof BitmapOverlay) j = j.replace(((BitmapOverlay) o).getFileBitmap().getPath(), new File(((BitmapOverlay) o).getFileBitmap().getPath()).getName());
            // Selection is editor state rather than design, so its key and any comma before it are
            // removed.
            out.add(j.replaceAll(",?\"selected\":(true|false)", ""));
        }
        return out;
    }

    static void assertSameDesign(EditorState want, EditorState got) {
        // The JSON covers styles, transforms and shapes; the checks below confirm the bitmaps
        // really loaded.
        assertEquals(json(want), json(got));
        assertTrue(got.getOverlays().get(0) instanceof TextOverlay);
        assertTrue(got.getOverlays().get(1) instanceof SvgOverlay);
        BitmapOverlay photo = (BitmapOverlay) got.getOverlays().get(2);
        assertEquals(40, photo.getFileBitmap().getWidth());
        // A green corner and a red body show the photo's pixels came back in place, not just an
        // image of the right size.
        assertEquals(Color.GREEN, photo.getFileBitmap().getBitmap().getPixel(0, 0));
        assertEquals(Color.RED, photo.getFileBitmap().getBitmap().getPixel(20, 20));
        Bitmap b = got.getBackgroundBitmap().getBitmap();
        assertEquals(want.getBackgroundBitmap().getWidth(), b.getWidth());
        assertEquals(BG, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        assertEquals(30, got.getBgTools().getProjData().getAdjustment().getBrightness());
    }

    /** System back until the editor leaves (the first back clears the selection); leaving saves the draft. */
    void leave(EditorActivity a) {
        // Capped at three presses, so an editor that never finishes fails the assert below instead
        // of looping.
        for (int i = 0; i < 3 && !a.isFinishing(); i++) a.onBackPressed();
        // Draining lets the draft save run before hasDraft is read.
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedProjectAndDraftReopenWithSameOverlaysStylesAndBackground() {
        EditorActivity a = designedEditor().get();
        EditorState s = a.getEditorState();

        leave(a);
        assertTrue(ProjectStore.hasDraft());
        EditorActivity.launchFromDraft(host);
        EditorActivity draft = editor().get();
        // A draft editor that loaded correctly stays open.
        assertFalse(draft.isFinishing());
        assertSameDesign(s, draft.getEditorState());

        // Saved as a project twice from the same editor, as the preview's save button does (new,
        // then over itself), then left again: the project and the draft both reopen whole.
        assertTrue(ProjectStore.saveNewProject("p1", draft.getEditorState()));
        assertFalse("saving a project clears the draft", ProjectStore.hasDraft());
        // Saving a new project also writes a thumbnail file named thumb into its folder.
        assertTrue(new File(ProjectStore.getProjectDir("p1"), "thumb").exists());
        assertTrue(ProjectStore.saveExistingProject("p1", draft.getEditorState()));
        leave(draft);
        EditorActivity.launchFromDraft(host);
        // The draft written after the project saves still reopens as the same design.
        assertSameDesign(s, editor().get().getEditorState());

        EditorActivity.launchWithProjectDir(host, "p1");
        EditorState reopened = editor().get().getEditorState();
        assertSameDesign(s, reopened);
        BitmapOverlay photo = (BitmapOverlay) reopened.getOverlays().get(2);
        // The reopened bitmaps live inside the project folder, so the project keeps its own copies
        // rather than pointing at the draft or cache.
        assertTrue(photo.getFileBitmap().getPath().startsWith(ProjectStore.getProjectDir("p1")));
        assertTrue(reopened.getBackgroundBitmap().getPath().startsWith(ProjectStore.getProjectDir("p1")));
        ProjectStore.deleteProjectDir("p1");
        assertFalse(ProjectStore.projectExists("p1"));
    }

    @Test
    public void editorStateSurvivesRecreationThroughParcel() {
        ActivityController<EditorActivity> old = designedEditor();
        EditorActivity a = old.get();
        // The state goes through a real byte-level Parcel, so any Parcelable whose write and read
        // disagree fails here.
        EditorActivity b = recreate(old);
        idle();
        assertSameDesign(a.getEditorState(), b.getEditorState());
        TextOverlayStyle st = ((TextOverlay) b.getEditorState().getOverlays().get(0)).getStyle();
        // Two fill ranges, red then green, as styledText set them.
        assertEquals(2, st.getFillColor().getRanges().length);
        assertEquals(8, st.getStroke().getMaxWidth());
        assertEquals(FontPresets.fonts[1], st.getFontInfo().getRanges()[0].getFontInfo());
        assertTrue(st.hasShadow());
    }

    @Test
    public void textStyleSavedListedLoadedDeletedAndDefaultsCreatedOnce() throws Exception {
        File dir = new File(TextStyleStore.getStylesDirectory());
        TextStyleStore.createDefaultStylesOnce();
        // The defaults are written on the store's own background thread; wait for its flag.
        long deadline = System.nanoTime() + 20_000_000_000L;
        // Polls for at most 20 seconds (20_000_000_000 ns), yielding so the worker thread can run.
        while (!DeviceLimits.getPreferences().getBoolean("default_textstyles_created", false) && System.nanoTime() < deadline) {
            Thread.yield();
        }
        assertTrue(DeviceLimits.getPreferences().getBoolean("default_textstyles_created", false));
        String[] defaults = dir.list();
        // Seven default styles, each with a file name starting "d_".
        assertEquals(7, defaults.length);
        for (String n : defaults) assertTrue(n, n.startsWith("d_"));
        // A second call with the flag already set must add nothing.
        TextStyleStore.createDefaultStylesOnce();
        // Without the flag, a styles folder that has entries is not filled again either.
        DeviceLimits.getPreferences().edit().remove("default_textstyles_created").commit();
        TextStyleStore.createDefaultStylesOnce();
        assertEquals(7, dir.list().length);

        String name = TextStyleStore.saveStyle(styledText("Styled"), false);
        assertNotNull(name);
        StyleAdapter listed = new StyleAdapter();
        // The saved style joins the seven defaults.
        assertEquals(8, listed.getItemCount());
        TextStyleStore.StyleEntry entry = null;
        for (TextStyleStore.StyleEntry e : listed.getItems()) if (e.name.equals(name)) entry = e;
        assertFalse(entry.isDuplicate());
        assertEquals("Styled", entry.overlay.getText());
        TextOverlayStyle got = entry.overlay.getStyle();
        // For "Styled": n=6 and mid=3, so characters 0 to 2 are red and 3 to 5 green. The span
        // (4,6) lies in green and (0,3) in red.
        assertEquals(0xFF00FF00, got.getFillColor().getCommonValue(4, 6));
        assertEquals(0xFFFF0000, got.getFillColor().getCommonValue(0, 3));
        assertEquals(8, got.getStroke().getMaxWidth());
        assertEquals(FontPresets.fonts[1], got.getFontInfo().getRanges()[0].getFontInfo());
        // The last size range is the default-size tail that styledText set from mid to n.
        assertEquals((Integer) TextOverlayStyle.DEFAULT_TEXT_SIZE, got.getTextSize().getRanges()[got.getTextSize().getRanges().length - 1].getSize());

        TextStyleStore.deleteStyle(name);
        assertEquals(7, new StyleAdapter().getItemCount());
        // After deletion, loading from the style's file path gives null.
        assertNull(TextStyleStore.loadStyle(new File(TextStyleStore.getStylePath(name))));
    }

    @Test
    public void textWithStrokeAndColourRangesDrawsThoseColours() {
        EditorActivity.launchWithBackgroundColor(host, Color.WHITE);
        EditorState s = editor().get().getEditorState();
        TextOverlay t = styledText("HHHH");
        // Shadow is off, so shadow pixels cannot add to or blur the colour counts.
        t.getStyle().setHasShadow(false);
        s.insertTextOverlay(t);
        s.clearSelection();
        idle();
        Bitmap out = s.getResultBitmap();
        long redX = 0, greenX = 0, reds = 0, greens = 0, blues = 0;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int c = out.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // Only near-pure red, green and blue pixels count; anti-aliased edges and the
                // white background fall outside these bounds.
                if (r > 200 && g < 60 && b < 60) { reds++; redX += x; }
                if (g > 200 && r < 60 && b < 60) { greens++; greenX += x; }
                if (b > 200 && r < 60 && g < 60) blues++;
            }
        }
        // More than 50 pixels per colour shows the fill range or stroke was really drawn, not just
        // a stray edge.
        assertTrue("red fill " + reds, reds > 50);
        assertTrue("green fill " + greens, greens > 50);
        assertTrue("blue stroke " + blues, blues > 50);
        // Compares mean x: with "HHHH", mid=2, so the red first half must lie left of the green
        // second half.
        assertTrue("red range left of green range", redX / reds < greenX / greens);
    }

    @Test
    public void undoRedoOrderAndNewActionClearsRedo() {
        EditorActivity.launchWithBackgroundColor(host, BG);
        EditorActivity a = editor().get();
        EditorState s = a.getEditorState();
        HistoryManager h = a.getHistory();
        android.view.View undo = a.findViewById(R.id.btn_undo);
        // A fresh editor has nothing to undo.
        assertFalse(undo.isEnabled());
        s.addShape("shapes/heart.svg", new SvgOverlayStyle());
        // A newly added overlay becomes the selection, which is how its reference is taken here.
        AbstractOverlay shape = s.getSelectedOverlay();
        s.addPhoto(photoPath);
        AbstractOverlay photo = s.getSelectedOverlay();
        idle();
        assertTrue(undo.isEnabled());

        // Undo removes the most recent add first, leaving only the shape.
        undo.performClick();
        assertEquals(List.of(shape), s.getOverlays());
        undo.performClick();
        assertTrue(s.getOverlays().isEmpty());
        assertFalse(undo.isEnabled());
        // With the history empty, undo leaves the overlays unchanged.
        undo.performClick(); // nothing left: no change
        assertTrue(s.getOverlays().isEmpty());

        redo(a);
        assertEquals(List.of(shape), s.getOverlays());
        redo(a);
        assertEquals(List.of(shape, photo), s.getOverlays());
        assertFalse(h.canRedo());

        undo.performClick();
        assertTrue(h.canRedo());
        // Adding after an undo drops the redo stack, so the undone photo cannot come back.
        s.addShape("shapes/circle.svg", new SvgOverlayStyle());
        assertFalse("a new action clears redo", h.canRedo());
        // Redo has nothing to apply, so the shape and circle stay as they are.
        redo(a);
        assertEquals(2, s.getOverlays().size());
        assertSame(shape, s.getOverlays().get(0));
        undo.performClick();
        assertEquals(List.of(shape), s.getOverlays());
    }

    @Test
    public void undoRedoHistorySurvivesRecreationThroughParcel() {
        EditorActivity.launchWithBackgroundColor(host, BG);
        ActivityController<EditorActivity> old = editor();
        EditorActivity a = old.get();
        // Added as the add-text panel does it, then the text edited twice the way the panels record edits.
        TextOverlay t = styledText("One");
        a.getEditorState().insertTextOverlay(t);
        // Inserting the overlay does not record history on its own, so the add is recorded
        // explicitly at index 0.
        a.getHistory().recordAdd(t, 0);
        for (String text : new String[]{"Two", "Three"}) {
            // recordPropertyChange takes the state before the edit and setNewOverlay the state
            // after, giving undoable steps One→Two and Two→Three.
            com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction c = a.getHistory().recordPropertyChange(t);
            t.setText(text);
            c.setNewOverlay(t);
        }
        // One undo leaves "Two" shown, with the change to "Three" waiting on the redo stack.
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals("Two", t.getText());
        idle();
        EditorActivity b = recreate(old);
        idle();
        EditorState s = b.getEditorState();
        TextOverlay r = (TextOverlay) s.getOverlays().get(0);
        assertEquals("Two", r.getText());
        android.view.View undo = b.findViewById(R.id.btn_undo);
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertEquals("One", r.getText());
        undo.performClick();
        // The second undo reverses the recorded add, on the overlay restored from the parcel.
        assertTrue("the add is undone on the restored overlay", s.getOverlays().isEmpty());
        assertFalse(b.getHistory().canUndo());

        redo(b);
        assertEquals(List.of(r), s.getOverlays());
        redo(b);
        assertEquals("Two", r.getText());
        redo(b); // saved on the redo stack before recreation
        assertEquals("Three", r.getText());
        assertFalse(b.getHistory().canRedo());
    }

    /** Redo through the top bar's "more" menu. */
    static void redo(EditorActivity a) {
        // The more menu opens as a list popup, found through the application's shadow.
        a.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = shadowOf(a.getApplication()).getLatestListPopupWindow().getListView();
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row is found by its item id rather than a fixed position, so menu order does not
            // matter.
            if (list.getAdapter().getItemId(i) == R.id.editor_item_popup_redo) pos = i;
        }
        list.performItemClick(null, pos, R.id.editor_item_popup_redo);
        ShadowLooper.idleMainLooper();
    }

    /** Saves the editor's state, marshals it as the system does when the process goes away, and starts a new editor from it. */
    public static EditorActivity recreate(ActivityController<EditorActivity> old) {
        Bundle out = new Bundle();
        // Pause, stop, save and destroy follow the order the system uses before a process is
        // killed.
        old.pause().stop().saveInstanceState(out).destroy();
        Parcel p = Parcel.obtain();
        // Writing to a Parcel and marshalling to bytes forces every saved object through its own
        // write and read code; an in-memory Bundle could keep live objects instead.
        out.writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        p.recycle();
        Parcel q = Parcel.obtain();
        q.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so it is rewound before reading.
        q.setDataPosition(0);
        // The test class loader is passed so the app's Parcelable classes can be found while
        // reading.
        Bundle in = q.readBundle(ModelTest.class.getClassLoader());
        q.recycle();
        // The new editor gets the old intent plus the restored Bundle, so it takes the restore
        // path rather than a fresh start.
        return Robolectric.buildActivity(EditorActivity.class, old.get().getIntent()).setup(in).get();
    }
}
