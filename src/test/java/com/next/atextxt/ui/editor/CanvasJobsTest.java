/*
 * Drives the editor canvas with hand-built MotionEvents sent to the EditorView, in the view's own
 * pixel coordinates. Each test launches the editor with a black "Hello world" text overlay already
 * selected. It reads the overlay's centre through HandlePositions, its corners through the
 * overlay's full matrix and its handles through TransformHandles, and compares them before and
 * after gestures. Undo-stack sizes show that each gesture is recorded as one step. The background
 * tests draw the view into a bitmap and read pixels. Snap and grid settings are static, so setup
 * turns them off before every test to keep state from leaking between tests.
 */
package com.next.atextxt.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ColorWheel;
import unnamed.DensityUtils;
import unnamed.EditorState;
import unnamed.EditorTool;
import unnamed.HandlePositions;
import unnamed.HistoryManager;
import unnamed.OverlaySnapHelper;
import unnamed.SnapGuides;
import unnamed.TransformHandles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor canvas driven by real MotionEvents: overlay handles, pinch, snapping, camera pan/zoom,
 * fit/pin, background adjust pixels and the eyedropper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CanvasJobsTest {
    EditorActivity a;
    EditorView v;
    EditorState st;
    HistoryManager hist;
    TextOverlay ov;
    /**
     * Event time for touch: reset to 1000 on each down and advanced 16 ms per event, so every
     * event of a gesture shares its down time.
     */
    long t;

    @Before
    public void start() {
        // The grid, the magnet and the previous snap flags are static and survive from earlier
        // tests; snapping left on would pull the drags below onto guides.
        SnapGuides.setGridEnabled(false);
        SnapGuides.setMagnetEnabled(false);
        OverlaySnapHelper.wasSnappedX = OverlaySnapHelper.wasSnappedY = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TextOverlayStyle style = new TextOverlayStyle();
        // Size and black fill are set over 0 to 11, the length of "Hello world", so the text draws
        // with a known style.
        style.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 11);
        style.getFillColor().fill(0xff000000, 0, 11);
        EditorActivity.launchWithTextOverlay(home, new TextOverlay("Hello world", style));
        Intent i = shadowOf(home).getNextStartedActivity();
        a = Robolectric.buildActivity(EditorActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        v = a.getEditorView();
        st = a.getEditorState();
        hist = a.getHistory();
        ov = st.getSelectedTextOverlay();
        assertNotNull("the launched text overlay is on the canvas and selected", ov);
    }

    // ---- touch helpers: events in the EditorView's own coordinates ----

    void touch(int action, float... xy) {
        // The coordinates come in x, y pairs, one pair per pointer; pointer ids are 0, 1 and so on
        // in argument order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            pp[k] = new MotionEvent.PointerProperties();
            pp[k].id = k;
            pp[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[k] = new MotionEvent.PointerCoords();
            pc[k].x = xy[2 * k];
            pc[k].y = xy[2 * k + 1];
            pc[k].pressure = 1;
            pc[k].size = 1;
        }
        // A new gesture restarts the clock, so its down time matches the 1000 passed as downTime
        // below.
        if (action == MotionEvent.ACTION_DOWN) t = 1000;
        t += 16;
        MotionEvent e = MotionEvent.obtain(1000, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        // Idling after each event lets the view's posted work run before the next event or
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /** One finger from (x0,y0) to (x1,y1) in five moves. */
    void drag(float x0, float y0, float x1, float y1) {
        drag(x0, y0, x1, y1, 5);
    }

    void drag(float x0, float y0, float x1, float y1, int moves) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int k = 1; k <= moves; k++) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / moves, y0 + (y1 - y0) * k / moves);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    void tap(float[] p) {
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
    }

    /**
     * The pointer index sits in the action's index bits: ACTION_POINTER_DOWN (5) with index 1
     * shifted by 8 gives 0x105, a second finger going down.
     */
    static final int POINTER1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int POINTER1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * Static so other tests, such as BackgroundToolsTest, can read an overlay's on-screen centre
     * the same way.
     */
    static float[] center(AbstractOverlay o) {
        float[] p = new float[2];
        HandlePositions.fillCenter(o, p);
        return p;
    }

    /** Screen position of a handle, as TransformHandles hit-tests it. */
    float[] handle(TransformHandles.Gesture g) {
        TransformHandles h = ov.getDefaultState();
        float[] p = new float[2];
        switch (g) {
            case SCALE_PROP: h.locateScaleHandle(p, false); break;
            case SCALE_L: h.locateScaleLeftHandle(p, false); break;
            case ROTATE: h.locateRotateHandle(p, false); break;
            case WRAP_R: h.locateWrapHandle(p, false); break;
            case DELETE_ACTION: h.locateDeleteHandle(p, false); break;
            case EDIT_ACTION: h.locateEditHandle(p, false); break;
            case COPY_ACTION: h.locateCopyHandle(p, false); break;
            default: throw new IllegalArgumentException();
        }
        // Checking the hit-test here means a wrong handle position fails with this message rather
        // than as an odd gesture result.
        assertEquals("handle position hit-tests as " + g, g, h.hitTest(p[0], p[1]));
        return p;
    }

    /** Opens a text tool from the tool strip, the way a user taps it. */
    View openTool(EditorTool tool) {
        RecyclerView r = a.findViewById(R.id.text_tools_recycler);
        // A 4000 px wide layout gives every tool item a view holder, so the tool is found by its
        // enum ordinal without scrolling; this relies on the strip listing tools in enum order.
        r.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 4000, 200);
        r.findViewHolderForAdapterPosition(tool.ordinal()).itemView.findViewById(R.id.btn_main).performClick();
        ShadowLooper.idleMainLooper();
        return a.getUiManager().textTools.panelViews.get(tool);
    }

    float[] screen(AbstractOverlay o, float lx, float ly) {
        float[] p = {lx, ly};
        // Maps a point in the overlay's own space through its full matrix to view pixels, so (0,
        // 0) is its top-left corner on screen.
        o.getTransform().getFullMatrix().mapPoints(p);
        return p;
    }

    int pixel(int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /** A point on the background, well away from the overlay and its handles. */
    float[] emptySpot() {
        float[] p = {0, 0};
        // The image's top-left (0, 0) mapped by the camera matrix, plus 20 px inward, is a point
        // on the background away from the centred overlay.
        st.getCameraTransform().getMatrix().mapPoints(p);
        return new float[]{p[0] + 20, p[1] + 20};
    }

    // ---- canvas gestures ----

    @Test
    public void tapSelectsTopmostOverlayAndEachTapIsOneUndoStep() {
        // Copy adds a second overlay at index 1, drawn above the original and offset down-right.
        tap(handle(TransformHandles.Gesture.COPY_ACTION)); // a second overlay, drawn on top
        AbstractOverlay top = st.getOverlays().get(1);
        int steps = hist.undoStack.size();
        tap(emptySpot());
        assertNull("a tap on empty canvas clears the selection", st.getSelectedOverlay());
        tap(center(ov));
        assertSame("where both overlap, the top one is hit", top, st.getSelectedOverlay());
        // This point lies on the original but, as the assertion shows, outside the copy, so the
        // original is hit here.
        tap(screen(ov, ov.getWidth() * 0.75f, ov.getHeight() * 0.1f));
        assertSame(ov, st.getSelectedOverlay());
        assertTrue("its text panel shows", a.findViewById(R.id.text_tools).getVisibility() == View.VISIBLE);
        // Each of the three selection changes (clear, select the copy, select the original) is its
        // own undo step.
        assertEquals(steps + 3, hist.undoStack.size());
        a.findViewById(R.id.btn_undo).performClick();
        // Undoing the last tap brings back the previous selection, the copy.
        assertSame(top, st.getSelectedOverlay());
    }

    @Test
    public void dragMovesOverlayAsOneUndoStep() {
        float[] c0 = center(ov);
        drag(c0[0], c0[1], c0[0] + 60, c0[1] + 40);
        float[] c1 = center(ov);
        assertEquals(c0[0] + 60, c1[0], 0.5f);
        assertEquals(c0[1] + 40, c1[1], 0.5f);
        assertEquals("one drag, one undo step", 1, hist.undoStack.size());
        a.findViewById(R.id.btn_undo).performClick();
        float[] c2 = center(ov);
        assertEquals(c0[0], c2[0], 0.5f);
        assertEquals(c0[1], c2[1], 0.5f);
        // a wobble below 4dp is a tap, not an undo step
        drag(c0[0], c0[1], c0[0] + DensityUtils.dpToPx(1), c0[1]);
        assertEquals(0, hist.undoStack.size());
    }

    @Test
    public void cornerHandleScalesProportionallyAndSideHandleStretches() {
        float w0 = ov.getWorldWidth(), h0 = ov.getWorldHeight();
        float[] c = center(ov);
        float[] p = handle(TransformHandles.Gesture.SCALE_PROP);
        // outward along the centre-to-corner line
        drag(p[0], p[1], p[0] + (p[0] - c[0]) * 0.5f, p[1] + (p[1] - c[1]) * 0.5f);
        assertTrue("wider: " + ov.getWorldWidth(), ov.getWorldWidth() > w0 * 1.2f);
        assertEquals("aspect kept", w0 / h0, ov.getWorldWidth() / ov.getWorldHeight(), 0.01f);
        assertEquals(1, hist.undoStack.size());
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals(w0, ov.getWorldWidth(), 0.5f);
        // the left side handle stretches the width only, symmetrically about the centre
        p = handle(TransformHandles.Gesture.SCALE_L);
        drag(p[0], p[1], p[0] - 30, p[1]);
        // 30 px to the left grows the width by 60, because the right side moves out by the same
        // amount about a fixed centre.
        assertEquals(w0 + 60, ov.getWorldWidth(), 1f);
        assertEquals(h0, ov.getWorldHeight(), 0.5f);
        assertEquals(c[0], center(ov)[0], 0.5f);
    }

    @Test
    public void rotateHandleRotatesAndSnapsToRightAngles() {
        float[] c = center(ov);
        float[] p = handle(TransformHandles.Gesture.ROTATE);
        // The finger is moved around a circle of this radius about the centre, starting at the
        // handle's angle.
        double r = Math.hypot(p[0] - c[0], p[1] - c[1]);
        double a0 = Math.atan2(p[1] - c[1], p[0] - c[0]);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        // 5 degree steps: the first 8 degrees of a gesture are held back, then it follows the finger
        for (int deg = 5; deg <= 50; deg += 5) {
            double an = a0 + Math.toRadians(deg);
            touch(MotionEvent.ACTION_MOVE, (float) (c[0] + r * Math.cos(an)), (float) (c[1] + r * Math.sin(an)));
        }
        // After 50 degrees of finger movement the overlay is at 45, so the rotation trails the
        // finger by 5 degrees.
        assertEquals(45, ov.getTransform().getRotation(), 0.5f);
        // on towards 90: 80 is still free, 83 (within 8 degrees of a right angle) snaps onto 90
        for (int deg = 55; deg <= 88; deg += deg < 85 ? 5 : 3) {
            double an = a0 + Math.toRadians(deg);
            touch(MotionEvent.ACTION_MOVE, (float) (c[0] + r * Math.cos(an)), (float) (c[1] + r * Math.sin(an)));
            assertEquals(deg < 88 ? deg - 5 : 90, ov.getTransform().getRotation(), 0.5f);
        }
        // and holds there for the next few degrees
        double an = a0 + Math.toRadians(91);
        touch(MotionEvent.ACTION_MOVE, (float) (c[0] + r * Math.cos(an)), (float) (c[1] + r * Math.sin(an)));
        assertEquals(90, ov.getTransform().getRotation(), 0.01f);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(1, hist.undoStack.size());
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals(0, ov.getTransform().getRotation(), 0.01f);
    }

    @Test
    public void wrapHandleChangesTextWrapWidth() {
        float wrap0 = ov.getWidth();
        float[] p = handle(TransformHandles.Gesture.WRAP_R);
        int lines0 = ov.layout.getLineCount();
        // The right wrap handle is dragged in by 40 percent of the overlay's width.
        drag(p[0], p[1], p[0] - ov.getWorldWidth() * 0.4f, p[1]);
        assertTrue("narrower wrap width", ov.getWidth() < wrap0 - 10);
        assertTrue("text rewraps onto more lines", ov.layout.getLineCount() > lines0);
        assertEquals(1, hist.undoStack.size());
    }

    @Test
    public void twoFingerPinchScalesAndRotatesOverlay() {
        float[] c = center(ov);
        // The fingers start a quarter of the width either side of the centre, 2d apart.
        float d = ov.getWorldWidth() / 4;
        float w0 = ov.getWorldWidth();
        touch(MotionEvent.ACTION_DOWN, c[0] - d, c[1]);
        touch(POINTER1_DOWN, c[0] - d, c[1], c[0] + d, c[1]);
        for (int k = 1; k <= 4; k++) {
            // At k = 4, dk is 2d, so the fingers end 4d apart, twice the starting spread.
            float dk = d * (1 + k * 0.25f);
            touch(MotionEvent.ACTION_MOVE, c[0] - dk, c[1], c[0] + dk, c[1]);
        }
        assertEquals("fingers twice as far apart, twice the size", 2 * w0, ov.getWorldWidth(), 2f);
        for (int deg = 10; deg <= 30; deg += 10) {
            // The fingers keep their 4d spread while turning about the centre in 10 degree steps
            // to 30.
            float dx = (float) (2 * d * Math.cos(Math.toRadians(deg))), dy = (float) (2 * d * Math.sin(Math.toRadians(deg)));
            touch(MotionEvent.ACTION_MOVE, c[0] - dx, c[1] - dy, c[0] + dx, c[1] + dy);
        }
        assertEquals(30, ov.getTransform().getRotation(), 0.5f);
        touch(POINTER1_UP, c[0] - d, c[1], c[0] + d, c[1]);
        touch(MotionEvent.ACTION_UP, c[0] - d, c[1]);
        // The whole pinch, scale and turn together, is one undo step.
        assertEquals(1, hist.undoStack.size());
    }

    @Test
    public void deleteHandleRemovesOverlayAndUndoRestoresIt() {
        tap(handle(TransformHandles.Gesture.DELETE_ACTION));
        assertTrue(st.getOverlays().isEmpty());
        assertNull(st.getSelectedOverlay());
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals(1, st.getOverlays().size());
    }

    @Test
    public void editHandleReopensTextPanel() {
        assertFalse(a.getUiManager().getTextEditor().isPanelVisible());
        tap(handle(TransformHandles.Gesture.EDIT_ACTION));
        assertTrue("the text entry panel is open", a.getUiManager().getTextEditor().isPanelVisible());
        assertEquals(1, st.getOverlays().size());
    }

    @Test
    public void copyHandleDuplicatesOffsetBy20dp() {
        float[] c0 = center(ov);
        tap(handle(TransformHandles.Gesture.COPY_ACTION));
        assertEquals(2, st.getOverlays().size());
        AbstractOverlay copy = st.getOverlays().get(1);
        assertSame("the copy is selected", copy, st.getSelectedOverlay());
        assertEquals("Hello world", ((TextOverlay) copy).getText().toString());
        float[] c1 = center(copy);
        // 20 dp is 40 px at xhdpi, on both axes.
        assertEquals(c0[0] + DensityUtils.dpToPx(20), c1[0], 0.5f);
        assertEquals(c0[1] + DensityUtils.dpToPx(20), c1[1], 0.5f);
        assertEquals("the original stays put", c0[0], center(ov)[0], 0.01f);
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals(1, st.getOverlays().size());
    }

    @Test
    public void dragSnapsToCentreOnlyWithinThreshold() {
        float[] cam = new float[2];
        HandlePositions.fillCameraCenter(st.getCameraTransform(), cam);
        // The threshold is read from the snap helper rather than hard-coded.
        float thr = OverlaySnapHelper.snapThreshold;
        float[] c = center(ov);
        // The overlay is moved well off the centre first, so the next drag has to bring it back
        // within the threshold.
        drag(c[0], c[1], c[0] + 50, c[1] + 50);
        // back to within the threshold of the centre: snaps exactly onto it
        c = center(ov);
        // The drop point is 1 px inside the threshold on each axis, so it snaps onto the camera
        // centre exactly.
        drag(c[0], c[1], cam[0] + thr - 1, cam[1] - thr + 1);
        c = center(ov);
        assertEquals(cam[0], c[0], 0.01f);
        assertEquals(cam[1], c[1], 0.01f);
        // just outside the threshold: stays where it is dropped
        drag(c[0], c[1], c[0] + 2 * thr, c[1] + thr + 1, 1);
        float[] c2 = center(ov);
        assertEquals(cam[0] + 2 * thr, c2[0], 0.01f);
        assertEquals(cam[1] + thr + 1, c2[1], 0.01f);
    }

    @Test
    public void magnetSnapsDraggedOverlayToGridGuides() {
        View panel = openTool(EditorTool.POSITION);
        panel.findViewById(R.id.btn_magnet).performClick();
        assertTrue("magnet switches the grid on too", SnapGuides.isGridEnabled() && SnapGuides.isSnapping());
        // quarter guide: halfway between the image's left edge and its centre
        float[] cam = new float[2];
        HandlePositions.fillCameraCenter(st.getCameraTransform(), cam);
        float[] tl = {0, 0};
        st.getCameraTransform().getMatrix().mapPoints(tl);
        // The quarter guide is halfway between the image's left edge on screen and the camera
        // centre.
        float quarter = (tl[0] + cam[0]) / 2;
        float[] c = center(ov);
        // The drop point is 1 px inside the guide threshold horizontally, while the vertical move
        // of 40 is free.
        drag(c[0], c[1], quarter + SnapGuides.SNAP_THRESHOLD_PX - 1, c[1] + 40);
        assertEquals(quarter, center(ov)[0], 0.01f);
        assertEquals(c[1] + 40, center(ov)[1], 0.5f);
        panel.findViewById(R.id.btn_grid).performClick();
        assertFalse("grid off switches the magnet off", SnapGuides.isSnapping());
    }

    /** Canvas gestures and fit: two fingers on empty canvas zoom and pan the camera; Fit recentres. */
    @Test
    public void twoFingersOnEmptyCanvasZoomAndPanCameraAndFitRestores() {
        tap(emptySpot()); // deselecting hides the panel; the canvas grows and refits
        float s0 = st.getCameraTransform().getScaleX();
        float[] c0 = center(ov);
        float[] e = emptySpot();
        touch(MotionEvent.ACTION_DOWN, e[0], e[1]);
        touch(POINTER1_DOWN, e[0], e[1], e[0] + 100, e[1]);
        touch(MotionEvent.ACTION_MOVE, e[0], e[1], e[0] + 150, e[1]);
        // The spread grows from 100 to 150 px, so the camera scale becomes 1.5 times.
        assertEquals("zoom by the finger spread", s0 * 1.5f, st.getCameraTransform().getScaleX(), 0.01f);
        float[] c1 = center(ov);
        // Both fingers move by (30, 20) with the same 150 px spread, so the scale stays and the
        // overlay's centre shifts by that amount.
        touch(MotionEvent.ACTION_MOVE, e[0] + 30, e[1] + 20, e[0] + 180, e[1] + 20);
        float[] c2 = center(ov);
        assertEquals("pan follows the fingers", c1[0] + 30, c2[0], 0.5f);
        assertEquals(c1[1] + 20, c2[1], 0.5f);
        touch(POINTER1_UP, e[0] + 30, e[1] + 20, e[0] + 180, e[1] + 20);
        touch(MotionEvent.ACTION_UP, e[0] + 30, e[1] + 20);
        assertNotEquals(c0[0], c2[0], 1f);

        a.findViewById(R.id.btn_more).performClick();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        menu.performItemClick(1); // fit to screen
        ShadowLooper.idleMainLooper();
        // Fit brings back the scale from before the gesture and recentres the overlay exactly
        // where it started.
        assertEquals(s0, st.getCameraTransform().getScaleX(), 0.0001f);
        assertEquals(c0[0], center(ov)[0], 0.5f);
        assertEquals(c0[1], center(ov)[1], 0.5f);
    }

    /** Pin: with the background pinned, canvas gestures leave the camera alone. */
    @Test
    public void pinnedBackgroundIgnoresCanvasGestures() {
        a.findViewById(R.id.btn_more).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2); // pin
        ShadowLooper.idleMainLooper();
        assertTrue(st.isBackgroundPinned());
        tap(emptySpot());
        // A copy is taken so the comparison uses the values at this moment even if the camera
        // updates its matrix object in place.
        android.graphics.Matrix m0 = new android.graphics.Matrix(st.getCameraTransform().getMatrix());
        float[] e = emptySpot();
        // A one-finger drag and then a two-finger spread with a pan are both tried on the pinned
        // background.
        drag(e[0], e[1], e[0] + 80, e[1] + 60);
        touch(MotionEvent.ACTION_DOWN, e[0], e[1]);
        touch(POINTER1_DOWN, e[0], e[1], e[0] + 100, e[1]);
        touch(MotionEvent.ACTION_MOVE, e[0] + 20, e[1] + 20, e[0] + 170, e[1] + 20);
        touch(POINTER1_UP, e[0] + 20, e[1] + 20, e[0] + 170, e[1] + 20);
        touch(MotionEvent.ACTION_UP, e[0] + 20, e[1] + 20);
        assertEquals(m0, st.getCameraTransform().getMatrix());
        // overlays still move while the background is pinned
        float[] c = center(ov);
        drag(c[0], c[1], c[0] + 40, c[1]);
        assertEquals(c[0] + 40, center(ov)[0], 0.5f);
    }

    @Test
    public void perspectiveCornerDragWarpsOverlayAsOneUndoStep() {
        openTool(EditorTool.PERSPECTIVE);
        // The perspective tool gives the overlay a different touch handler, which moves single
        // corners.
        assertTrue(ov.getCurrentState() instanceof unnamed.LensOverlayTouchHandler);
        int steps = hist.undoStack.size();
        float[] tl = screen(ov, 0, 0), br = screen(ov, ov.getWidth(), ov.getHeight());
        // Dragging the bottom-right corner moves only that corner, by exactly the finger's offset.
        drag(br[0], br[1], br[0] + 40, br[1] + 30);
        float[] br1 = screen(ov, ov.getWidth(), ov.getHeight());
        assertEquals(br[0] + 40, br1[0], 0.5f);
        assertEquals(br[1] + 30, br1[1], 0.5f);
        assertEquals("other corners stay", tl[0], screen(ov, 0, 0)[0], 0.5f);
        assertEquals(steps + 1, hist.undoStack.size());
        a.findViewById(R.id.btn_undo).performClick();
        assertEquals(br[0], screen(ov, ov.getWidth(), ov.getHeight())[0], 0.5f);
        // the handles follow the undone shape: the next drag starts from the restored corner
        drag(br[0], br[1], br[0] + 10, br[1]);
        assertEquals(br[0] + 10, screen(ov, ov.getWidth(), ov.getHeight())[0], 0.5f);
    }

    // ---- the background adjustments change the drawn pixels ----

    @Test
    public void adjustmentsChangeDrawnBackgroundPixels() {
        // A plain-colour background gives every pixel away from the overlay the same known value.
        st.setBackgroundColor(0xff3366cc);
        ShadowLooper.idleMainLooper();
        float[] e = emptySpot();
        int x = (int) e[0], y = (int) e[1];
        int base = pixel(x, y);
        v.setBrightness(50);
        int bright = pixel(x, y);
        assertEquals(0xff3366cc, base);
        // Brightness 50 raises both red and blue by more than 40.
        assertTrue(Color.red(bright) > Color.red(base) + 40 && Color.blue(bright) > Color.blue(base) + 40);
        v.setBrightness(0);
        v.setSaturation(-100);
        int grey = pixel(x, y);
        // Saturation -100 makes grey: the three channels agree within 2.
        assertEquals(Color.red(grey), Color.green(grey), 2);
        assertEquals(Color.green(grey), Color.blue(grey), 2);
        v.setSaturation(0);
        v.setContrast(100);
        assertNotEquals(base, pixel(x, y));
        v.setContrast(0);
        v.setHue(180);
        assertNotEquals(base, pixel(x, y));
        v.setHue(0);
        ShadowLooper.idleMainLooper();
        // With every setting back to zero the view drops its colour filter paint, and the pixel
        // equals the base value again.
        assertNull("all zero: no colour filter", v.getBgBitmapPaint());
        assertEquals(base, pixel(x, y));
    }

    // ---- the eyedropper picks the colour under the wheel (70dp above the finger) ----

    @Test
    public void eyedropperPicksCanvasColourIntoTextColour() {
        st.setBackgroundColor(0xff3366cc);
        View panel = openTool(EditorTool.COLOR);
        panel.findViewById(R.id.btn_eyedropper).performClick();
        assertTrue(v.colorPicking);
        float[] e = emptySpot();
        float lift = ColorWheel.wheelRadius;
        // The finger is put one wheel radius below the empty spot, so the point under the wheel
        // lands on the background colour.
        touch(MotionEvent.ACTION_DOWN, e[0], e[1] + lift);
        touch(MotionEvent.ACTION_MOVE, e[0] + 5, e[1] + lift + 5);
        touch(MotionEvent.ACTION_UP, e[0] + 5, e[1] + lift + 5);
        assertFalse("picking ends with the finger", v.colorPicking);
        // Lifting the finger ends picking and releases the snapshot the picker was read from.
        assertNull(EditorView.getSnapshot(v));
        assertSame("the touch did not deselect the overlay", ov, st.getSelectedOverlay());
        // The picked colour is written as the text's first fill colour.
        assertEquals(0xff3366cc, (int) ov.getStyle().getFillColor().colors.get(0));
    }
}
