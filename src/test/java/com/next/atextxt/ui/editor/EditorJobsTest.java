package com.next.atextxt.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import unnamed.DeviceLimits;
import unnamed.OnboardingHelper;
import unnamed.PathUtils;
import unnamed.ProjectStore;
import unnamed.TextStyleStore;
import unnamed.TintResolver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the editor screen (J17-J25, J34, J35, J57), run through the editor's own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorJobsTest {

    Application app;
    Activity from;
    EditorActivity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowLog.stream = System.out; //DBG
        OnboardingHelper.disableOnboarding();   // the user declined the tour
        PathUtils.cacheRoot = null;             // this test's own storage
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // background writes end before the next step
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Opens the editor with the intent the app's launch helper started last. */
    private EditorActivity openStarted() {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no editor intent", i);
        return open(i);
    }

    private EditorActivity open(Intent i) {
        a = Robolectric.buildActivity(EditorActivity.class, i).setup().get();
        idle();
        return a;
    }

    private EditorActivity openWithColour(int colour) {
        EditorActivity.launchWithBackgroundColor(from, colour);
        return openStarted();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        assertTrue(v.performClick());
        idle();
    }

    /** Clicks the item of the popup menu shown last. */
    private void menu(int anchor, int itemId) {
        click(anchor);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        for (int p = 0; p < popup.getListView().getAdapter().getCount(); p++) {
            if (popup.getListView().getAdapter().getItemId(p) == itemId) {
                assertTrue(popup.performItemClick(p));
                idle();
                return;
            }
        }
        fail("menu item missing: " + a.getResources().getResourceEntryName(itemId));
    }

    private boolean menuHas(int anchor, int itemId) {
        click(anchor);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        boolean found = false;
        for (int p = 0; p < popup.getListView().getAdapter().getCount(); p++) {
            found |= popup.getListView().getAdapter().getItemId(p) == itemId;
        }
        popup.dismiss();
        return found;
    }

    private Fragment fragment(String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the item at pos of the picker's list. */
    private void pick(String tag, int pos) {
        Fragment f = fragment(tag);
        assertNotNull(tag + " not shown", f);
        RecyclerView list = f.getView().findViewById(R.id.photos_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no item " + pos + " in " + tag, holder);
        assertTrue(clickable(holder.itemView).performClick());
        idle();
    }

    /** The view of an item that takes the tap. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private List<AbstractOverlay> overlays() {
        return a.getEditorState().getOverlays();
    }

    private void addSticker() {
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_sticker);
        pick("tag_stickerPickerFrag", 0);
    }

    private static File png(String name, int w, int h, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** An intent as another app sends it; the manifest picks the activity. */
    private Intent share(String type) {
        Intent i = new Intent(Intent.ACTION_SEND).setType(type);
        return i;
    }

    private Intent resolved(Intent i) {
        ResolveInfo info = app.getPackageManager().resolveActivity(i, 0);
        assertNotNull("manifest takes no " + i, info);
        assertEquals(EditorActivity.class.getName(), info.activityInfo.name);
        return i.setClassName(app, info.activityInfo.name);
    }

    // ---- J17 --------------------------------------------------------------------------------

    @Test
    public void j17_opensWithColourFileAndTextOverlay() throws Exception {
        openWithColour(0xff00ff00);
        assertEquals(0xff00ff00, centre(a.getEditorState().getBackgroundImage()));
        assertTrue(overlays().isEmpty());

        File f = png("bg.png", 64, 48, Color.BLUE);
        EditorActivity.launchWithBackgroundPath(from, f.getAbsolutePath());
        openStarted();
        Bitmap bg = a.getEditorState().getBackgroundImage();
        assertEquals(64, bg.getWidth());
        assertEquals(48, bg.getHeight());
        assertEquals(Color.BLUE, centre(bg));

        TextOverlayStyle st = new TextOverlayStyle();
        st.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 5);
        st.getFillColor().fill(Color.BLACK, 0, 5);
        EditorActivity.launchWithTextOverlay(from, new TextOverlay("Hello", st));
        openStarted();
        assertEquals(1, overlays().size());
        assertEquals("Hello", ((TextOverlay) overlays().get(0)).getText());
        assertEquals(TintResolver.getDefaultBackgroundColor(a), centre(a.getEditorState().getBackgroundImage()));
    }

    @Test
    public void j17_opensSharedTextAndSharedImage() throws Exception {
        open(resolved(share("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared words")));
        assertEquals(1, overlays().size());
        assertEquals("Shared words", ((TextOverlay) overlays().get(0)).getText());
        assertEquals(0xffCFD8DC, centre(a.getEditorState().getBackgroundImage()));

        // Another app shares a content:// image it serves.
        File f = png("shared.png", 50, 70, Color.RED);
        Uri uri = Uri.parse("content://com.example.gallery/photos/7");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try { return new java.io.FileInputStream(f); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        });
        open(resolved(share("image/png").putExtra(Intent.EXTRA_STREAM, uri)));
        Bitmap bg = a.getEditorState().getBackgroundImage();
        assertEquals(50, bg.getWidth());
        assertEquals(70, bg.getHeight());
        assertEquals(Color.RED, centre(bg));
    }

    @Test
    public void j17_opensSavedProject() {
        openWithColour(Color.YELLOW);
        addSticker();
        assertTrue(ProjectStore.saveNewProject("my design", a.getEditorState()));

        EditorActivity.launchWithProjectDir(from, "my design");
        openStarted();
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof BitmapOverlay);
        assertEquals(Color.YELLOW, centre(a.getEditorState().getBackgroundImage()));
    }

    // ---- J18 --------------------------------------------------------------------------------

    @Test
    public void j18_undoRedoInOrder() {
        openWithColour(Color.WHITE);
        View undo = a.findViewById(R.id.btn_undo);
        assertFalse(undo.isEnabled());
        addSticker();
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_shape);
        pick("tag_shapePickerFrag", 0);
        assertEquals(2, overlays().size());
        assertTrue(undo.isEnabled());

        click(R.id.btn_undo);                      // the shape goes first
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof BitmapOverlay);
        click(R.id.btn_undo);
        assertTrue(overlays().isEmpty());
        assertFalse(undo.isEnabled());

        menu(R.id.btn_more, R.id.editor_item_popup_redo);
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof BitmapOverlay);
        assertTrue(undo.isEnabled());

        addSticker();                              // a new step drops what could be redone
        menu(R.id.btn_more, R.id.editor_item_popup_redo);
        assertEquals(2, overlays().size());
        assertFalse(a.getHistory().canRedo());
    }

    // ---- J19 --------------------------------------------------------------------------------

    @Test
    public void j19_fitToScreenAndPinBackground() {
        openWithColour(Color.GRAY);
        Matrix fitted = new Matrix(a.getEditorState().getCameraTransform().getMatrix());
        a.getEditorState().getCameraTransform().scaleX(3f);      // as a pinch would leave it
        a.getEditorState().getCameraTransform().translateX(120f);
        assertNotEquals(fitted, a.getEditorState().getCameraTransform().getMatrix());

        menu(R.id.btn_more, R.id.editor_item_popup_fit);
        assertEquals(fitted, a.getEditorState().getCameraTransform().getMatrix());

        assertFalse(a.getEditorState().isBackgroundPinned());
        menu(R.id.btn_more, R.id.editor_item_popup_pin);
        assertTrue(a.getEditorState().isBackgroundPinned());
        menu(R.id.btn_more, R.id.editor_item_popup_pin);
        assertFalse(a.getEditorState().isBackgroundPinned());
    }

    // ---- J20 --------------------------------------------------------------------------------

    @Test
    public void j20_upSavesDraftThatReopens() {
        openWithColour(Color.CYAN);
        assertTrue(a.findViewById(R.id.btn_add).performLongClick());   // text at once
        idle();
        ((TextView) a.findViewById(R.id.addText_editText)).setText("Draft text");
        click(R.id.btn_addtext_done);
        menu(R.id.btn_add, R.id.editor_item_popup_sticker);
        pick("tag_stickerPickerFrag", 1);
        assertEquals(2, overlays().size());
        assertFalse(ProjectStore.hasDraft());
        click(R.id.btn_up);
        assertTrue(a.isFinishing());
        assertTrue(ProjectStore.hasDraft());

        EditorActivity.launchFromDraft(from);
        openStarted();
        assertFalse(a.isFinishing());
        assertEquals(2, overlays().size());
        assertEquals("Draft text", ((TextOverlay) overlays().get(0)).getText());
        assertTrue(overlays().get(1) instanceof BitmapOverlay);
        assertEquals(Color.CYAN, centre(a.getEditorState().getBackgroundImage()));
    }

    @Test
    public void j20_backClearsSelectionThenClosesMenuThenLeavesWithDraft() {
        openWithColour(Color.MAGENTA);
        addSticker();
        assertNotNull(a.getEditorState().getSelectedOverlay());
        a.onBackPressed();                         // 1: the selection goes
        idle();
        assertNull(a.getEditorState().getSelectedOverlay());
        assertEquals(View.GONE, a.findViewById(R.id.tools_panel).getVisibility());
        assertFalse(a.isFinishing());

        click(R.id.btn_show_add_overlay_buttons);
        View addMenu = a.findViewById(R.id.submenu_add_overlay_buttons);
        assertEquals(View.VISIBLE, addMenu.getVisibility());
        a.onBackPressed();                         // 2: the open add menu slides away
        drawFrames();
        assertEquals(View.GONE, addMenu.getVisibility());
        assertFalse(a.isFinishing());

        a.onBackPressed();                         // 3: leave, draft saved
        idle();
        assertTrue(a.isFinishing());
        assertTrue(ProjectStore.hasDraft());
    }

    /** Lets view animations run to their end, as the screen's frames would. */
    private void drawFrames() {
        View root = a.getWindow().getDecorView();
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(c);
        }
        idle();
    }

    @Test
    public void autosaveWritesDraftAfterEachStep() {
        openWithColour(Color.BLUE);
        addSticker();
        assertFalse(ProjectStore.hasDraft());
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ProjectStore.hasDraft());
    }

    // ---- J21 --------------------------------------------------------------------------------

    @Test
    public void j21_typePasteAlignJustifyFullscreenDone() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", " world"));
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        AddTextPanelView p = new AddTextPanelView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.addText_panel_editText).getVisibility());
        TextOverlay t = a.getEditorState().getLastTextOverlay();

        p.edit.setText("Hello");
        assertEquals("Hello", t.getText());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_addtext_paste).getVisibility());
        click(R.id.btn_addtext_paste);
        assertEquals("Hello world", t.getText());

        click(R.id.btn_addtext_align);
        assertEquals(Layout.Alignment.ALIGN_CENTER, t.getStyle().getLayoutAlign());
        click(R.id.btn_addtext_align);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, t.getStyle().getLayoutAlign());
        click(R.id.btn_addtext_justify);
        assertTrue(t.getStyle().hasJustification());

        click(R.id.btn_addtext_fullscreen);
        assertEquals(Integer.MAX_VALUE, p.edit.getMaxLines());
        click(R.id.btn_addtext_fullscreen);
        assertEquals(2, p.edit.getMaxLines());

        click(R.id.btn_addtext_done);
        assertEquals(View.GONE, a.findViewById(R.id.addText_panel_editText).getVisibility());
        assertEquals(1, overlays().size());
        assertSame(t, overlays().get(0));
        assertFalse(t.isLocked());
        assertTrue(a.getHistory().canUndo());
        click(R.id.btn_undo);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void j21_cancelAsksBeforeDiscardingNewText_editRestores_emptyDiscards() {
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        AddTextPanelView p = new AddTextPanelView();
        p.edit.setText("Draft");
        click(R.id.btn_addtext_cancel);
        assertNotNull("cancel must ask", dialog());
        press(DialogInterface.BUTTON_NEGATIVE);    // No: keep typing
        assertEquals(View.VISIBLE, a.findViewById(R.id.addText_panel_editText).getVisibility());
        assertEquals(1, overlays().size());
        click(R.id.btn_addtext_cancel);
        press(DialogInterface.BUTTON_POSITIVE);    // Yes: thrown away
        assertEquals(View.GONE, a.findViewById(R.id.addText_panel_editText).getVisibility());
        assertTrue(overlays().isEmpty());
        assertFalse(a.getHistory().canUndo());

        // An existing text edited and cancelled goes back as it was, without asking.
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        p.edit.setText("Kept");
        click(R.id.btn_addtext_done);
        TextOverlay t = (TextOverlay) overlays().get(0);
        a.getEditorState().overlayActionListener.onRemoved(t);   // the overlay's edit handle
        idle();
        p.edit.setText("Changed");
        assertEquals("Changed", t.getText());
        ShadowDialog.reset();
        click(R.id.btn_addtext_cancel);
        assertNull(dialog());
        assertEquals("Kept", t.getText());

        // Done with no text adds nothing.
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        click(R.id.btn_addtext_done);
        assertEquals(1, overlays().size());

        // Cyrillic text: the overlay opens on its format tool, and back asks like cancel does.
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        p.edit.setText("Привет");
        click(R.id.btn_addtext_done);
        assertEquals(2, overlays().size());
        assertEquals(unnamed.EditorTool.FORMAT, ((TextOverlay) overlays().get(1)).getStyle().getFormat());
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addtext);
        ShadowDialog.reset();
        a.onBackPressed();
        assertNotNull(dialog());
    }

    private class AddTextPanelView {
        final TextView edit = a.findViewById(R.id.addText_editText);
    }

    // ---- J22 / J24 / J25 ----------------------------------------------------------------------

    @Test
    public void j22_addStyledText() {
        TextOverlay styled = TextStyleStore.createShadowStyle();
        assertNotNull(TextStyleStore.saveStyle(styled, true));
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_addStyledText);
        pick("tag_textStylePickerFrag", 0);
        assertNull(fragment("tag_textStylePickerFrag"));
        assertEquals(1, overlays().size());
        TextOverlay t = (TextOverlay) overlays().get(0);
        assertEquals(styled.getText(), t.getText());
        assertTrue(t.getStyle().hasShadow());
        assertEquals(styled.getStyle().getFillColor().colors, t.getStyle().getFillColor().colors);
        click(R.id.btn_undo);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void j24_addSticker() {
        openWithColour(Color.WHITE);
        menu(R.id.btn_add, R.id.editor_item_popup_sticker);
        assertNotNull(fragment("tag_stickerPickerFrag"));
        a.onBackPressed();                          // back closes the picker, not the editor
        idle();
        assertNull(fragment("tag_stickerPickerFrag"));
        assertFalse(a.isFinishing());
        addSticker();
        assertNull(fragment("tag_stickerPickerFrag"));
        assertEquals(1, overlays().size());
        BitmapOverlay s = (BitmapOverlay) overlays().get(0);
        assertNotNull(s.getBitmap());
        assertSame(s, a.getEditorState().getSelectedOverlay());
    }

    @Test
    public void j25_freeShapeAdded_premiumShapeStaysLocked() {
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_shape);
        pick("tag_shapePickerFrag", 0);
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof SvgOverlay);
        assertNull(fragment("tag_shapePickerFrag"));

        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_shape);
        unnamed.ShapePickerFragment picker = (unnamed.ShapePickerFragment) fragment("tag_shapePickerFrag");
        int premium = -1;
        for (int i = 0; i < picker.adapter.getItemCount() && premium < 0; i++) {
            if (picker.adapter.getItem(i).startsWith("shapes/premium/")) premium = i;
        }
        assertTrue("no premium shape listed", premium >= 0);
        pick("tag_shapePickerFrag", premium);
        AlertDialog offer = dialog();
        assertNotNull("premium offer not shown", offer);
        assertEquals(a.getString(R.string.premium_shape_msg),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEUTRAL);      // buy: the store answers unpaid
        assertEquals(1, overlays().size());
        pick("tag_shapePickerFrag", premium);
        assertNotNull(dialog());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, overlays().size());
        assertNotNull(fragment("tag_shapePickerFrag"));
    }

    // ---- J23 --------------------------------------------------------------------------------

    /** The device's photo library as MediaStore serves it. */
    public static class FakeMedia extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            c.addRow(new Object[]{path, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void j23_addPhotoFromPicker_limitDialogOverTheLimit() throws Exception {
        FakeMedia.path = png("photo.png", 80, 60, Color.GREEN).getAbsolutePath();
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        openWithColour(Color.WHITE);
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_photo);
        RecyclerView list = fragment("tag_photoPickerFrag").getView().findViewById(R.id.photos_list);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(1);       // the MediaStore loader runs on its own thread
        }
        assertEquals(1, list.getAdapter().getItemCount());
        pick("tag_photoPickerFrag", 0);
        assertNull(fragment("tag_photoPickerFrag"));
        assertEquals(1, overlays().size());
        BitmapOverlay photo = (BitmapOverlay) overlays().get(0);
        assertEquals(Color.GREEN, centre(photo.getBitmap()));

        while (a.getEditorState().countOverlaysOfType(BitmapOverlay.class) < DeviceLimits.Limits.maxPhotoCount) {
            addSticker();
        }
        int count = overlays().size();
        ShadowDialog.reset();
        click(R.id.btn_show_add_overlay_buttons);
        click(R.id.btn_add_photo);
        assertNull(fragment("tag_photoPickerFrag"));
        AlertDialog limit = dialog();
        assertNotNull("limit dialog not shown", limit);
        assertEquals(a.getString(R.string.photo_limit_reached, DeviceLimits.Limits.maxPhotoCount),
                ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
        assertEquals(count, overlays().size());
    }

    // ---- J34 --------------------------------------------------------------------------------

    @Test
    public void j34_overlayMenuFlipLockAndLayers() {
        openWithColour(Color.WHITE);
        addSticker();
        BitmapOverlay first = (BitmapOverlay) overlays().get(0);
        addSticker();
        BitmapOverlay second = (BitmapOverlay) overlays().get(1);
        assertSame(second, a.getEditorState().getSelectedOverlay());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_overlay_more).getVisibility());

        float sx = second.getTransform().getScaleX();
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_flip_horizontal);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(-sx, second.getTransform().getScaleX(), 1e-4);
        float sy = second.getTransform().getScaleY();
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_flip_vertical);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(-sy, second.getTransform().getScaleY(), 1e-4);
        click(R.id.btn_undo);                      // a flip is one undo step
        assertEquals(sy, second.getTransform().getScaleY(), 1e-4);

        menu(R.id.btn_overlay_more, R.id.editor_item_popup_layer_lock);
        assertTrue(second.isLocked());
        assertFalse(menuHas(R.id.btn_overlay_more, R.id.editor_item_popup_layer_lock));
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_layer_unlock);
        assertFalse(second.isLocked());

        menu(R.id.btn_overlay_more, R.id.editor_item_popup_to_back);
        assertSame(second, overlays().get(0));
        assertSame(first, overlays().get(1));
        menu(R.id.btn_overlay_more, R.id.editor_item_popup_to_front);
        assertSame(second, overlays().get(1));
    }

    // ---- J35 --------------------------------------------------------------------------------

    @Test
    public void j35_toolbarAdDialogOpensWithoutAd() {
        openWithColour(Color.WHITE);
        View adButton = a.findViewById(R.id.btn_ad);
        assertEquals(View.INVISIBLE, adButton.getVisibility());   // no ad arrives offline
        assertTrue(adButton.performClick());
        idle();
        Fragment f = fragment("editoryToolbarAdDialog_tag");
        assertNotNull("ad dialog not opened", f);
        AlertDialog d = dialog();
        assertNotNull(d);
        ViewGroup container = d.findViewById(R.id.native_ad_container);
        assertNotNull(container);
        assertEquals(0, container.getChildCount());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(fragment("editoryToolbarAdDialog_tag"));
        assertEquals(View.INVISIBLE, adButton.getVisibility());
        assertFalse(a.isFinishing());
    }

    // ---- J57 --------------------------------------------------------------------------------

    @Test
    public void j57_photoPanelOpacityAndCrop() {
        openWithColour(Color.WHITE);
        addSticker();
        BitmapOverlay s = (BitmapOverlay) overlays().get(0);
        View tools = a.findViewById(R.id.bitmap_tools);
        assertEquals(View.VISIBLE, tools.getVisibility());
        SeekBar bar = a.findViewById(R.id.seekBar_opacity);
        assertTrue("opacity opens first", bar.isShown());
        ViewGroup buttons = tools.findViewById(R.id.bitmap_tools_buttons);
        assertTrue(buttons.getChildAt(1).performClick());        // position
        idle();
        assertFalse(bar.isShown());
        assertTrue(buttons.getChildAt(0).performClick());        // opacity again
        idle();
        assertTrue(bar.isShown());
        assertEquals(255, bar.getProgress());
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);                               // one drag by the user
        bar.setProgress(100);
        l.onProgressChanged(bar, 100, true);
        l.onStopTrackingTouch(bar);
        assertEquals(100, s.getStyle().getOpacity());
        click(R.id.btn_undo);
        assertEquals(255, s.getStyle().getOpacity());

        int w = s.getBitmap().getWidth(), h = s.getBitmap().getHeight();
        assertTrue(buttons.getChildAt(buttons.getChildCount() - 1).performClick());   // crop
        idle();
        assertNotNull(fragment("tag_cropFragBitmapOverlay"));
        click(R.id.button16_9);
        click(R.id.btn_done_crop);
        assertNull(fragment("tag_cropFragBitmapOverlay"));
        Bitmap cropped = s.getBitmap();
        assertEquals(16f / 9f, cropped.getWidth() / (float) cropped.getHeight(), 0.05f);
        assertTrue(cropped.getWidth() <= w && cropped.getHeight() < h);
        click(R.id.btn_undo);
        assertEquals(w, s.getBitmap().getWidth());
        assertEquals(h, s.getBitmap().getHeight());
    }

    @Test
    public void probe_recreate() {
        org.robolectric.android.controller.ActivityController<EditorActivity> c;
        EditorActivity.launchWithBackgroundColor(from, Color.RED);
        c = Robolectric.buildActivity(EditorActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        a = c.get(); idle();
        addSticker();
        assertTrue(a.findViewById(R.id.btn_add).performLongClick()); idle();
        ((TextView) a.findViewById(R.id.addText_editText)).setText("Rot");
        click(R.id.btn_addtext_done);
        c.recreate(); a = c.get(); idle();
        System.out.println("PROBE overlays " + overlays().size() + " undo " + a.findViewById(R.id.btn_undo).isEnabled() + " bg " + Integer.toHexString(centre(a.getEditorState().getBackgroundImage())));
        a.onBackPressed(); idle();
        System.out.println("PROBE fin " + a.isFinishing());
    }

    @Test
    public void probe_missingFile() {
        ShadowDialog.reset();
        EditorActivity.launchWithBackgroundPath(from, "/nope/x.png");
        openStarted();
        System.out.println("PROBE dlg " + dialog() + " bg " + a.getEditorState().getBackgroundBitmap() + " fin " + a.isFinishing() + " started " + shadowOf(a).getNextStartedActivity());
        if (dialog() != null) System.out.println("PROBE msg " + ((TextView) dialog().findViewById(android.R.id.message)).getText());
        click(R.id.btn_up);
        System.out.println("PROBE up fin " + a.isFinishing());
    }

    @Test
    public void probe_sharedStreamText() throws Exception {
        Uri uri = Uri.parse("content://com.example.notes/n/1");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream("From file".getBytes()));
        open(resolved(share("text/plain").putExtra(Intent.EXTRA_STREAM, uri)));
        System.out.println("PROBE text " + ((TextOverlay) overlays().get(0)).getText());
        open(resolved(share("text/plain")));
        System.out.println("PROBE text2 " + ((TextOverlay) overlays().get(0)).getText());
    }

    @Test
    public void probe_crashDraft() {
        openWithColour(Color.RED);
        addSticker();
        click(R.id.btn_up);
        Intent i = new Intent(app, EditorActivity.class).putExtra("loadFromDraftProject", true).putExtra("loadFromDraftProjectAfterCrash", true);
        ShadowDialog.reset();
        open(i);
        System.out.println("PROBE crash dlg " + (dialog() != null ? ((TextView) dialog().findViewById(android.R.id.message)).getText() : null) + " ov " + overlays().size());
        Intent j = new Intent(app, EditorActivity.class).putExtra("loadFromDraftProject", true);
        ProjectStore.clearDraft();
        open(j);
        System.out.println("PROBE nodraft fin " + a.isFinishing());
    }
}
