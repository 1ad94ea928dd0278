/*
 * Drives the editor's background tools and the text mask brush through their real buttons, dialogs
 * and touch events in Robolectric. Every test starts from a 200 x 100 image whose left half is red
 * and right half blue, so a test can tell which part survived from a pixel's colour and size.
 * After each change the test reads the editor state's background bitmap or the mask's alpha. It
 * then presses the editor's undo button and expects assertImage to pass again. Each click and drag
 * is followed by a main-looper idle so posted work, fragment changes and RecyclerView layouts
 * finish before anything is asserted.
 */
package com.next.atextxt.ui.editor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.ModelTest;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

import unnamed.MaskBrushFragment;
import unnamed.OverlaySnapHelper;
import unnamed.PathUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's background tools and the mask brush, run through their buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = BackgroundToolsTest.ShadowNoRenderScript.class)
public class BackgroundToolsTest {

    /** RenderScript does nothing here; failing like a device without it makes Blurry use its own blur. */
    @Implements(RenderScript.class)
    public static class ShadowNoRenderScript {
        @Implementation
        protected static RenderScript create(Context context) {
            // Every RenderScript.create call in these tests throws, so any blur must go through a
            // path that catches this; blurReplacesBackground depends on that path still producing
            // a real blur.
            throw new RSRuntimeException("no RenderScript");
        }
    }

    /** MediaStore's images as a gallery app would list them: one row per file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; a test must set it
         * before registering the provider, and the value stays set for later tests in the same
         * JVM.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments, order and the requested projection are all ignored: every
            // query returns exactly one row, the file path with DATE_ADDED 1, whatever the loader
            // asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[]{path, 1});
            return cursor;
        }

        /**
         * The write operations below do nothing and report no rows affected; the tests only read
         * from this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Kept so the rotate test can recreate the activity through it; start replaces it whenever a
     * test launches a new editor.
     */
    private ActivityController<EditorActivity> controller;
    /**
     * Reassigned by start and after a recreate, so helpers always reach the live activity instead
     * of a destroyed one.
     */
    private EditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // external storage is a fresh folder in every test: drop paths cached by earlier tests
        PathUtils.cacheRoot = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // AsyncTasks run inline on the calling thread, so image loading and saving finish inside
        // the click that starts them rather than on another thread the looper idles can't wait
        // for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // renderedLeftHalf reads the canvas's middle row: no centre guide left by an earlier test's gesture
        OverlaySnapHelper.centerHorizontalSnapped = false;
        // Clearing the timestamp goes with the flag above, so no guide left from an earlier test
        // is still drawn across the canvas.
        OverlaySnapHelper.centerHorizontalGuideShownAt = 0;
        // Left half red, right half blue, 200 x 100.
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The PNG keeps these exact colours, so assertImage can compare with Color.RED and
        // Color.BLUE with no tolerance.
        image.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) image.setPixel(x, y, Color.BLUE);
        String path = writePng("bg.png", image);
        // path is effectively final, so the lambda can capture it; start runs the launch helper
        // from a throwaway caller activity.
        start(caller -> EditorActivity.launchWithBackgroundPath(caller, path));
    }

    @Test
    public void paletteAndPickerColourBecomeBackground() {
        click(R.id.btn_show_change_bg);
        RecyclerView palette = activity.findViewById(R.id.recycler_color);
        // Without this 50 ms idle the palette has no view holders laid out yet and
        // findViewHolderForAdapterPosition returns null.
        layout();
        // The adapter's own item at position 1 gives the expected colour, so the test doesn't
        // hard-code the palette's contents.
        int colour = ((unnamed.ColorPaletteAdapter) palette.getAdapter()).getItem(1);
        palette.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(colour, bg().getPixel(5, 5));
        // A plain-colour background comes out square, not 200 x 100.
        assertEquals(bg().getWidth(), bg().getHeight());

        click(R.id.btn_color_picker);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // The hex field belongs to the colour picker library's layout, so its id comes from that
        // library's R class.
        EditText hex = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        hex.requestFocus();
        // Six hex digits with no alpha give opaque green, equal to Color.GREEN (0xFF00FF00).
        hex.setText("00FF00");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, bg().getPixel(5, 5));

        // Each background change is its own undo step: the first undo returns to the palette
        // colour and the second to the red and blue image.
        undo();
        assertEquals(colour, bg().getPixel(5, 5));
        undo();
        assertImage(bg());
    }

    @Test
    public void galleryAndCameraResultsBecomeBackground() throws Exception {
        click(R.id.btn_show_change_bg);
        click(R.id.btn_gallery);
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The gallery button sends a chooser intent; its result is fed back below with the picked
        // file's Uri as data.
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        Bitmap green = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(writePng("picked.png", green)))));
        idle();
        // A 60 x 80 pick becomes a 60 px wide background, so the picked image is used at its own
        // size.
        assertEquals(60, bg().getWidth());
        assertEquals(Color.GREEN, bg().getPixel(30, 40));

        // The camera button starts the camera app (request 2), which writes the full-size photo
        // to the file it is given and returns no data.
        click(R.id.btn_camera);
        ShadowActivity.IntentForResult camera = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        // The camera app must be granted write access to the output Uri, or it could not store the
        // photo there.
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // This write does the camera app's part: the JPEG goes through the content resolver to the
        // Uri the editor put in EXTRA_OUTPUT.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the editor has to read the photo back from the
        // output Uri it created.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // The full 400 x 300 size arrives, not a thumbnail.
        assertEquals(400, bg().getWidth());
        assertEquals(300, bg().getHeight());

        // Undo walks back through the gallery pick (60 px wide) before reaching the original
        // image.
        undo();
        assertEquals(60, bg().getWidth());
        undo();
        assertImage(bg());
    }

    @Test
    public void recentPhotoBecomesBackground() throws Exception {
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        MediaProvider.path = writePng("recent.png", green);
        // Registered under MediaStore's authority, so the editor's MediaStore image queries reach
        // MediaProvider and see the single green file.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        click(R.id.btn_show_change_bg);
        ((AsyncTaskLoader<?>) LoaderManager.getInstance(activity).getLoader(1)).waitForLoader();
        idle();
        RecyclerView strip = activity.findViewById(R.id.recent_photos_recycler);
        layout();
        // Position 0 is the only row MediaProvider returns.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(50, bg().getWidth());
        assertEquals(Color.GREEN, bg().getPixel(25, 25));
        undo();
        assertImage(bg());
    }

    @Test
    public void cropToSixteenByNineReplacesBackground() {
        openTool(R.id.btn_tool_crop);
        click(crop(), R.id.button16_9);
        click(crop(), R.id.btn_done_crop);
        // The height stays 100, so the width is about 100 * 16 / 9 = 178 px, and the 0.03
        // tolerance allows for rounding it to whole pixels.
        assertEquals(16f / 9f, (float) bg().getWidth() / bg().getHeight(), 0.03f);
        assertEquals(100, bg().getHeight());
        // Both colours survive at the far edges, so the cut frame covers both halves of the image.
        assertEquals(Color.RED, bg().getPixel(2, 50));
        assertEquals(Color.BLUE, bg().getPixel(bg().getWidth() - 2, 50));
        // Done removes the crop fragment as well as replacing the background.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_cropFragBackground"));
        undo();
        assertImage(bg());
    }

    @Test
    public void cropRatiosCircleFitAndFreeFrame() {
        // Each row is the button id, then the expected width and height parts of the ratio; each
        // crop is undone before the next so every ratio starts from the full image.
        for (int[] ratio : new int[][]{{R.id.button1_1, 1, 1}, {R.id.button3_4, 3, 4}, {R.id.button4_3, 4, 3},
                {R.id.button9_16, 9, 16}, {R.id.buttonCustom7_5, 7, 5}}) {
            openTool(R.id.btn_tool_crop);
            click(crop(), ratio[0]);
            click(crop(), R.id.btn_done_crop);
            assertEquals("ratio " + ratio[1] + ":" + ratio[2], (float) ratio[1] / ratio[2],
                    (float) bg().getWidth() / bg().getHeight(), 0.03f);
            undo();
            assertImage(bg());
        }
        // Circle: a square with transparent corners and the image in the middle.
        openTool(R.id.btn_tool_crop);
        click(crop(), R.id.buttonCircle);
        click(crop(), R.id.btn_done_crop);
        assertEquals(bg().getWidth(), bg().getHeight());
        // The corner pixel is fully transparent and the centre fully opaque, so the circle crop
        // leaves the corners transparent.
        assertEquals(0, alpha(bg(), 1, 1));
        assertEquals(255, alpha(bg(), bg().getWidth() / 2, bg().getHeight() / 2));
        undo();
        // Fit (the whole image) changes nothing and adds no undo step.
        openTool(R.id.btn_tool_crop);
        click(crop(), R.id.btn_crop_fit);
        click(crop(), R.id.btn_done_crop);
        assertImage(bg());
        // Every earlier crop here was undone, so an empty undo history proves Fit recorded
        // nothing.
        assertFalse(activity.getHistory().canUndo());
        // Free: dragging the right-bottom corner to the middle keeps the left-top quarter (red).
        openTool(R.id.btn_tool_crop);
        View cropView = crop().findViewById(R.id.crop_image_view);
        float[] image = imageRect(cropView);
        // The drag goes from the image's bottom-right corner to the image's centre in view pixels,
        // leaving only the top-left quarter, all of it red.
        drag(cropView, image[2], image[3], (image[0] + image[2]) / 2, (image[1] + image[3]) / 2);
        click(crop(), R.id.btn_done_crop);
        // Exactly one step: the undone crops no longer count, and only the free crop is on the
        // undo stack.
        assertEquals(1, activity.getHistory().undoStack.size());
        assertTrue(bg().getWidth() < 200 && bg().getHeight() < 100);
        assertEquals(Color.RED, bg().getPixel(bg().getWidth() - 2, bg().getHeight() - 2));
    }

    @Test
    public void resizeKeepingAspectRatio() {
        openTool(R.id.btn_tool_resize);
        View dialog = resizeDialog().getView();
        EditText width = dialog.findViewById(R.id.resize_pic_width);
        EditText height = dialog.findViewById(R.id.resize_pic_height);
        // The label is 200 : 100 reduced by their common factor.
        assertEquals("2 : 1", ((TextView) dialog.findViewById(R.id.lbl_aspect_ratio)).getText().toString());
        width.requestFocus();
        // Focus goes to the width first, because the focused field drives the other one: 100 at 2
        // : 1 gives 50.
        width.setText("100");
        assertEquals("50", height.getText().toString());
        // The bitmap becomes exactly the typed size, and undo brings back 200 x 100.
        click(dialog, R.id.btn_resize);
        assertEquals(100, bg().getWidth());
        assertEquals(50, bg().getHeight());
        undo();
        assertImage(bg());
    }

    @Test
    public void resizeDialogFieldRules() {
        openTool(R.id.btn_tool_resize);
        View dialog = resizeDialog().getView();
        EditText width = dialog.findViewById(R.id.resize_pic_width);
        EditText height = dialog.findViewById(R.id.resize_pic_height);
        TextView ratio = dialog.findViewById(R.id.lbl_aspect_ratio);
        // The height leads once it has focus: the width follows at 2:1.
        height.requestFocus();
        height.setText("30");
        assertEquals("60", width.getText().toString());
        assertEquals("2 : 1", ratio.getText().toString());
        // Back on the width: 33 / 2 = 16.5 rounds to 17.
        width.requestFocus();
        width.setText("33");
        assertEquals("17", height.getText().toString());
        // Without the box the other field stays; the label shows the reduced new ratio.
        ((CheckBox) dialog.findViewById(R.id.keep_aspect_ratio_checkbox)).setChecked(false);
        height.requestFocus();
        height.setText("45");
        assertEquals("33", width.getText().toString());
        // 33 : 45 divided by their common factor 3 gives 11 : 15.
        assertEquals("11 : 15", ratio.getText().toString());
        // An empty or zero field keeps the dialog open and the background as it was.
        height.setText("");
        assertEquals("", ratio.getText().toString());
        height.setText("0");
        assertEquals("0 : 0", ratio.getText().toString());
        click(dialog, R.id.btn_resize);
        // The dialog fragment is still there after Resize with a zero height, so the invalid size
        // was refused rather than applied.
        assertNotNull(resizeDialog());
        assertImage(bg());
        // Cancel closes it unchanged.
        click(dialog, R.id.btn_cancel_resize);
        assertNull(resizeDialog());
        assertImage(bg());
        // Neither the refused resize nor Cancel added an undo step.
        assertFalse(activity.getHistory().canUndo());
    }

    @Test
    public void rotateRightAndFlipReplaceBackground() {
        openTool(R.id.btn_tool_fliprotate);
        click(fragment("tag_flipRotateFragBackground").getView(), R.id.btn_rotate_right);
        // 500 ms of looper time lets the rotate animation finish before the next step.
        idleFor(500);
        // The turn is kept in the view's saved state when the editor is recreated.
        activity = ModelTest.recreate(controller);
        idle();
        View screen = fragment("tag_flipRotateFragBackground").getView();
        click(screen, R.id.btn_flip_vertical);
        idleFor(500);
        click(screen, R.id.btn_done_flip_rotate);
        // A quarter turn right puts red on top; the vertical flip then puts it at the bottom.
        assertEquals(100, bg().getWidth());
        assertEquals(200, bg().getHeight());
        assertEquals(Color.BLUE, bg().getPixel(50, 10));
        assertEquals(Color.RED, bg().getPixel(50, 190));
        undo();
        assertImage(bg());
    }

    @Test
    public void squareFitOnPaletteColour() throws Exception {
        openTool(R.id.btn_tool_squarefit);
        View screen = fragment("tag_squareFitFragBackground").getView();
        RecyclerView colours = screen.findViewById(R.id.recycler_color);
        layout();
        // Index 1 is white (black, white, the image's swatches, the fixed colours).
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        click(screen, R.id.btn_done_square_fit);
        assertEquals(bg().getWidth(), bg().getHeight());
        assertEquals(Color.WHITE, bg().getPixel(1, 1));
        // A quarter of the way across at mid height lies in the image's red half, while the corner
        // pixel is the chosen padding colour.
        assertEquals(Color.RED, bg().getPixel(bg().getWidth() / 4, bg().getHeight() / 2));
        undo();
        assertImage(bg());

        // A source longer than 2896 px is first scaled to that size: 3000 x 100 keeps about as many
        // pixels as 2896 x 97 (a 529 px square), not its own 300,000 (548 px).
        String path = writePng("long.png", Bitmap.createBitmap(3000, 100, Bitmap.Config.ARGB_8888));
        // A fresh editor with a 3000 x 100 transparent image replaces the one above; start
        // reassigns activity and controller.
        start(caller -> EditorActivity.launchWithBackgroundPath(caller, path));
        openTool(R.id.btn_tool_squarefit);
        layout();
        click(fragment("tag_squareFitFragBackground").getView(), R.id.btn_done_square_fit);
        // A 1 px tolerance allows for rounding when the scaled source's pixel count is turned into
        // a square side.
        assertEquals(529, bg().getWidth(), 1);
    }

    @Test
    public void adjustResetCancelAndDone() {
        // Checked before any change, so the later comparisons start from a known red.
        assertEquals(Color.RED, renderedLeftHalf());
        openTool(R.id.btn_tool_adjust);
        SeekBar bar = activity.findViewById(R.id.adjust_seekBar);
        TextView value = activity.findViewById(R.id.adjust_value);
        bar.setProgress(150);
        // The bar's value is its progress minus 100: progress 150 shows brightness 50.
        assertEquals("50", value.getText().toString());
        int brighter = renderedLeftHalf();
        // Brightening pure red can't raise red past 255, so the change shows in green rising above
        // 40.
        assertEquals(255, Color.red(brighter));
        assertTrue(Color.green(brighter) > 40);
        click(R.id.adjust_reset);
        assertEquals("0", value.getText().toString());
        bar.setProgress(30);
        click(R.id.adjust_cancel);
        // Cancel puts brightness back to zero in the project data and on screen, and records
        // nothing.
        assertEquals(0, adjustment().getBrightness());
        assertEquals(Color.RED, renderedLeftHalf());
        assertFalse(activity.getHistory().canUndo());

        // One SeekBar serves all three settings; the tool buttons switch which setting it edits.
        openTool(R.id.btn_tool_adjust);
        bar.setProgress(150);
        click(R.id.btn_tool_saturation);
        bar.setProgress(40);
        click(R.id.btn_tool_hue);
        bar.setProgress(270);
        click(R.id.adjust_done);
        assertEquals(50, adjustment().getBrightness());
        assertEquals(-60, adjustment().getSaturation());
        // The bars map progress 150 to brightness 50 and 40 to saturation -60 (each minus 100),
        // and hue 270 to 90 (minus 180).
        assertEquals(90, adjustment().getHue());
        assertNotEquals(Color.RED, renderedLeftHalf());
        // All three settings are saved in one step, so a single undo clears them together.
        assertEquals(1, activity.getHistory().undoStack.size());
        undo();
        assertEquals(0, adjustment().getBrightness());
        assertEquals(0, adjustment().getHue());
        assertEquals(Color.RED, renderedLeftHalf());
    }

    @Test
    public void blurReplacesBackground() {
        openTool(R.id.btn_tool_blur);
        View screen = fragment("tag_blurFragBackground").getView();
        click(screen, R.id.btn_done_blur);
        // Blur keeps the image size.
        assertEquals(200, bg().getWidth());
        // Red and blue run into each other at the seam; far from it they stay.
        int seam = bg().getPixel(100, 50);
        // At the seam both channels are above 40, so red and blue were mixed there.
        assertTrue(Color.red(seam) > 40 && Color.blue(seam) > 40);
        assertTrue(Color.red(bg().getPixel(10, 50)) > 200);
        undo();
        assertImage(bg());
    }

    @Test
    public void maskBrushEraseDrawInvertDoneAndCancel() {
        startWithText();
        TextOverlay text = activity.getEditorState().getSelectedTextOverlay();
        float[] c0 = CanvasJobsTest.center(text);
        // Moving the text first puts a step on the history, so the test can later show that
        // undoing the mask leaves this move in place.
        drag(activity.getEditorView(), c0[0], c0[1], c0[0] + 60, c0[1] + 40);
        String moved = ToolPanelsTest.matrix(text);
        // The centre moved by more than 30 px, so the drag really moved the overlay.
        assertNotEquals(CanvasJobsTest.center(text)[0], c0[0], 30);
        // The step count taken here is the baseline for the single step that Done must add.
        int steps = activity.getHistory().undoStack.size();
        MaskBrushFragment brush = openBrush();
        View ui = brush.getView();
        Bitmap mask = MaskBrushFragment.getEditor(brush).getMaskBitmap();
        int cx = mask.getWidth() / 2, cy = mask.getHeight() / 2;
        // A fresh mask is fully opaque at its centre: the whole text shows.
        assertEquals(255, alpha(mask, cx, cy));
        // Erase (the brush starts erasing) across the middle.
        strokeAcross(brush);
        assertEquals(0, alpha(mask, cx, cy));
        // Draw mode paints it back.
        click(ui, R.id.button_brush);
        strokeAcross(brush);
        assertEquals(255, alpha(mask, cx, cy));
        // Invert: everything that was kept is now hidden.
        click(ui, R.id.button_invert);
        assertEquals(0, alpha(mask, cx, cy));
        assertEquals(0, alpha(mask, 1, 1));
        click(ui, R.id.btn_brush_done);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_textBrushFragment"));
        // The text tools take the text back: its touches and handles work again.
        assertFalse(activity.getEditorView().overlayTouchDisabled);
        assertTrue(text.getCurrentState().handlesEnabled);
        assertTrue(text.hasMask());
        // The text now holds the edited mask, with the centre hidden as it was at Done.
        assertEquals(0, alpha(text.getMaskBitmap(), cx, cy));
        // Done is one step: undo takes only the mask off, the move stays; redo brings the mask back.
        assertEquals(steps + 1, activity.getHistory().undoStack.size());
        undo();
        assertFalse(text.hasMask());
        assertEquals(moved, ToolPanelsTest.matrix(text));
        // Redo is called directly on the history, since the test only needs the restored mask and
        // not the redo button.
        activity.getHistory().redo();
        assertEquals(0, alpha(text.getMaskBitmap(), cx, cy));

        // Cancel with edits asks first; Yes puts the mask back as it was.
        ui = openBrush().getView();
        click(ui, R.id.button_invert);
        assertEquals(255, alpha(text.getMaskBitmap(), 1, 1));
        click(ui, R.id.btn_brush_cancel);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_textBrushFragment"));
        // Yes on the cancel prompt throws away this session's invert: the corner is hidden again.
        assertEquals(0, alpha(text.getMaskBitmap(), 1, 1));
        assertEquals(steps + 1, activity.getHistory().undoStack.size()); // a cancel records nothing
    }

    @Test
    public void maskHistoryUndoResetAndShapes() {
        MaskBrushFragment brush = startWithTextAndOpenBrush();
        View ui = brush.getView();
        Bitmap mask = MaskBrushFragment.getEditor(brush).getMaskBitmap();
        int cx = mask.getWidth() / 2, cy = mask.getHeight() / 2;
        View undoButton = ui.findViewById(R.id.btn_brush_undo);
        // Undo starts disabled and only turns on after an edit within the brush.
        assertFalse(undoButton.isEnabled());
        strokeAcross(brush);
        click(ui, R.id.button_invert);
        assertTrue(undoButton.isEnabled());
        // Undo goes back one step at a time: first the invert, then the stroke.
        click(ui, R.id.btn_brush_undo);
        // The first undo reverts only the invert: the centre stays erased and the corner shows
        // again.
        assertEquals(0, alpha(mask, cx, cy));
        assertEquals(255, alpha(mask, 1, 1));
        click(ui, R.id.btn_brush_undo);
        assertEquals(255, alpha(mask, cx, cy));
        // After both steps are undone there is nothing left to undo, so the button turns off
        // again.
        assertFalse(undoButton.isEnabled());
        // The undone steps wait for redo until a new edit replaces them.
        com.next.atextxt.ui.editor.brush.MaskHistory history = MaskBrushFragment.getEditor(brush).getHistory();
        assertTrue(history.hasRedo());
        strokeAcross(brush);
        // A new stroke clears the steps that were waiting for redo.
        assertFalse(history.hasRedo());
        // Reset shows the whole text again and forgets the history.
        click(ui, R.id.btn_brush_reset);
        assertEquals(255, alpha(mask, cx, cy));
        // Reset also empties the mask history, so undo turns off.
        assertFalse(undoButton.isEnabled());
        // Shape tool: an oval erased in the middle keeps the corners; a rectangle draws it back.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.button_shape).getVisibility());
        click(ui, R.id.button_shape);
        click(ui, R.id.shape_oval);
        click(ui, R.id.shape_erase_mode);
        View view = ui.findViewById(R.id.mask_editor_view);
        // The shape runs from 30 to 70 percent of the view's width and 40 to 60 percent of its
        // height, so it covers the centre and leaves the corners alone.
        drag(view, view.getWidth() * 0.3f, view.getHeight() * 0.4f, view.getWidth() * 0.7f, view.getHeight() * 0.6f);
        assertEquals(0, alpha(mask, cx, cy));
        assertEquals(255, alpha(mask, 1, 1));
        click(ui, R.id.shape_rect);
        click(ui, R.id.shape_draw_mode);
        drag(view, view.getWidth() * 0.3f, view.getHeight() * 0.4f, view.getWidth() * 0.7f, view.getHeight() * 0.6f);
        assertEquals(255, alpha(mask, cx, cy));
    }

    /** Starts the editor with the intent the app's own launch helper sends from a screen. */
    private void start(java.util.function.Consumer<Activity> launch) {
        // A plain activity stands in for the calling screen; the launch helper starts the editor
        // from it, and the intent it started is read back below.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(caller);
        // setup runs create, start and resume with the helper's intent, so the editor reads its
        // launch extras as it would on a device.
        controller = Robolectric.buildActivity(EditorActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
    }

    private String writePng(String name, Bitmap bitmap) throws Exception {
        // Files go to the app's cache directory; the intent passes the absolute path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so exact colours survive; the camera test uses JPEG and checks only
            // the size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private Bitmap bg() {
        // The editor state's current background bitmap, read again on every call because each tool
        // replaces it.
        return activity.getEditorState().getBackgroundImage();
    }

    /**
     * Passes only for the 200 x 100 image from setUp with red at left and blue at right, which is
     * how each undo test shows the original came back.
     */
    private static void assertImage(Bitmap bitmap) {
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 50));
        assertEquals(Color.BLUE, bitmap.getPixel(190, 50));
    }

    private com.next.atextxt.bg.AdjustProjData adjustment() {
        return activity.getEditorState().getBgTools().getProjData().getAdjustment();
    }

    /** The editor canvas's pixel in the middle of the image's red half. */
    private int renderedLeftHalf() {
        View view = activity.getEditorView();
        // The editor view is drawn into a bitmap of its own size, so the pixel includes the
        // adjustment filters applied when drawing.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot.getPixel(view.getWidth() / 4, view.getHeight() / 2);
    }

    private static int alpha(Bitmap mask, int x, int y) {
        return Color.alpha(mask.getPixel(x, y));
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void layout() {
        // Advances the main looper clock by 50 ms, running tasks posted for that time, such as
        // layout passes and fragment transactions.
        idleFor(50);
    }

    private static void idleFor(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // performClick returns true only if the view had a click listener, so a button left
        // unwired fails here.
        assertTrue(root.findViewById(id).performClick());
        layout();
    }

    private void undo() {
        click(R.id.btn_undo);
    }

    private void openTool(int id) {
        // The toggle is pressed only while the submenu is hidden, so a second openTool call in one
        // test does not press it again.
        if (activity.findViewById(R.id.submenu_bg_tool_buttons).getVisibility() != View.VISIBLE) {
            click(R.id.btn_show_bg_tool_buttons);
        }
        click(id);
    }

    private View crop() {
        return fragment("tag_cropFragBackground").getView();
    }

    private Fragment fragment(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private DialogFragment resizeDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_resizeFrag");
    }

    /** Left, top, right, bottom of the image inside the crop view (the free frame covers it all). */
    private static float[] imageRect(View cropView) {
        // The image fits inside the crop view less a 16 dp margin on each side, 32 px at xhdpi;
        // for a 720 px wide view the width term is (720 - 64) / 200 = 3.28, and the smaller of the
        // two terms wins.
        float scale = Math.min((cropView.getWidth() - 2 * 16 * 2f) / 200f, (cropView.getHeight() - 2 * 16 * 2f) / 100f);
        // The scaled image is centred, so its left and top offsets are half the leftover space.
        float left = (cropView.getWidth() - 200 * scale) / 2, top = (cropView.getHeight() - 100 * scale) / 2;
        return new float[]{left, top, left + 200 * scale, top + 100 * scale};
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in the target view's own space; the down event starts the gesture at
        // time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten evenly spaced moves 10 ms apart, then the up at 120 ms, so gestures that need
        // movement or time see both.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** A text on a plain colour background, then the brush at full hardness. */
    private MaskBrushFragment startWithTextAndOpenBrush() {
        startWithText();
        return openBrush();
    }

    private void startWithText() {
        // A "Hello" text on the editor's default background, so the brush has a text overlay to
        // mask.
        start(caller -> EditorActivity.launchWithTextOverlay(caller, new TextOverlay("Hello", new TextOverlayStyle())));
        // The launched text must be selected, or the text tools strip would not show.
        assertNotNull(activity.getEditorState().getSelectedTextOverlay());
    }

    private MaskBrushFragment openBrush() {
        RecyclerView tools = activity.findViewById(R.id.text_tools_recycler);
        // The brush is the last tool in the strip; scrolling to it and laying out makes its view
        // holder exist.
        int last = tools.getAdapter().getItemCount() - 1;
        tools.scrollToPosition(last);
        layout();
        tools.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_main).performClick();
        layout();
        MaskBrushFragment brush = (MaskBrushFragment) fragment("tag_textBrushFragment");
        SeekBar hardness = brush.getView().findViewById(R.id.seekBar_brush_hardness);
        // At full hardness a stroke sets the pixels it crosses fully to 0 or 255, which the exact
        // alpha checks need.
        hardness.setProgress(hardness.getMax());
        return brush;
    }

    /** A horizontal stroke through the middle of the text's mask area. */
    private void strokeAcross(MaskBrushFragment brush) {
        View view = brush.getView().findViewById(R.id.mask_editor_view);
        // The editor's bounds for the mask are in the editor view's coordinates.
        android.graphics.RectF bounds = MaskBrushFragment.getEditor(brush).getBounds();
        int[] own = new int[2], editor = new int[2];
        view.getLocationInWindow(own);
        activity.getEditorView().getLocationInWindow(editor);
        // Shifting by the difference of the two views' window positions turns those bounds into
        // the mask view's own coordinates, which drag dispatches in.
        bounds.offset(editor[0] - own[0], editor[1] - own[1]);
        // The stroke runs through the mask's vertical centre, 2 px inside each end, so it crosses
        // the centre pixel the tests check.
        drag(view, bounds.left + 2, bounds.centerY(), bounds.right - 2, bounds.centerY());
    }
}
