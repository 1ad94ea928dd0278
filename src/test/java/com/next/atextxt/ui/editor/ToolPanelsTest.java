/*
 * Robolectric tests that drive the editor's text and shape tool panels the way a user would:
 * tapping tools on a strip, dragging seek bars, holding arrow buttons and choosing colours in the
 * picker dialog. They then check the style or transform values that result. start() launches
 * EditorActivity with an 11-character "Hello world" text overlay, styled black at the default size
 * over its whole range, and keeps the activity, the overlay and the text tools controller in
 * fields for every test. Most checks go through undoable(), which asserts that the action changed
 * a value and that exactly one undo press restores it. Each helper idles the main looper after
 * acting, so posted work finishes before any assertion.
 */
package com.next.atextxt.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.next.atextxt.R;
import com.solsavex.common.ui.TooltipView;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.SvgOverlayStyle;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;

import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Text tools strip (C1) and shape tools (C2): each tool is opened from its strip and used as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolPanelsTest {
    /**
     * Opaque black in ARGB; it also serves as an alpha mask, since OR-ing it into a colour forces
     * the alpha to 0xff.
     */
    static final int BLACK = 0xff000000;
    EditorActivity a;
    TextOverlay ov;
    TextToolsController tt;

    @Before
    public void start() {
        // The ranges 0..11 cover every character of "Hello world", so the whole text carries one
        // size and one colour, which later getCommonValue(0, 11) reads rely on.
        TextOverlayStyle st = new TextOverlayStyle();
        st.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 11);
        st.getFillColor().fill(BLACK, 0, 11);
        // A plain activity serves only as the launcher, so the intent that launchWithTextOverlay
        // starts can be taken from its shadow and handed to buildActivity for EditorActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorActivity.launchWithTextOverlay(from, new TextOverlay("Hello world", st));
        a = Robolectric.buildActivity(EditorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs work posted during setup before the selected overlay is read; without it the
        // selection could still be null.
        idle();
        ov = a.getEditorState().getSelectedTextOverlay();
        assertNotNull("the launched text is selected", ov);
        tt = a.getUiManager().textTools;
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_tools).getVisibility());
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    TextOverlayStyle st() {
        return ov.getStyle();
    }

    /**
     * A large exact measure and layout binds the item at pos; findViewHolderForAdapterPosition
     * only finds laid-out holders, and the itemView access would throw if none were found.
     */
    static void tap(RecyclerView r, int pos) {
        r.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 6000, 300);
        View item = r.findViewHolderForAdapterPosition(pos).itemView;
        View button = item.findViewById(R.id.btn_main);
        (button != null ? button : item).performClick();
        idle();
    }

    /** Taps the tool on its strip (unless its panel is already open, as the last used one is) and returns the panel. */
    <T> View open(int strip, Map<T, View> panels, T t, int index) {
        // A null entry means the panel has not been created yet; the map is read again after the
        // tap because the tap may add the panel to it.
        if (panels.get(t) == null || panels.get(t).getVisibility() != View.VISIBLE) tap(a.findViewById(strip), index);
        assertEquals(t + " panel shown", View.VISIBLE, panels.get(t).getVisibility());
        return panels.get(t);
    }

    View tool(EditorTool t) {
        return open(R.id.text_tools_recycler, tt.panelViews, t, tt.toolAdapter.indexOf(t));
    }

    View shapeTool(ToolPanelController sp, EditorToolType t) {
        return open(R.id.svg_tools_recycler, sp.panels, t, sp.toolAdapter.indexOf(t));
    }

    static RecyclerView palette(View panel) {
        return panel.findViewById(R.id.recycler_color);
    }

    /** A user drag: start tracking, progress changes with fromUser=true, stop tracking. */
    static void drag(View seekBar, int progress) {
        // The listener is taken from the Robolectric shadow so the drag can call the start and
        // stop tracking callbacks directly.
        SeekBar s = (SeekBar) seekBar;
        SeekBar.OnSeekBarChangeListener l = ((ShadowSeekBar) Shadow.extract(s)).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(s);
        // ProgressBar.setProgressInternal is reached by reflection because it accepts
        // fromUser=true (the last false means no animation); the public setProgress reports
        // fromUser=false, which listeners that react only to user changes would ignore.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, s, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        l.onStopTrackingTouch(s);
        idle();
    }

    /** Press and hold for ms, then release. */
    static void hold(View v, long ms) {
        hold(v, ms, MotionEvent.ACTION_UP);
    }

    /** Press and hold for ms, then end the touch with endAction (a parent taking it over cancels it). */
    static void hold(View v, long ms, int endAction) {
        // The down and end events share the down time t; the end event is stamped t + ms to match
        // the time that idleFor advances the clock.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper clock lets any repeat callbacks posted on the press fire, as they
        // would while a finger stays down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, endAction, 1, 1, 0));
        idle();
    }

    static void click(View panel, int id) {
        panel.findViewById(id).performClick();
        idle();
    }

    /** Runs act, checks the value changed, presses undo once and checks it is back. Returns the changed value. */
    <T> T undoable(Supplier<T> get, Runnable act) {
        // Values are compared with equals, so get must return something with value equality: boxed
        // numbers, a String from matrix(), or the IntBuffer from drawn().
        T before = get.get();
        act.run();
        T after = get.get();
        // The check that the value changed keeps an action that does nothing from passing, since
        // an unchanged value would trivially match after undo too.
        assertNotEquals("changed", before, after);
        View undo = a.findViewById(R.id.btn_undo);
        assertTrue("undo enabled", undo.isEnabled());
        undo.performClick();
        idle();
        assertEquals("one undo restores", before, get.get());
        return after;
    }

    /** Opens the colour picker dialog from trigger, moves the picker to color and presses OK. */
    void pick(View trigger, int color) {
        trigger.performClick();
        idle();
        // The picker is looked up by its fragment tag after the click, because the dialog is
        // created by that click.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        AlertDialog d = (AlertDialog) f.getDialog();
        // The true argument asks ColorPickerView to notify its listener, as a user's touch would;
        // OK then commits the colour.
        find(d.getWindow().getDecorView(), ColorPickerView.class).setColor(color, true);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that tests a view before its children and returns the first instance of
     * cls it meets, or null when none exists.
     */
    static <V> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The single fill colour across all 11 characters; the initial styling makes it defined at the
     * start.
     */
    int fill() {
        return st().getFillColor().getCommonValue(0, 11);
    }

    float centre(int axis) {
        float[] c = new float[2];
        // HandlePositions.fillCenter writes the overlay centre into c; axis 0 picks x and axis 1
        // picks y.
        HandlePositions.fillCenter(ov, c);
        return c[axis];
    }

    /** The editor canvas as drawn on screen. */
    IntBuffer drawn() {
        View v = a.getEditorView();
        // The bitmap takes the view's current laid-out size, and draw() renders what the user
        // would see.
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        // The pixels are wrapped in an IntBuffer because IntBuffer.equals compares contents
        // element by element, which lets undoable compare two renders; int arrays would compare by
        // identity.
        return IntBuffer.wrap(pixels);
    }

    static String matrix(AbstractOverlay o) {
        float[] m = new float[9];
        // The nine matrix values are turned into a String so undoable can compare transforms by
        // value.
        o.getTransform().getMatrix().getValues(m);
        return Arrays.toString(m);
    }

    @Test
    public void stylesSaveCurrentAndApplySaved() {
        View p = tool(EditorTool.STYLES);
        RecyclerView list = p.findViewById(R.id.styles_recycler);
        int n = list.getAdapter().getItemCount();
        click(p, R.id.btn_save_style_text);
        assertEquals(n + 1, list.getAdapter().getItemCount());
        // A fresh StyleAdapter shows the same count, so the saved style persists beyond this
        // panel's list.
        assertEquals("saved on disk, listed next time", n + 1, new StyleAdapter().getItemCount());

        // Palette entry 3 turns the text from black to another colour, so applying a saved style
        // below has something visible to change.
        tap(palette(tool(EditorTool.COLOR)), 3);
        int red = fill();
        assertNotEquals(BLACK, red);
        tool(EditorTool.STYLES);
        // Tapping the first saved entry brings back black fill; undo returns to the palette
        // colour, which the next line checks again after the undo.
        assertEquals(BLACK, (int) undoable(this::fill, () -> tap(list, 0)));
        assertEquals(red, fill());
    }

    @Test
    public void formatSizeAlignJustifyAndFaces() {
        View p = tool(EditorTool.FORMAT);
        // getSizeBefore(11) reads the size at the end of the 11-character text, where the whole
        // range shares one size.
        int size = st().getTextSize().getSizeBefore(11);
        // A 600 ms hold on either button must move the size in its direction, and one undo must
        // revert the whole hold.
        assertTrue(undoable(() -> st().getTextSize().getSizeBefore(11), () -> hold(p.findViewById(R.id.textsize_up), 600)) > size);
        assertTrue(undoable(() -> st().getTextSize().getSizeBefore(11), () -> hold(p.findViewById(R.id.textsize_down), 600)) < size);
        assertEquals(Layout.Alignment.ALIGN_CENTER, undoable(() -> st().getLayoutAlign(), () -> click(p, R.id.btn_align)));
        assertTrue(undoable(() -> st().hasJustification(), () -> click(p, R.id.btn_justify)));
        assertTrue(undoable(() -> st().getUnderline().isRangeAllSet(0, 11), () -> click(p, R.id.btn_underline)));
        assertTrue(undoable(() -> st().getStrikethrough().isRangeAllSet(0, 11), () -> click(p, R.id.btn_strikethrough)));
        assertTrue(undoable(() -> st().getItalic().isRangeAllSet(0, 11), () -> click(p, R.id.btn_italic)));
        assertTrue(undoable(() -> st().getBold().isRangeAllSet(0, 11), () -> click(p, R.id.btn_bold)));
    }

    @Test
    public void colourPalettePickerAndOpacity() {
        View p = tool(EditorTool.COLOR);
        RecyclerView r = palette(p);
        int swatch = ((ColorPaletteAdapter) r.getAdapter()).getItem(3);
        // The fill becomes the swatch with its alpha forced opaque; for example a swatch of
        // 0x00ff0000 would be stored as 0xffff0000.
        assertEquals(swatch | BLACK, (int) undoable(this::fill, () -> tap(r, 3)));
        assertEquals(0xff00ff00, (int) undoable(this::fill, () -> pick(p.findViewById(R.id.btn_color_picker), 0xff00ff00)));
        // Dragging the opacity slider to 128 sets the fill colour's alpha byte to 128.
        assertEquals(128, Color.alpha(undoable(this::fill, () -> drag(p.findViewById(R.id.seekBar_color_opacity), 128))));
    }

    @Test
    public void strokeAndHighlightButNoHighlightOnBentText() {
        View h = tool(EditorTool.HIGHLIGHT);
        // Opened for the first time, right after the text, the panel shows the range hint above its selector
        // (once the panel has settled) until the hint's time is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The tooltip is searched for under the content root because it is not inside the
        // highlight panel.
        TooltipView tip = find(a.findViewById(android.R.id.content), TooltipView.class);
        View selector = h.findViewById(R.id.highlight_range_selector);
        int[] at = new int[2], tipAt = new int[2];
        selector.getLocationInWindow(at);
        tip.getLocationInWindow(tipAt);
        assertSame(selector, tip.anchor);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The tooltip's top y plus its measured height equals the selector's top y, so the tooltip
        // sits directly above the selector.
        assertEquals(at[1], tipAt[1] + tip.getMeasuredHeight());
        // After the helper's tooltip duration passes, the tooltip is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SelectionTooltipHelper.TOOLTIP_DURATION_MS));
        assertEquals(View.GONE, tip.getVisibility());

        View s = tool(EditorTool.STROKE);
        // The swatch tap gives the text a common stroke width other than -1.
        assertNotEquals(-1, (int) undoable(() -> st().getStroke().getCommonWidth(0, 11), () -> tap(palette(s), 2)));
        // undoable ended with an undo, so the swatch is tapped again to give the slider below a
        // stroke to change; the same re-apply step follows other undoable calls in these tests.
        tap(palette(s), 2);
        // The stroke width slider stores its progress as is: a drag to 20 gives width 20.
        assertEquals(20, (int) undoable(() -> st().getStroke().getCommonWidth(0, 11), () -> drag(s.findViewById(R.id.seekBar_stroke_width), 20)));
        tool(EditorTool.HIGHLIGHT);
        assertTrue(undoable(() -> st().hasHighlightColor(), () -> tap(palette(h), 5)));
        tap(palette(h), 5);
        int hl = st().getHighlightColor().getCommonValue(0, 11);
        assertEquals(64, Color.alpha(undoable(() -> st().getHighlightColor().getCommonValue(0, 11),
                () -> drag(h.findViewById(R.id.seekBar_highlight_opacity), 64))));
        // Undoing the opacity drag brings back exactly the highlight colour that existed before
        // it.
        assertEquals(hl, st().getHighlightColor().getCommonValue(0, 11));

        // Bending the text to 80 before trying the highlight tool again, so the refusal path is
        // taken.
        drag(tool(EditorTool.BEND).findViewById(R.id.seekBar_bend), 80);
        assertTrue(ov.isRendererReady());
        // The strip is tapped directly rather than through tool(), because tool() asserts that the
        // panel opens and here it must not.
        tap(a.findViewById(R.id.text_tools_recycler), tt.toolAdapter.indexOf(EditorTool.HIGHLIGHT));
        assertEquals("refused for bent text", View.GONE, h.getVisibility());
        // The toast names the Bend tool, telling the user which setting blocks highlighting.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(EditorTool.BEND.getLabel()));
    }

    @Test
    public void spacingBendAndOpacityBlend() {
        View s = tool(EditorTool.SPACING);
        // The slider positions differ from the stored values: 50 on the letter-spacing slider
        // stores 20, and 70 on the line-spacing slider stores 20.
        assertEquals(20, (int) undoable(() -> st().getLetterSpace(), () -> drag(s.findViewById(R.id.seekBar_letterspace), 50)));
        // After the undo, one press of the right arrow stores letter spacing 1.
        assertEquals(1, (int) undoable(() -> st().getLetterSpace(), () -> click(s, R.id.letterspace_right)));
        assertEquals(20, (int) undoable(() -> st().getLineSpace(), () -> drag(s.findViewById(R.id.seekBar_linespace), 70)));
        // A non-zero letter spacing is set first so the reset has something to change.
        drag(s.findViewById(R.id.seekBar_letterspace), 40);
        assertEquals(0, (int) undoable(() -> st().getLetterSpace(), () -> click(s, R.id.spacing_reset)));

        View b = tool(EditorTool.BEND);
        assertEquals(80, (int) undoable(() -> st().getBendProgress(), () -> drag(b.findViewById(R.id.seekBar_bend), 80)));
        // One press of bend_left gives 49 from the restored value, so the bend starts at 50, which
        // is also where reset puts it.
        assertEquals(49, (int) undoable(() -> st().getBendProgress(), () -> click(b, R.id.bend_left)));
        drag(b.findViewById(R.id.seekBar_bend), 80);
        assertEquals(50, (int) undoable(() -> st().getBendProgress(), () -> click(b, R.id.bend_reset)));

        View o = tool(EditorTool.STYLING);
        assertEquals(128, (int) undoable(() -> st().getOpacity(), () -> drag(o.findViewById(R.id.seekBar_opacity), 128)));
        // Ticking the blend check box stores blend mode 2.
        assertEquals(2, (int) undoable(() -> st().getBlendMode(), () -> click(o, R.id.chck_blend)));
    }

    @Test
    public void positionRotateNudgeCentreGridMagnet() {
        View p = tool(EditorTool.POSITION);
        assertEquals(90, (int) undoable(() -> ov.getTransform().getRotationDegrees(), () -> click(p, R.id.btn_rotate_cw)));
        // Each rotation button turns by 90 degrees: clockwise gives 90, and after the undo
        // counter-clockwise gives -90.
        assertEquals(-90, (int) undoable(() -> ov.getTransform().getRotationDegrees(), () -> click(p, R.id.btn_rotate_ccw)));
        Supplier<Float> x = () -> centre(0), y = () -> centre(1);
        float x0 = x.get();
        assertTrue(undoable(x, () -> hold(p.findViewById(R.id.move_right), 500)) > x0);
        // Moving up lowers the centre's y, since screen y grows downward.
        assertTrue(undoable(y, () -> hold(p.findViewById(R.id.move_up), 500)) < y.get());
        // The left and down holds are not undone, so the text is off centre before the align
        // buttons are pressed.
        hold(p.findViewById(R.id.move_left), 500);
        hold(p.findViewById(R.id.move_down), 500);
        // Horizontal centring returns x to its starting value within half a unit, so the launched
        // text starts horizontally centred.
        assertEquals(x0, undoable(x, () -> click(p, R.id.btn_align_horizontally)), 0.5f);
        assertNotEquals(y.get(), undoable(y, () -> click(p, R.id.btn_align_vertically)), 0.5f);

        // Grid and magnet are static SnapGuides switches shared across tests; the finally block
        // turns both off so later tests start from the same state.
        try {
            click(p, R.id.btn_magnet);
            assertTrue("magnet brings the grid", SnapGuides.isMagnetEnabled() && SnapGuides.isGridEnabled());
            assertTrue(p.findViewById(R.id.btn_magnet).isSelected() && p.findViewById(R.id.btn_grid).isSelected());
            click(p, R.id.btn_grid);
            assertFalse("grid off takes the magnet with it", SnapGuides.isGridEnabled() || SnapGuides.isMagnetEnabled());
            assertFalse(p.findViewById(R.id.btn_magnet).isSelected() || p.findViewById(R.id.btn_grid).isSelected());
            click(p, R.id.btn_grid);
            assertTrue(SnapGuides.isGridEnabled() && !SnapGuides.isMagnetEnabled());
        } finally {
            SnapGuides.setGridEnabled(false);
            SnapGuides.setMagnetEnabled(false);
        }
    }

    @Test
    public void rotate3dAndDepth() {
        View r = tool(EditorTool.TDROTATE);
        // These slider readings fit progress minus 180: 200 gives 20 on X, 150 gives -30 on Y, and
        // 210 gives 30 on the Z rotation, which is stored in the overlay transform rather than the
        // style.
        assertEquals(20, (int) undoable(() -> st().getRotationX(), () -> drag(r.findViewById(R.id.seekBar_axis_x), 200)));
        assertEquals(-30, (int) undoable(() -> st().getRotationY(), () -> drag(r.findViewById(R.id.seekBar_axis_y), 150)));
        assertEquals(30, (int) undoable(() -> ov.getTransform().getRotationDegrees(), () -> drag(r.findViewById(R.id.seekBar_axis_z), 210)));
        drag(r.findViewById(R.id.seekBar_axis_y), 150);
        assertEquals(0, (int) undoable(() -> st().getRotationY(), () -> click(r, R.id.tdrotate_reset)));

        View d = tool(EditorTool.TD);
        assertEquals(40, (int) undoable(() -> st().getTdDepth(), () -> drag(d.findViewById(R.id.seekBar_depth), 40)));
        // The undo of the depth drag also took back 3D, so it is off again here.
        assertFalse(st().isTdEnabled());
        drag(d.findViewById(R.id.seekBar_depth), 40);
        // Dragging the depth slider is what turns 3D on.
        assertTrue("depth turns 3D on", st().isTdEnabled());
        assertEquals(70, (int) undoable(() -> st().getTdDarkness(), () -> drag(d.findViewById(R.id.seekBar_darkness), 70)));
        assertTrue(undoable(() -> st().hasTdColor(), () -> tap(palette(d), 4)));
        tap(palette(d), 4);
        // btn_color_off clears the 3D colour chosen from palette entry 4.
        assertFalse(undoable(() -> st().hasTdColor(), () -> click(d, R.id.btn_color_off)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's canvas, where the text is not squeezed to fit
    public void perspectivePresetsAndReset() {
        // The larger world dimension before any perspective change, used as the size reference
        // after reset.
        float size = Math.max(ov.getWorldHeight(), ov.getWorldWidth());
        View p = tool(EditorTool.PERSPECTIVE);
        for (int id : new int[]{R.id.btn_predefined_1, R.id.btn_predefined_2, R.id.btn_predefined_3, R.id.btn_predefined_4}) {
            // Each text preset must change the matrix and be undone by a single undo press.
            undoable(() -> matrix(ov), () -> click(p, id));
        }
        click(p, R.id.btn_predefined_1);
        undoable(() -> matrix(ov), () -> click(p, R.id.free_transform_reset));
        click(p, R.id.free_transform_reset);
        // The tolerance of a third of the size accepts a reset text that is near, though not
        // exactly at, its first size.
        assertEquals("reset text on screen at about its first size", size, Math.max(ov.getWorldHeight(), ov.getWorldWidth()), size / 3);
    }

    @Test
    public void shadowColourOpacityBlurAndOffset() {
        View p = tool(EditorTool.SHADOW);
        assertTrue(undoable(() -> st().hasShadow(), () -> tap(palette(p), 3)));
        tap(palette(p), 3);
        // Changing the shadow from swatch 3 to swatch 5 must change the drawn canvas pixels, not
        // only the stored colour.
        undoable(this::drawn, () -> tap(palette(p), 5));
        assertEquals(100, Color.alpha(undoable(() -> st().getShadowColor(), () -> drag(p.findViewById(R.id.seekBar_shadow_opacity), 100))));
        assertEquals(30, (int) undoable(() -> st().getShadowBlurPercent(), () -> drag(p.findViewById(R.id.seekBar_shadow_blur), 30)));
        float sx = st().getShadowOffsetX(), sy = st().getShadowOffsetY();
        hold(p.findViewById(R.id.shadow_right), 400);
        hold(p.findViewById(R.id.shadow_down), 400);
        // Holding right and down moves the shadow offset in the positive x and y directions.
        assertTrue(st().getShadowOffsetX() > sx && st().getShadowOffsetY() > sy);
        hold(p.findViewById(R.id.shadow_left), 100);
        hold(p.findViewById(R.id.shadow_up), 100);
        // The shorter left and up holds leave some offset, and shadow_center then puts both
        // offsets back to exactly zero.
        click(p, R.id.shadow_center);
        assertEquals(0f, st().getShadowOffsetX(), 0f);
        assertEquals(0f, st().getShadowOffsetY(), 0f);
    }

    @Test
    public void gradientToggleDirectionsPresetsAndColours() {
        View p = tool(EditorTool.GRADIENT);
        click(p, R.id.toggle_gradient);
        assertTrue(st().hasGradient());
        // With black text, the inverse colour is opaque white 0xffffffff.
        assertEquals("end is the inverse of the text colour", 0xffffffff, st().getGradientEndColor());
        assertEquals(180, (int) undoable(() -> st().getGradientDegree(), () -> click(p, R.id.direction_down_btn)));
        // Tapping the second gradient preset must change the start colour and be undoable.
        undoable(() -> st().getGradientStartColor(), () -> tap(p.findViewById(R.id.recycler_gradient), 1));
        assertEquals(0xff0000ff, (int) undoable(() -> st().getGradientEndColor(), () -> pick(p.findViewById(R.id.gradient_end_color), 0xff0000ff)));
        click(p, R.id.toggle_gradient);
        assertFalse(st().hasGradient());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // native BitmapFactory.decodeFile needs --add-opens java.base/java.io on JDK 17
    public void textureFromGalleryRequest8() throws Exception {
        View p = tool(EditorTool.TEXTURE);
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_texture_photo_initial).getVisibility());
        click(p, R.id.btn_texture_photo_initial);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(8, req.requestCode);
        Intent inner = req.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());

        // A 32 by 32 red PNG in the cache directory stands in for the image picked from the
        // gallery.
        File png = new File(a.getCacheDir(), "tex.png");
        Bitmap bm = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(undoable(() -> st().hasTexture(), () -> {
            shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            idle();
            assertEquals("photo controls shown", View.VISIBLE, p.findViewById(R.id.texture_panel_with_selected_photo).getVisibility());
        }));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(45, (int) undoable(() -> st().getTextureDegree(), () -> drag(p.findViewById(R.id.seekBar_rotate), 45)));
        // The direction arrows move the photo while held, and stop when the touch is cancelled too.
        float tx = st().getTextureTranslateX();
        // A cancel rather than an up ends this hold; the x offset must have moved left, and the
        // 500 ms idle proves that no repeat keeps running.
        hold(p.findViewById(R.id.texture_left), 200, MotionEvent.ACTION_CANCEL);
        float moved = st().getTextureTranslateX();
        assertTrue(moved < tx);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(moved, st().getTextureTranslateX(), 0f);
    }

    @Test
    public void shapeFillLineStrokeOpacityPositionPerspective() {
        // A circle shape is added, giving a second overlay and an SVG tool strip.
        a.getEditorState().addShape("shapes/circle.svg", new SvgOverlayStyle()); // as ShapePickerFragment.addShape
        idle();
        SvgOverlay svg = a.getEditorState().getSelectedSvgOverlay();
        assertTrue(svg.getHeight() > 0);
        ToolPanelController sp = a.getUiManager().svgTools;
        assertEquals(View.VISIBLE, a.findViewById(R.id.svg_tools).getVisibility());

        View c = shapeTool(sp, EditorToolType.COLOR);
        undoable(() -> svg.getStyle().getFillColor(), () -> tap(palette(c), 3));
        assertEquals(0xffff00ff, (int) undoable(() -> svg.getStyle().getFillColor(), () -> pick(c.findViewById(R.id.btn_color_picker), 0xffff00ff)));
        assertEquals(128, Color.alpha(undoable(() -> svg.getStyle().getFillColor(), () -> drag(c.findViewById(R.id.seekBar_color_opacity), 128))));
        // The width slider is checked only for an unfilled shape, where a drag to 7 stores width
        // 8.
        if (!svg.getStyle().isFilled()) {
            assertEquals(8, (int) undoable(() -> svg.getStyle().getFillStrokeWidth(), () -> drag(c.findViewById(R.id.seekBar_width), 7)));
        }

        View s = shapeTool(sp, EditorToolType.STROKE);
        assertTrue(undoable(() -> svg.getStyle().hasStroke(), () -> tap(palette(s), 2)));
        tap(palette(s), 2);
        // The stroke width is one more than the slider progress: 9 gives 10.
        assertEquals(10, (int) undoable(() -> svg.getStyle().getStroke().getWidth(), () -> drag(s.findViewById(R.id.seekBar_stroke_width), 9)));

        View o = shapeTool(sp, EditorToolType.STYLING);
        assertEquals(64, (int) undoable(() -> svg.getStyle().getOpacity(), () -> drag(o.findViewById(R.id.seekBar_opacity), 64)));

        View pos = shapeTool(sp, EditorToolType.POSITION);
        click(pos, R.id.to_back);
        // To back puts the shape at index 0 and to front at index 1, matching the two overlays:
        // the text and the shape.
        assertEquals(0, a.getEditorState().indexOfOverlay(svg));
        click(pos, R.id.to_front);
        assertEquals(1, a.getEditorState().indexOfOverlay(svg));
        assertEquals(90, (int) undoable(() -> svg.getTransform().getRotationDegrees(), () -> click(pos, R.id.btn_rotate_cw)));

        View pe = shapeTool(sp, EditorToolType.PERSPECTIVE);
        Supplier<String> m = () -> matrix(svg);
        String flat = m.get();
        for (int id : new int[]{R.id.btn_predefined_1, R.id.btn_predefined_2, R.id.btn_predefined_3, R.id.btn_predefined_4}) {
            click(pe, id); // the shape presets (unlike the text ones) are not undo steps
            assertNotEquals(flat, m.get());
        }
        // The reset, unlike the shape presets, is an undo step.
        undoable(m, () -> click(pe, R.id.free_transform_reset));
    }

    @Test
    public void styleAppliesOnlyToSelectedRange() {
        View c = tool(EditorTool.COLOR);
        // Selecting characters 0 to 5 ("Hello") in the range selector limits the colour and
        // opacity below to those characters.
        Selection.setSelection((Spannable) ((TextView) c.findViewById(R.id.color_range_selector)).getText(), 0, 5);
        tap(palette(c), 3);
        assertNotEquals(BLACK, st().getFillColor().getCommonValue(0, 5));
        assertEquals(BLACK, st().getFillColor().getCommonValue(5, 11));
        drag(c.findViewById(R.id.seekBar_color_opacity), 100);
        assertEquals(100, Color.alpha(st().getFillColor().getCommonValue(0, 5)));
        assertEquals(BLACK, st().getFillColor().getCommonValue(5, 11));

        View f = tool(EditorTool.FORMAT);
        // Characters 6 to 11 select "world" for the bold and size changes.
        Selection.setSelection((Spannable) ((TextView) f.findViewById(R.id.format_range_selector)).getText(), 6, 11);
        click(f, R.id.btn_bold);
        assertTrue(st().getBold().isRangeAllSet(6, 11));
        assertFalse(st().getBold().isRangeAllSet(0, 6));
        int size = st().getTextSize().getSizeBefore(5);
        // A hold of 0 ms is a tap, and it changes only the selected range: the size before index 5
        // stays the same.
        hold(f.findViewById(R.id.textsize_up), 0);
        assertEquals(size, st().getTextSize().getSizeBefore(5));
        assertTrue(st().getTextSize().getSizeBefore(11) > size);

        View h = tool(EditorTool.HIGHLIGHT);
        Selection.setSelection((Spannable) ((TextView) h.findViewById(R.id.highlight_range_selector)).getText(), 0, 5);
        tap(palette(h), 5);
        // Palette entry 5 highlights only "Hello", so its highlight differs from that of "world".
        assertNotEquals(st().getHighlightColor().getCommonValue(0, 5), st().getHighlightColor().getCommonValue(6, 11));
    }

    @Test
    public void holdToRepeatTapIsOneStepAndHoldAccelerates() {
        View f = tool(EditorTool.FORMAT);
        Supplier<Integer> size = () -> st().getTextSize().getSizeBefore(11);
        // One step is the display density rounded, never below 1; at density 2 a tap adds 2.
        int s0 = size.get(), dp = Math.max(1, Math.round(a.getResources().getDisplayMetrics().density));
        hold(f.findViewById(R.id.textsize_up), 200);
        assertEquals("a press shorter than the first repeat is one step", s0 + dp, (int) size.get());
        s0 = size.get();
        hold(f.findViewById(R.id.textsize_up), 1000);
        // at most 1 + 700/50 repeats fit in 1 s, so a bigger gain means the steps grew
        assertTrue(size.get() - s0 > 15 * dp);
        // The size label shows the new size as plain digits.
        assertEquals(String.valueOf(size.get()), ((TextView) f.findViewById(R.id.textsize_label)).getText().toString());
        s0 = size.get();
        hold(f.findViewById(R.id.textsize_down), 0);
        // After a long hold, a tap again moves by a single step, so acceleration does not carry
        // over between presses.
        assertEquals("the next press starts small again", s0 - dp, (int) size.get());

        View p = tool(EditorTool.POSITION);
        Supplier<Float> x = () -> centre(0);
        float x0 = x.get();
        hold(p.findViewById(R.id.move_right), 0);
        // A tap on a move arrow moves the centre by ArrangeToolController.ONE_DP, within 0.01.
        assertEquals("a tap nudges one dp", ArrangeToolController.ONE_DP, x.get() - x0, 0.01f);
        x0 = x.get();
        hold(p.findViewById(R.id.move_right), 1000);
        // With equal steps, 1 + 700/40 = 18 steps of ONE_DP would be the limit; a larger move
        // shows the steps grew.
        assertTrue("each repeat moves further", x.get() - x0 > (1 + 700 / 40) * ArrangeToolController.ONE_DP);

        // A cancelled touch ends the hold as a release does, on the position and shadow arrows alike.
        hold(p.findViewById(R.id.move_right), 200, MotionEvent.ACTION_CANCEL);
        // The shadow tool is opened after the cancelled position hold, and the 500 ms idle then
        // shows x no longer changes.
        View s = tool(EditorTool.SHADOW);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        x0 = x.get();
        // The shadow offset sampled after a cancelled hold must stay fixed during the next 500 ms.
        hold(s.findViewById(R.id.shadow_down), 200, MotionEvent.ACTION_CANCEL);
        float y0 = st().getShadowOffsetY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(x0, x.get(), 0f);
        assertEquals(y0, st().getShadowOffsetY(), 0f);
    }

    @Test
    public void gradientAngleSliderAndDirections() {
        View p = tool(EditorTool.GRADIENT);
        click(p, R.id.toggle_gradient);
        SeekBar angle = p.findViewById(R.id.seekBar_rotate);
        TextView label = p.findViewById(R.id.textView_rotate);
        drag(angle, 90);
        // The slider maps to the stored degree as (progress + 270) % 360: 90 gives 0, 0 gives 270
        // and 359 gives 269.
        assertEquals("90 on the slider is straight up", 0, st().getGradientDegree());
        // The label shows the slider progress followed by a degree sign, not the stored degree.
        assertEquals("90\u00B0", label.getText().toString());
        drag(angle, 0);
        assertEquals(270, st().getGradientDegree());
        drag(angle, 359);
        assertEquals(269, st().getGradientDegree());
        int[][] dirs = {{R.id.direction_up_btn, 0}, {R.id.direction_left_btn, 90}, {R.id.direction_down_btn, 180}, {R.id.direction_right_btn, 270}};
        for (int[] d : dirs) {
            click(p, d[0]);
            assertEquals(d[1], st().getGradientDegree());
            // The direction buttons move the slider by the inverse mapping (degree + 90) % 360;
            // down at 180 places it at 270.
            assertEquals((d[1] + 90) % 360, angle.getProgress());
            assertEquals((d[1] + 90) % 360 + "\u00B0", label.getText().toString());
        }
    }
}
