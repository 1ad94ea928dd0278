/*
 * Drives the editor's shape tool strip. A horizontal recycler lists every EditorToolType, and
 * choosing one sets it as the selected overlay's fill type; for types with a layout, it also
 * inflates that tool's panel once, wires its controls and toggles it. Panels are cached by tool
 * type, and showing or toggling one hides the rest; updatePanels copies the selected overlay's
 * colour, stroke and opacity into the panels that exist. Colour and stroke edits go through the
 * activity's history, which records the overlay before the change and is given the changed overlay
 * after it.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.R;
import com.next.atextxt.overlay.StrokeInfo;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import java.util.HashMap;
import java.util.Map;

public class ToolPanelController {

    public final EditorActivity activity;
    public final ArrangeToolController arrangeTools;

    public RecyclerView toolsRecycler;

    public View toolsView;
    public ViewGroup toolContainer;

    public ToolAdapter toolAdapter;

    /**
     * Cache of inflated panels, one per tool type; a missing key means the panel has not been
     * created yet, and the update methods return early for it.
     */
    public Map<EditorToolType, View> panels = new HashMap<>();

    /**
     * The activity's layout must already contain svg_tools and svg_tool_container, because
     * initTools dereferences the tools view straight away.
     */
    public ToolPanelController(final EditorActivity activity) {
        this.activity = activity;
        this.toolsView = activity.findViewById(R.id.svg_tools);
        this.toolContainer = activity.findViewById(R.id.svg_tool_container);

        this.arrangeTools = new ArrangeToolController(activity);

        initTools();
    }

    public void initTools() {
        toolsRecycler = toolsView.findViewById(R.id.svg_tools_recycler);
        toolsRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
        ));

        toolAdapter = new ToolAdapter();
        // The strip is filled with all tool types in their declaration order.
        toolAdapter.setItems(EditorToolType.values());
        toolAdapter.setOnItemSelected(new ToolClickListener(this));

        toolsRecycler.setAdapter(toolAdapter);
    }

    /**
     * The existing panels are refreshed before the strip is made visible, so it appears with this
     * overlay's values.
     */
    public void showOverlayTools(final SvgOverlay overlay) {
        if (overlay == null) {
            return;
        }

        updatePanels(overlay);

        toolsView.setVisibility(View.VISIBLE);
    }

    /**
     * Syncs the strip to the overlay's stored fill type. A tool with a layout has its panel
     * created if needed, is selected and is opened; otherwise only the strip selection moves, and
     * selectToolAt writes the same type back into the overlay.
     */
    public void refreshToolsFor(final SvgOverlay overlay) {
        if (overlay == null) {
            return;
        }
        EditorToolType tool = overlay.getStyle().getFillType();
        if (tool.hasLayout()) {
            ensurePanelShown(tool);
            selectToolAt(toolAdapter.indexOf(tool));
            showPanel(tool);
        }
        else {
            selectToolAt(toolAdapter.indexOf(tool));
        }
    }

    public void hideTools() {
        toolsView.setVisibility(View.GONE);
    }

    /**
     * Only ever opens: an already visible panel is left as it is, and a tool with no cached panel
     * is ignored.
     */
    public final void showPanel(final EditorToolType tool) {
        View panel = panels.get(tool);
        if (panel == null) {
            return;
        }
        if (panel.getVisibility() != View.VISIBLE) {
            hideAllPanels();
            panel.setVisibility(View.VISIBLE);
        }
    }

    public final void hideAllPanels() {
        for (View p : panels.values()) {
            p.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the panel if it is open; otherwise it hides all other panels first so only this one
     * shows, and it logs the selection only when opening.
     */
    public final void toggleToolPanel(final EditorToolType tool) {
        View panel = panels.get(tool);
        if (panel == null) {
            return;
        }
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
        }
        else {
            hideAllPanels();
            panel.setVisibility(View.VISIBLE);
            AnalyticsEvents.logSelectShapeContent(tool.name());
        }
    }

    /**
     * Creates and wires the panel on first use only; it does not change visibility, which
     * showPanel or toggleToolPanel handle.
     */
    public final void ensurePanelShown(final EditorToolType tool) {
        if (!panels.containsKey(tool)) {
            View inflated = tool.inflateInto(toolContainer);
            panels.put(tool, inflated);

            onPanelCreated(tool, inflated);
        }

        // For any tool, the selected overlay is marked active only when the tool is PERSPECTIVE,
        // so switching to another tool turns that flag off before the state and panels are
        // refreshed.
        SvgOverlay overlay = activity.getEditorState().getSelectedSvgOverlay();
        if (overlay != null)  {
            overlay.setActive(tool == EditorToolType.PERSPECTIVE);
            overlay.updateState();
            updatePanels(overlay);
        }
    }

    /**
     * Moves the strip's selection and scroll to pos and writes that tool into the selected
     * overlay's fill type; this change is not recorded in the history.
     */
    public final void selectToolAt(final int pos) {
        toolAdapter.selectPosition(pos);
        ScrollUtils.scrollToPosition(toolsRecycler, pos);

        SvgOverlay overlay = activity.getEditorState().getSelectedSvgOverlay();
        if (overlay != null) {
            overlay.getStyle().setFillType(toolAdapter.getItem(pos));
        }
    }

    /**
     * Each of the five buttons gets its own listener built with this controller; the panel must
     * contain all five ids, since each lookup is dereferenced.
     */
    public final void setupPerspectivePanel(View perspectivePanel) {
        perspectivePanel.findViewById(R.id.free_transform_reset)
                .setOnClickListener(new ResetTransformClickListener(this));

        perspectivePanel.findViewById(R.id.btn_predefined_1)
                .setOnClickListener(new OverlayClickListener(this));

        perspectivePanel.findViewById(R.id.btn_predefined_2)
                .setOnClickListener(new OverlayClickListener2(this));

        perspectivePanel.findViewById(R.id.btn_predefined_3)
                .setOnClickListener(new OverlayClickListener4(this));

        perspectivePanel.findViewById(R.id.btn_predefined_4)
                .setOnClickListener(new OverlayClickListener3(this));
    }

    /**
     * Only the listener is attached here; the seek bar's value is filled in later by
     * updateOpacityPanel.
     */
    public final void setupOpacityPanel(View opacityPanel) {
        final SeekBar seekBarOpacity = opacityPanel.findViewById(R.id.seekBar_opacity);
        final TextView textViewOpacity = opacityPanel.findViewById(R.id.textView_opacity);

        seekBarOpacity.setOnSeekBarChangeListener(new StyleOpacitySeekListener(
                this,
                textViewOpacity
        ));
    }

    /**
     * Requires a selected SVG overlay, because getStyle is called on it without a null check; the
     * width row is shown only for shapes that are not filled.
     */
    public final void setupColorPanel(View colorPanel) {
        final SvgOverlay overlay = activity.getEditorState().getSelectedSvgOverlay();

        final View swPanel = colorPanel.findViewById(R.id.shape_width_panel);
        if (overlay.getStyle().isFilled()) {
            swPanel.setVisibility(View.GONE);
        }
        else {
            swPanel.setVisibility(View.VISIBLE);
        }

        final SeekBar seekBarWidth = colorPanel.findViewById(R.id.seekBar_width);
        final TextView textViewWidth = colorPanel.findViewById(R.id.textView_width);

        seekBarWidth.setOnSeekBarChangeListener(new OpacitySeekListener(
                this,
                textViewWidth
        ));
        // Looked up before the palette is built, because the palette's colour listener and both
        // picker callbacks need it to read the current opacity.
        final SeekBar seekBarOpacity = colorPanel.findViewById(R.id.seekBar_color_opacity);

        final ColorPaletteAdapter colorPicker = createColorPicker(
                colorPanel.findViewById(R.id.recycler_color),
                R.array.rainbow_short,
                true,
                false,
                -1,
                new ColorPanelColorListener(this, seekBarOpacity)
        );

        // The eyedropper and the colour picker both end in onColorPickedWithBar, so a picked
        // colour is highlighted in the palette and applied to the selected overlay.
        colorPanel.findViewById(R.id.btn_eyedropper)
                .setOnClickListener(v -> activity.getEditorView().startColorPicking(i -> {
                    onColorPickedWithBar(i, colorPicker, seekBarOpacity, colorPanel);
                }));

        final View btnColorPicker = colorPanel.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(
                activity.getSupportFragmentManager(),
                btnColorPicker,
                colorPicker,
                i -> {
                    onColorPickedWithBar(i, colorPicker, seekBarOpacity, colorPanel);
                }
        );

        final TextView textViewOpacity = colorPanel.findViewById(R.id.textView_color_opacity);

        seekBarOpacity.setOnSeekBarChangeListener(new OverlayAlphaSeekListener(
                this,
                textViewOpacity
        ));
    }

    /**
     * Highlights the picked colour in the palette, then applies it to the currently selected
     * overlay together with the opacity seek bar's current value.
     */
    public final void onColorPickedWithBar(int i, ColorPaletteAdapter colorPicker, SeekBar seekBarOpacity, View colorPanel) {
        colorPicker.selectItem(i);
        applyColor(activity.getEditorState().getSelectedSvgOverlay(), i, seekBarOpacity);
    }

    /**
     * Stroke counterpart: a picked colour always takes the simple-colour branch, so it sets a
     * stroke colour and never clears the stroke.
     */
    public final void onColorPicked(View strokePanel, ColorPaletteAdapter colorPicker, int i) {
        colorPicker.selectItem(i);
        applyStrokeOrNoneValue(activity.getEditorState().getSelectedSvgOverlay(), i, true);
    }

    /**
     * Differs from the colour panel's palette only in passing enableEmpty as true and in its
     * colour listener.
     */
    public final void setupStrokePanel(View strokePanel) {
        final ColorPaletteAdapter colorPicker = createColorPicker(
                strokePanel.findViewById(R.id.recycler_color),
                R.array.rainbow_short,
                true,
                true,
                -1,
                new StrokeColorChangeListener(this)
        );

        strokePanel.findViewById(R.id.btn_eyedropper)
                .setOnClickListener(v -> activity.getEditorView().startColorPicking(i -> {
                    onColorPicked(strokePanel, colorPicker, i);
                }));

        final View btnColorPicker = strokePanel.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(
                activity.getSupportFragmentManager(),
                btnColorPicker,
                colorPicker,
                i -> {
                    onColorPicked(strokePanel, colorPicker, i);
                }
        );

        final TextView textViewOpacity = strokePanel.findViewById(R.id.textView_stroke_width);
        final SeekBar seekBarOpacity = strokePanel.findViewById(R.id.seekBar_stroke_width);
        seekBarOpacity.setOnSeekBarChangeListener(new StrokeWidthSeekListener(
                this,
                textViewOpacity
        ));
    }

    /**
     * Returns silently when there is no overlay or when the colour panel has not been inflated
     * yet.
     */
    public final void updateColorPanel(final SvgOverlay overlay) {
        if (overlay == null) {
            return;
        }

        final View colorPanel = panels.get(EditorToolType.COLOR);
        if (colorPanel == null) {
            return;
        }

        final View swPanel = colorPanel.findViewById(R.id.shape_width_panel);
        if (overlay.getStyle().isFilled()) {
            swPanel.setVisibility(View.GONE);
        }
        else {
            swPanel.setVisibility(View.VISIBLE);
            final SeekBar seekBarWidth = colorPanel.findViewById(R.id.seekBar_width);
            final TextView textViewWidth = colorPanel.findViewById(R.id.textView_width);

            // The width bar is offset by one: a stroke width of 5 sets progress 4, so progress 0
            // stands for width 1.
            seekBarWidth.setProgress(overlay.getStyle().getFillStrokeWidth()-1);
            textViewWidth.setText(String.valueOf(overlay.getStyle().getFillStrokeWidth()));
        }

        final int color = overlay.getStyle().getFillColor();
        // Opacity comes from the fill colour's own alpha. The label scales it to a percentage with
        // integer division, so alpha 128 shows 128*100/255 = 50%.
        final int alpha = Color.alpha(color);

        final SeekBar seekBarOpacity = colorPanel.findViewById(R.id.seekBar_color_opacity);

        final TextView textViewOpacity = colorPanel.findViewById(R.id.textView_color_opacity);

        seekBarOpacity.setProgress(alpha);
        textViewOpacity.setText(alpha * 100 / 255 + "%");

        TextToolsController.selectColorInList(
                ColorUtils.opaque(color),
                colorPanel.findViewById(R.id.recycler_color)
        );
    }

    /**
     * Precondition: overlay must be non-null whenever the styling panel exists, since its style is
     * read directly. Opacity runs from 0 to 255 and is shown as a percentage, so 255 shows 100%.
     */
    public final void updateOpacityPanel(final SvgOverlay overlay) {
        final View opacityPanel = panels.get(EditorToolType.STYLING);
        if (opacityPanel == null) {
            return;
        }

        final SeekBar seekBarOpacity = opacityPanel.findViewById(R.id.seekBar_opacity);
        final TextView textViewOpacity = opacityPanel.findViewById(R.id.textView_opacity);

        seekBarOpacity.setProgress(overlay.getStyle().getOpacity());
        textViewOpacity.setText(overlay.getStyle().getOpacity() * 100 / 255 + "%");
    }

    public final void updateStrokePanel(final SvgOverlay overlay) {
        if (overlay == null) {
            return;
        }

        final View strokePanel = panels.get(EditorToolType.STROKE);
        if (strokePanel == null) {
            return;
        }

        final StrokeInfo strokeInfo = overlay.getStyle().getStroke();

        final SeekBar seekBarWidth = strokePanel.findViewById(R.id.seekBar_stroke_width);
        final TextView textViewWidth = strokePanel.findViewById(R.id.textView_stroke_width);

        // An overlay with no stroke shows width 20, which is progress 19, and clears the palette
        // selection instead of highlighting a colour.
        int width = strokeInfo == null? 20 : strokeInfo.getWidth();

        seekBarWidth.setProgress(width-1);
        textViewWidth.setText(String.valueOf(width));

        final RecyclerView colorRecycler = strokePanel.findViewById(R.id.recycler_color);

        if (strokeInfo != null) {
            TextToolsController.selectColorInList(
                    ColorUtils.opaque(strokeInfo.getColor()),
                    colorRecycler
            );
        }
        else {
            ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
        }
    }

    /**
     * Each update skips panels that have not been inflated, so this can be called before any panel
     * exists.
     */
    public void updatePanels(final SvgOverlay overlay) {
        updateColorPanel(overlay);
        updateStrokePanel(overlay);
        updateOpacityPanel(overlay);
    }

    /**
     * A tool with a layout is created, selected and then toggled, so tapping the open tool again
     * closes its panel. A tool without a layout only changes the selection and logs the choice.
     */
    public void onToolClicked(int pos) {
        final EditorToolType tool = toolAdapter.getItem(pos);


        if (tool.hasLayout()) {
            ensurePanelShown(tool);
            selectToolAt(pos);
            toggleToolPanel(tool);
        }
        else {
            selectToolAt(pos);
            noteToolType(tool);
            AnalyticsEvents.logSelectShapeContent(tool.name());
        }
    }

    public final void noteToolType(EditorToolType type) {
        type.ordinal();
    }

    /**
     * Every palette built here uses the tool_color_item layout and a horizontal list; both callers
     * pass -1 as the initial colour.
     */
    public final ColorPaletteAdapter createColorPicker(
            final RecyclerView colorRecycler,
            final int rainbowShort,
            final boolean allowCustom,
            final boolean enableEmpty,
            final int initialColor,
            final ColorChangeListener colorChangeListener
    ) {
        ColorPaletteAdapter colorPicker = new ColorPaletteAdapter(
                rainbowShort,
                R.layout.tool_color_item,
                allowCustom,
                enableEmpty
        );

        colorPicker.setOnItemSelected(new ColorPaletteListener(this, colorChangeListener, colorPicker, colorRecycler));

        colorRecycler.setAdapter(colorPicker);
        colorRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
        ));

        colorPicker.setInitialSelection(initialColor);

        return colorPicker;
    }

    /**
     * The seek bar's progress and the chosen colour go through ColorUtils.withAlpha, so the fill
     * colour that is set carries the current opacity setting.
     */
    public final void applyColor(final SvgOverlay overlay, final Integer color, final SeekBar seekBarOpacity) {
        if (overlay == null) {
            return;
        }

        // recordPropertyChange is called before the overlay is modified and setNewOverlay after, so
        // the two calls bracket the edit.
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);

        int opacity = seekBarOpacity.getProgress();
        int finalColor = ColorUtils.withAlpha(opacity, color);

        overlay.setFillColor(finalColor);

        action.setNewOverlay(overlay);
    }

    /**
     * Either branch is recorded in the history as one property change: simpleColor true sets the
     * stroke colour, while false removes the stroke and ignores color.
     */
    public final void applyStrokeOrNoneValue(
            final SvgOverlay overlay,
            final Integer color,
            final boolean simpleColor
    ) {
        if (overlay == null) {
            return;
        }

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);

        if (simpleColor) {
            overlay.setStrokeColor(color);
        }
        else {
            overlay.clearStroke();
        }

        action.setNewOverlay(overlay);
    }

    /**
     * Called once per tool, right after its panel is first inflated; a tool type with no case here
     * gets a panel with no listeners attached.
     */
    public void onPanelCreated(EditorToolType tool, View toolPanelView) {
        switch (tool) {
            case COLOR:
                setupColorPanel(toolPanelView);
                break;
            case STROKE:
                setupStrokePanel(toolPanelView);
                break;
            case STYLING:
                setupOpacityPanel(toolPanelView);
                break;
            case POSITION:
                arrangeTools.bindToolButtons(toolPanelView);
                break;
            case PERSPECTIVE:
                setupPerspectivePanel(toolPanelView);
                break;
            default:
                break;
        }
    }

    public static EditorActivity getActivity(ToolPanelController v) {
        return v.activity;
    }

    public static ArrangeToolController getArrangeTools(ToolPanelController controller) {
        return controller.arrangeTools;
    }

    public static void applyColorFor(
            ToolPanelController controller,
            SvgOverlay overlay,
            Integer color,
            SeekBar seekBarOpacity
    ) {
        controller.applyColor(overlay, color, seekBarOpacity);
    }

    public static void applyStrokeOrNoneValueFor(
            ToolPanelController controller,
            SvgOverlay overlay,
            Integer color,
            boolean simpleColor
    ) {
        controller.applyStrokeOrNoneValue(overlay, color, simpleColor);
    }

    interface ColorChangeListener {
        void onColorChanged(SvgOverlay overlay, int pos, Integer item, ColorPaletteAdapter adapter);
    }
}
