/*
 * Runs the text tool strip of the editor: a horizontal list of EditorTool buttons and, for each
 * tool with a layout, a panel. Each panel is inflated on first use, wired once by a setupXxx
 * method and filled again from the selected TextOverlay by an updateXxx method. A tap flows
 * through onToolSelected to showTool, applyToolIndex and showToolPanel, and the chosen tool is
 * written into the overlay's style so restoreLastTool can reopen it later. Edits from panel
 * controls read the range selector's selection, wrap the overlay change between
 * recordPropertyChange and setNewOverlay, then refresh the panel. The panelViews map is the shared
 * state: update methods return early for tools whose panel has not been inflated, and static
 * helpers let the separate listener classes reach members through a controller reference.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.RangeColorHelper;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller that handles UI / menu for text tools
 */

public class TextToolsController implements StyleEvents.OverlayListener {

    /**
     * Activity that owns every view found here. Overlay lookups go through its editor state, and
     * undo entries go through its history.
     */
    public final EditorActivity activity;

    /**
     * Root of the tool strip. showTextTools and hideTextTools switch its visibility, and
     * initToolList looks the tool recycler up inside it.
     */
    public View toolsView;

    public RecyclerView toolsRecycler;

    /**
     * Adapter over the EditorTool values. Its selected item is the tool that applyToolIndex stores
     * in the overlay. isCustomFontSelected and reloadFontCategories check it for FORMAT.
     */
    public ToolButtonAdapter toolAdapter;

    /**
     * Animates the switch from the previously selected panel to the new one in showToolPanel.
     */
    public ToolsPanelTransition panelTransition;

    /**
     * Lazily filled cache from a tool to its inflated panel. A missing key means the panel was
     * never shown. The updateXxx methods rely on get returning null in that case, and showTool
     * runs setupPanel only when it first puts the key in.
     */
    public Map<EditorTool, View> panelViews = new HashMap<>();

    /**
     * Assigned only by setupFormatPanel, which is why every font-category method checks it for
     * null first.
     */
    public FontCategoryAdapter fontCategoryAdapter;

    /**
     * Tool whose panel was last opened. showToolPanel uses it to find the old panel to transition
     * away from, and selectTool overwrites it.
     */
    public EditorTool selectedTool;

    /**
     * Parent that showTool inflates each tool panel into.
     */
    public ViewGroup toolContainer;
    public final ArrangeToolController positionHelper;

    /**
     * Starts at 1, as does shadowCounter below. The listener classes read and change both through
     * the static helpers postIncrementXxx and setXxx.
     */
    public int colorCounter = 1;

    public int shadowCounter = 1;
    /**
     * Created by setupStylesPanel. Until then onStyleAdded and onStyleRemoved find it null and do
     * nothing.
     */
    public StyleAdapter styleAdapter;

    /**
     * Receives notifyStyleAdded and notifyStyleRemoved. While it is null, those notifications are
     * dropped.
     */
    public StyleEvents.OverlayListener listener;

    /**
     * Driven by the texture arrow buttons: a press sends a direction message and a release or
     * cancel sends MSG_STOP. The handler is built with this controller, which is why the
     * HandlerLeak lint warning is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public final Handler touchHandler = new TouchRepeatHandler(this);


    /**
     * Finds the strip and the panel container, then builds the tool list. initToolList must run
     * after toolsView is assigned because it looks the recycler up inside it. No panel is inflated
     * here; showTool does that on demand.
     */
    public TextToolsController(EditorActivity editorActivity) {
        activity = editorActivity;

        toolsView = editorActivity.findViewById(R.id.text_tools);

        toolContainer = editorActivity.findViewById(R.id.text_tool_container);

        positionHelper = new ArrangeToolController(activity);

        panelTransition = new ToolsPanelTransition();

        initToolList();

    }

    /**
     * Static bridges for the listener classes. Each one takes the controller explicitly and
     * forwards to the matching field or instance method, so a listener holding only a controller
     * reference can reach it.
     */
    public static EditorActivity getActivity(TextToolsController controller) {
        return controller.activity;
    }

    public static ArrangeToolController getPositionHelper(TextToolsController controller) {
        return controller.positionHelper;
    }

    public static void accessUpdateStrokeRange(TextToolsController controller, TextOverlay overlay, View panelView,
            int selectionStart, int selectionEnd) {
        controller.updateStrokeRange(overlay, panelView, selectionStart, selectionEnd);
    }

    /**
     * Returns the value from before the increment. With shadowCounter at 1, the call returns 1 and
     * leaves 2.
     */
    public static int postIncrementShadowCounter(TextToolsController controller) {
        return controller.shadowCounter++;
    }

    public static StyleAdapter accessStyleAdapter(TextToolsController controller) {
        return controller.styleAdapter;
    }

    public static void accessApplyTextColor(TextToolsController controller, TextOverlay overlay, Integer color,
            AwesomeTextView rangeSelector, SeekBar seekBarOpacity) {
        controller.applyTextColor(overlay, color, rangeSelector, seekBarOpacity);
    }

    public static void accessUpdateHighlightRange(TextToolsController controller, TextOverlay overlay, View panelView,
            int selectionStart, int selectionEnd) {
        controller.updateHighlightRange(overlay, panelView, selectionStart, selectionEnd);
    }

    public static int postIncrementColorCounter(TextToolsController controller) {
        return controller.colorCounter++;
    }

    public static void accessUpdateColorOpacity(TextToolsController controller, TextOverlay overlay, View panelView,
            int selectionStart, int selectionEnd) {
        controller.updateColorOpacity(overlay, panelView, selectionStart, selectionEnd);
    }

    public static void accessApplyStrokeWidth(TextToolsController controller, TextOverlay overlay, Integer color,
            boolean apply, AwesomeTextView rangeSelector, SeekBar seekBarWidth) {
        controller.applyStrokeWidth(overlay, color, apply, rangeSelector, seekBarWidth);
    }

    public static void accessUpdateTdToggle(TextToolsController controller, TextOverlay overlay, View panelView,
            SwitchCompat toggle) {
        controller.updateTdToggle(overlay, panelView, toggle);
    }

    public static void accessApplyHighlight(TextToolsController controller, TextOverlay overlay, Integer color,
            boolean apply, AwesomeTextView rangeSelector, SeekBar seekBarOpacity) {
        controller.applyHighlight(overlay, color, apply, rangeSelector, seekBarOpacity);
    }

    public static void accessUpdateGradientToggle(TextToolsController controller, TextOverlay overlay, View panelView,
            SwitchCompat toggle) {
        controller.updateGradientToggle(overlay, panelView, toggle);
    }

    public static void accessApplyShadowColor(TextToolsController controller, TextOverlay overlay, Integer color,
            boolean apply, View panelView) {
        controller.applyShadowColor(overlay, color, apply, panelView);
    }

    /**
     * Assigns and returns the new value, so a caller can use it in an expression the way it would
     * use a plain assignment.
     */
    public static int setShadowCounter(TextToolsController controller, int value) {
        controller.shadowCounter = value;
        return value;
    }

    public static void accessUpdateTextureToggle(TextToolsController controller, TextOverlay overlay, View panelView,
            SwitchCompat toggle) {
        controller.updateTextureToggle(overlay, panelView, toggle);
    }

    public static void accessNotifyStyleAdded(TextToolsController controller, TextStyleStore.StyleEntry style) {
        controller.notifyStyleAdded(style);
    }

    public static int setColorCounter(TextToolsController controller, int value) {
        controller.colorCounter = value;
        return value;
    }

    public static void accessUpdateAxisZ(TextToolsController controller, TextOverlay overlay, View panelView) {
        controller.updateAxisZ(overlay, panelView);
    }

    public static void accessApplyTdColor(TextToolsController controller, TextOverlay overlay, Integer color) {
        controller.applyTdColor(overlay, color);
    }

    public static void accessNotifyStyleRemoved(TextToolsController controller, TextStyleStore.StyleEntry style) {
        controller.notifyStyleRemoved(style);
    }

    public static void accessLogTextSelection(TextToolsController controller, TextOverlay overlay,
            AwesomeTextView rangeSelector, EditorTool tool) {
        controller.logTextSelection(overlay, rangeSelector, tool);
    }


    /**
     * Switches the panel area to the panel of tool, with a transition. The panel must already be
     * in panelViews, and onToolSelected ensures this by calling showTool first; a missing panel
     * fails at getVisibility. selectedTool changes, and the choice is logged, only when the new
     * panel is currently GONE. Tapping the tool of a visible panel leaves selectedTool as it is
     * and lets toggle decide.
     */
    public final void showToolPanel(final EditorTool tool) {
        final ViewGroup toolsPanel = activity.findViewById(R.id.tools_panel);

        View newPanel = panelViews.get(tool);
        View oldPanel = null;
        if(selectedTool != null) {
            oldPanel  = panelViews.get(selectedTool);
        }

        // The transition is begun before any visibility change so the toggle below is animated.
        TransitionHelper.begin(toolsPanel);
        if(newPanel.getVisibility() == View.GONE) {
            AnalyticsEvents.logSelectTextContent(tool.name());
            selectedTool = tool;
        }
        panelTransition.toggle(toolsPanel, newPanel, oldPanel);
    }

    /**
     * @return true if custom format tool is showing
     */
    public boolean isCustomFontSelected() {
        return toolAdapter != null && toolAdapter.getSelected() == EditorTool.FORMAT
                && fontCategoryAdapter != null && fontCategoryAdapter.isSelected(FontUtils.FontFilter.CUSTOM);
    }

    /**
     * Gives touch back to the editor. The selected overlay, which can be any AbstractOverlay, gets
     * its handles enabled, overlay touch processing is switched back on and the view is redrawn. A
     * null selection skips only the handle step.
     */
    public void resetOverlayTouch() {
        AbstractOverlay o = activity.getEditorState().getSelectedOverlay();

        if(o != null) {
            o.getCurrentState().setHandlesEnabled(true);
        }
        activity.getEditorView().setDisableOverlayTouchProcessing(false);
        activity.getEditorView().invalidate();
    }

    /**
     * Performs the same three steps as resetOverlayTouch. With nothing selected, the touch flag
     * and redraw still happen.
     */
    public void restoreOverlayTouch() {
        AbstractOverlay o = activity.getEditorState().getSelectedOverlay();

        if(o != null) {
            o.getCurrentState().setHandlesEnabled(true);
        }

        activity.getEditorView().setDisableOverlayTouchProcessing(false);
        activity.getEditorView().invalidate();
    }



    /**
     * Wires the shadow panel: a centre button, a color palette with eyedropper and picker, opacity
     * and blur sliders, and four direction buttons. Both color sources end in onShadowColorPicked,
     * which marks the palette item and applies the color through applyShadowColor.
     */
    public final void setupShadowControls(final View panelView) {
        View shadowCentered = panelView.findViewById(R.id.shadow_center);
        shadowCentered.setOnClickListener(new OverlayTextClickListener(this, panelView));

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        ColorPaletteAdapter adapter = createColorAdapter(colorRecycler, R.array.rainbow_short, true, true, -1,
                new OverlaySelectionListener(this, panelView));

        View eyedropper = panelView.findViewById(R.id.btn_eyedropper);
        // The eyedropper hands a callback to the editor view. It runs when a color is picked from
        // the canvas, not when the button is tapped.
        eyedropper.setOnClickListener((v) -> { activity.getEditorView().startColorPicking((c) -> {
            onShadowColorPicked(panelView, adapter, c);
            AnalyticsEvents.logShadowTapEyeDropper();
        });
        });

        View colorPickerButton = panelView.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, adapter, integer -> {
            onShadowColorPicked(panelView, adapter, integer);
            AnalyticsEvents.logShadowTapColorPicker();
        });

        SeekBar seekBarOpacity = panelView.findViewById(R.id.seekBar_shadow_opacity);
        seekBarOpacity.setOnSeekBarChangeListener(new OverlaySeekListener(this, panelView));

        SeekBar seekBarBlur = panelView.findViewById(R.id.seekBar_shadow_blur);
        seekBarBlur.setOnSeekBarChangeListener(new ShadowBlurSeekListener(this, panelView));

        // The direction buttons get touch listeners rather than click listeners, so each one sees
        // the press and the release as separate events.
        View shadowLeft = panelView.findViewById(R.id.shadow_left);
        shadowLeft.setOnTouchListener(new ShadowLeftTouchListener(this, panelView));

        View shadowUp = panelView.findViewById(R.id.shadow_up);
        shadowUp.setOnTouchListener(new HoldTouchListener(this, panelView));

        View shadowRight = panelView.findViewById(R.id.shadow_right);
        shadowRight.setOnTouchListener(new ShadowRightTouchListener(this, panelView));

        View shadowDown = panelView.findViewById(R.id.shadow_down);
        shadowDown.setOnTouchListener(new OverlayTouchListener(this, panelView));

    }


    /**
     * Wires letter and line spacing. Each slider has a value label and left and right step
     * buttons. One reset listener receives both sliders so it can reset them together.
     */
    public final void setupLetterspaceControls(final View panelView) {
        final TextView letterspace = panelView.findViewById(R.id.textView_letterspace);
        SeekBar letterspaceSlider = panelView.findViewById(R.id.seekBar_letterspace);
        letterspaceSlider.setOnSeekBarChangeListener(new LetterspaceSeekListener(this, letterspace));
        panelView.findViewById(R.id.letterspace_left).setOnClickListener(new LetterspaceLeftClickListener(this, letterspaceSlider));
        panelView.findViewById(R.id.letterspace_right).setOnClickListener(new LetterspaceRightClickListener(this, letterspaceSlider));

        final TextView linespace = panelView.findViewById(R.id.textView_linespace);
        SeekBar linespaceSlider = panelView.findViewById(R.id.seekBar_linespace);
        linespaceSlider.setOnSeekBarChangeListener(new OverlaySeekListener3(this, linespace));
        panelView.findViewById(R.id.linespace_left).setOnClickListener(new SeekBarDecrementListener(this, linespaceSlider));
        panelView.findViewById(R.id.linespace_right).setOnClickListener(new LinespaceRightClickListener(this, linespaceSlider));

        View spacingReset = panelView.findViewById(R.id.spacing_reset);
        spacingReset.setOnClickListener(new SpacingResetClickListener(this, letterspaceSlider, linespaceSlider));
    }

    /**
     * Refreshes the category list only while FORMAT is the selected tool and its panel has been
     * set up. Otherwise the call does nothing.
     */
    public void reloadFontCategories() {
        if(toolAdapter != null && toolAdapter.getSelected() == EditorTool.FORMAT && fontCategoryAdapter != null) {
            fontCategoryAdapter.refresh();
        }
    }


    /**
     * Builds the saved-styles list. styleAdapter is assigned here, so style add and remove
     * notifications reach the list only after this panel has been inflated. The save listener is
     * given the recycler.
     */
    public final void setupStylesPanel(final View panelView) {
        final RecyclerView recycler = panelView.findViewById(R.id.styles_recycler);
        recycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        styleAdapter = new StyleAdapter();
        styleAdapter.setOnStyleClick(new StyleAdapterListener(this));
        recycler.setAdapter(styleAdapter);

        // save style button
        View saveStyleBtn = panelView.findViewById(R.id.btn_save_style_text);

        saveStyleBtn.setOnClickListener(new TextStyleSaveClickListener(this, recycler));
    }


    /**
     * Wires the texture panel. updateTextureVisibility runs first, so the panel shows either the
     * initial photo button or the full controls before any listener can fire.
     */
    public final void setupTexturePanel(final View panelView) {

        updateTextureVisibility(panelView);


        SwitchCompat textureToggle = panelView.findViewById(R.id.toggle_texture);
        textureToggle.setOnCheckedChangeListener(new TextureToggleListener(this));

        // The initial photo button and the later change-photo button open the same picker.
        panelView.findViewById(R.id.btn_texture_photo_initial).setOnClickListener((v) -> openPhotoPicker());
        panelView.findViewById(R.id.btn_texture_photo).setOnClickListener((v) -> openPhotoPicker());
        // Reset calls resetStyle on the selected overlay and reads every texture control back from
        // it. With no selected overlay, the tap does nothing.
        panelView.findViewById(R.id.texture_reset).setOnClickListener((v) -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                overlay.resetStyle();
                updateTexturePanel(overlay);
            }
        });


        panelView.findViewById(R.id.btn_texture_show_image)
                .setOnTouchListener(new TextureImageTouchListener(this, panelView, textureToggle));

        // The rotation and both scale sliders receive the switch and the panel, along with their
        // value label.
        SeekBar rotateSeek = panelView.findViewById(R.id.seekBar_rotate);
        TextView rotateValue = panelView.findViewById(R.id.textView_rotate);
        rotateSeek.setOnSeekBarChangeListener(new TextureRotateSeekListener(this, rotateValue, panelView, textureToggle));

        SeekBar scaleXSeek = panelView.findViewById(R.id.seekBar_scale_x);
        TextView scaleXValue = panelView.findViewById(R.id.textView_scale_x);
        scaleXSeek.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, scaleXValue, panelView, textureToggle));

        SeekBar scaleYSeek = panelView.findViewById(R.id.seekBar_scale_y);
        TextView scaleYValue = panelView.findViewById(R.id.textView_scale_y);
        scaleYSeek.setOnSeekBarChangeListener(new TextureScaleYSeekListener(this, scaleYValue, panelView, textureToggle));

        // The arrow sends its direction message on press and MSG_STOP on release or cancel.
        // Returning true keeps this listener receiving the rest of the gesture, so the release
        // still arrives here even if the finger slides off the button.
        panelView.findViewById(R.id.texture_left).setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_TEXTURE_LEFT);
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);

                // refresh switch
                TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
                // The switch is set from the overlay's current hasTexture so it matches the style
                // the arrow left behind.
                updateTextureToggle(overlay, panelView, textureToggle);
            }
            return true;
        });

        // Same press and release protocol as the left arrow, sending MSG_TEXTURE_RIGHT.
        panelView.findViewById(R.id.texture_right).setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_TEXTURE_RIGHT);
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);

                // refresh switch
                TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
                updateTextureToggle(overlay, panelView, textureToggle);
            }
            return true;
        });

        // Same press and release protocol as the left arrow, sending MSG_TEXTURE_UP.
        panelView.findViewById(R.id.texture_up).setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_TEXTURE_UP);
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);

                // refresh switch
                TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
                updateTextureToggle(overlay, panelView, textureToggle);
            }
            return true;
        });

        // Same press and release protocol as the left arrow, sending MSG_TEXTURE_DOWN.
        panelView.findViewById(R.id.texture_down).setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_TEXTURE_DOWN);
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);

                // refresh switch
                TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
                updateTextureToggle(overlay, panelView, textureToggle);
            }
            return true;
        });

    }

    /**
     * Chooses between the two texture layouts. A plain overlay, one with neither a texture nor a
     * texture file, shows only the initial photo button; anything else shows the panel with the
     * selected photo. isPlainStyle returns false for null, so with no text overlay selected the
     * full panel is shown.
     */
    public final void updateTextureVisibility(View panelView) {
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();

        boolean isPlainStyle = isPlainStyle(overlay);

        if(isPlainStyle) {

            panelView.findViewById(R.id.btn_texture_photo_initial).setVisibility(View.VISIBLE);
            panelView.findViewById(R.id.texture_panel_with_selected_photo).setVisibility(View.GONE);

        } else {

            panelView.findViewById(R.id.btn_texture_photo_initial).setVisibility(View.GONE);
            panelView.findViewById(R.id.texture_panel_with_selected_photo).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks up the tool's position now, then posts the scroll to the recycler's message queue. The
     * scroll therefore runs on the UI thread after the work already queued, such as a pending
     * layout.
     */
    public void scrollToolIntoView(final EditorTool tool) {
        final int position = toolAdapter.indexOf(tool);

        toolsRecycler.post(new ScrollToToolRunnable(this, position));

    }

    /**
     * Fills the strip with EditorTool.values() in declaration order and routes button selections
     * to ToolSelectListener, which leads to onToolSelected.
     */
    public void initToolList() {
        toolsRecycler = toolsView.findViewById(R.id.text_tools_recycler);
        toolsRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        toolAdapter = new ToolButtonAdapter();
        toolAdapter.setItems(EditorTool.values());
        toolAdapter.setOnItemSelected(new ToolSelectListener(this));
        toolsRecycler.setAdapter(toolAdapter);
    }

    /**
     * Wires the gradient panel: the on/off switch, four direction buttons, a preview button, a
     * rotation slider, start and end color pickers and a list of preset gradients. Every change
     * from a color picker, direction button or preset sits between recordPropertyChange and
     * setNewOverlay and is followed by updateGradientPanel.
     */
    public final void setupGradientPanel(View panelView) {
        final SwitchCompat textureToggle = panelView.findViewById(R.id.toggle_gradient);
        textureToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                // Turning the switch on for an overlay with no gradient seeds one. The start is
                // the first fill range's color forced opaque, and the end is its RGB complement: a
                // start of 0xFF3366CC gives an end of 0xFFCC9933. An existing gradient keeps its
                // colors. In both cases refreshGradient applies it.
                if(isChecked) {
                    if(overlay.getStyle().hasNoGradient()) {
                        // OR-ing with 0xFF000000 sets the alpha byte to full, so a translucent
                        // fill still yields opaque gradient ends.
                        final int startColor = overlay.getStyle().getFillColor().getRanges()[0].getColor().intValue() | 0xFF000000;
                        final int endColor = Color.argb(0xFF,
                                0xFF - Color.red(startColor), 0xFF - Color.green(startColor), 0xFF - Color.blue(startColor));

                        overlay.getStyle().setGradientStartColor(startColor);
                        overlay.getStyle().setGradientEndColor(endColor);

                        updateGradientColors(overlay, panelView);

                    }
                    overlay.refreshGradient();
                } else {
                    overlay.disableGradient();
                }

                AnalyticsEvents.logGradientSwitchTap();
            }

        });

        // The direction buttons pass gradient values 0 for up, 180 for down, 90 for left and 270
        // for right. On the rotation slider these read 90°, 270°, 180° and 0°, because of the +90
        // in updateGradientPanel.
        panelView.findViewById(R.id.direction_up_btn).setOnClickListener(v -> applyRotation(panelView, 0));

        panelView.findViewById(R.id.direction_down_btn).setOnClickListener(v -> applyRotation(panelView, 180));

        panelView.findViewById(R.id.direction_left_btn).setOnClickListener(v -> applyRotation(panelView, 90));

        panelView.findViewById(R.id.direction_right_btn).setOnClickListener(v -> applyRotation(panelView, 270));


        View showPreviewBtn = panelView.findViewById(R.id.btn_gradient_show_preview);
        showPreviewBtn.setOnTouchListener(new GradientPreviewTouchListener(this, panelView, textureToggle));

        // rotate angle
        final SeekBar rotateSeek = panelView.findViewById(R.id.seekBar_rotate);
        final TextView rotateValue = panelView.findViewById(R.id.textView_rotate);
        rotateSeek.setOnSeekBarChangeListener(new GradientRotateSeekListener(this, rotateValue, panelView, textureToggle));

        View gradientStartColor = panelView.findViewById(R.id.gradient_start_color);
        // The start swatch is given to the picker helper as both trigger and source view. The
        // chosen color becomes the gradient start inside one history action, and then the
        // swatches, switch and slider are read back.
        ColorPickerHelper.showFromView(activity.getSupportFragmentManager(), gradientStartColor, gradientStartColor, color -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
                overlay.setGradientStart(Integer.valueOf(color));
                action.setNewOverlay(overlay);
                updateGradientPanel(overlay, panelView);
                AnalyticsEvents.logGradientStartColorPickerTap();
            }
        });

        View gradientEndColor = panelView.findViewById(R.id.gradient_end_color);
        // Same flow as the start swatch, writing the gradient end instead.
        ColorPickerHelper.showFromView(activity.getSupportFragmentManager(), gradientEndColor, gradientEndColor, color -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
                overlay.setGradientEnd(color);
                action.setNewOverlay(overlay);
                updateGradientPanel(overlay, panelView);
                AnalyticsEvents.logGradientEndColorPickerTap();
            }
        });


        // gradient adapter
        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_gradient);
        BaseListAdapter adapter = new GradientColorAdapter();
        // A preset sets start, end and direction between one recordPropertyChange and its
        // setNewOverlay, so all three land in a single history entry. args[0] is expected to be a
        // GradientColors.
        adapter.setOnItemSelected((position, viewHolder, args) -> {
            TextOverlay o = activity.getEditorState().getSelectedTextOverlay();
            if (o != null) {
                GradientColors colors = (GradientColors) args[0];
                OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(o);

                // apply values
                o.setGradientStart(Integer.valueOf(colors.startColor));
                o.setGradientEnd(colors.endColor);
                o.setGradientValue(colors.direction);
                action.setNewOverlay(o);

                updateGradientPanel(o, panelView);

                AnalyticsEvents.logGradientPredefinedTap();
            }
        });
        colorRecycler.setAdapter(adapter);
        colorRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

    }


    /**
     * Wires the stroke panel. The palette, eyedropper and picker all lead to applyStrokeWidth with
     * apply true, using the width slider's current progress and the range selector's current
     * selection.
     */
    public final void setupStrokePanel(View panelView) {
        final AwesomeTextView rangeSelector = panelView.findViewById(R.id.stroke_range_selector);
        final SeekBar seekBarWidth = panelView.findViewById(R.id.seekBar_stroke_width);

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        ColorPaletteAdapter adapter = createColorAdapter(colorRecycler, R.array.rainbow_short, true, true, -1,
                new StrokeColorSelectionListener(this, rangeSelector, seekBarWidth));

        View eyedropper = panelView.findViewById(R.id.btn_eyedropper);
        // The eyedropper callback runs once a color is picked on the canvas. onStrokeColorPicked
        // then applies the stroke and reads width and color back for the same range.
        eyedropper.setOnClickListener((v) -> { activity.getEditorView().startColorPicking((c) -> {
            onStrokeColorPicked(panelView, rangeSelector, seekBarWidth, adapter, c);
            AnalyticsEvents.logStrokeTapEyeDropper();
        });
        });

        View colorPickerButton = panelView.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, adapter, integer -> {
            onStrokeColorPicked(panelView, rangeSelector, seekBarWidth, adapter, integer);
            AnalyticsEvents.logStrokeTapColorPicker();
        });


        final TextView textView = panelView.findViewById(R.id.textView_stroke_width);
        seekBarWidth.setOnSeekBarChangeListener(new OverlayProgressListener(this, rangeSelector, textView));
        rangeSelector.setTextSelectionListener(new ViewportChangeListener(this, panelView));
    }

    /**
     * Fills every inflated panel from overlay before showing the strip. A null overlay returns at
     * once and leaves the strip as it was.
     */
    public void showTextTools(TextOverlay overlay) {
        if(overlay == null) {
            return;
        }

        updateAllPanels(overlay);
        toolsView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-renders all text overlays first, then hides every inflated panel. selectTool and
     * openBrushFragment call this to start from an empty panel area.
     */
    public void hideAllPanels() {
        refreshAllOverlays();
        for (View panelView : panelViews.values()) {
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the overlay's text into the highlight range selector, which ends with all text
     * selected. The selection tooltip is shown only when the selector is visible, that is when
     * isRendererReady is false.
     */
    public final void updateHighlightPanel(TextOverlay editorOverlay, View panelView) {
        if (panelView == null) {
            return;
        }

        final AwesomeTextView rangeSelector = panelView.findViewById(R.id.highlight_range_selector);
        bindTextView(editorOverlay, rangeSelector, EditorTool.HIGHLIGHT);

        if(rangeSelector.getVisibility() == View.VISIBLE) {
            SelectionTooltipHelper.showTooltip(activity, rangeSelector, EditorTool.HIGHLIGHT.toString());
        }

    }


    /**
     * Wired like the color panel, but colors go to applyHighlight. That sets a background range on
     * the selection, with the opacity slider's progress as alpha.
     */
    public final void setupHighlightPanel(View panelView) {
        final AwesomeTextView rangeSelector = panelView.findViewById(R.id.highlight_range_selector);
        final SeekBar seekBarOpacity = panelView.findViewById(R.id.seekBar_highlight_opacity);

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        ColorPaletteAdapter adapter = createColorAdapter(colorRecycler, R.array.rainbow_short, true, true, -1,
                new SeekBarOverlayListener2(this, rangeSelector, seekBarOpacity));

        View eyedropper = panelView.findViewById(R.id.btn_eyedropper);
        eyedropper.setOnClickListener((v) -> { activity.getEditorView().startColorPicking((c) -> {
            onHighlightColorPicked(panelView, rangeSelector, seekBarOpacity, adapter, c);
            AnalyticsEvents.logHighlightEyeDropperTap();
        });
        });

        View colorPickerButton = panelView.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, adapter, integer -> {
            onHighlightColorPicked(panelView, rangeSelector, seekBarOpacity, adapter, integer);
            AnalyticsEvents.logHighlightColorPickerTap();
        });


        final TextView textView = panelView.findViewById(R.id.textView_highlight_opacity);
        seekBarOpacity.setOnSeekBarChangeListener(new HighlightOpacitySeekListener(this, rangeSelector, textView));
        rangeSelector.setTextSelectionListener(new EditorSelectionListener(this, panelView));

    }

    /**
     * Wires the blend checkbox and the overall opacity slider. updateStylingPanel sets both back
     * from the style.
     */
    public final void setupBlendPanel(View panelView) {
        CheckBox checkBoxBlend = panelView.findViewById(R.id.chck_blend);
        checkBoxBlend.setOnCheckedChangeListener(new BlendCheckListener(this));

        SeekBar seekBarOpacity = panelView.findViewById(R.id.seekBar_opacity);
        TextView textView = panelView.findViewById(R.id.textView_opacity);
        seekBarOpacity.setOnSeekBarChangeListener(new BlendOpacitySeekListener(this, textView));

    }

    /**
     * Re-renders all text overlays, as hideAllPanels does, before hiding the whole strip.
     */
    public void hideTextTools() {
        refreshAllOverlays();

        toolsView.setVisibility(View.GONE);
    }


    public ViewGroup getToolContainer() {
        return toolContainer;
    }

    /**
     * Does nothing without an overlay or before the COLOR panel exists. bindTextView resets the
     * selector to the whole text, so the panel always comes back with everything selected.
     */
    public final void updateColorPanel(TextOverlay overlay) {
        if(overlay == null) {
            return;
        }

        View panelView = panelViews.get(EditorTool.COLOR);
        if(panelView == null) {
            return;
        }

        final AwesomeTextView rangeSelector = panelView.findViewById(R.id.color_range_selector);
        bindTextView(overlay, rangeSelector, EditorTool.COLOR);

        if(rangeSelector.getVisibility() == View.VISIBLE) {
            SelectionTooltipHelper.showTooltip(activity, rangeSelector, EditorTool.COLOR.toString());
        }
    }


    /**
     * This palette is the one created with allowNone false; the stroke, highlight, shadow and Td
     * palettes pass true. The eyedropper and the picker both go through applyColorPick.
     */
    public final void setupColorPanel(View panelView) {

        final AwesomeTextView rangeSelector = panelView.findViewById(R.id.color_range_selector);
        final SeekBar seekBarOpacity = panelView.findViewById(R.id.seekBar_color_opacity);

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        ColorPaletteAdapter adapter = createColorAdapter(colorRecycler, R.array.rainbow_short, true, false, -1,
                new SeekBarOverlayListener(this, rangeSelector, seekBarOpacity));


        View eyedropper = panelView.findViewById(R.id.btn_eyedropper);
        eyedropper.setOnClickListener((v) -> { activity.getEditorView().startColorPicking((c) -> {
            applyColorPick(c, adapter, rangeSelector, seekBarOpacity, panelView);
            AnalyticsEvents.logColorTapEyeDropper();
       });
        });

        View colorPickerButton = panelView.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, adapter, integer -> {
            applyColorPick(integer, adapter, rangeSelector, seekBarOpacity, panelView);
            AnalyticsEvents.logColorTapColorPicker();
        });


        final TextView textView = panelView.findViewById(R.id.textView_color_opacity);
        seekBarOpacity.setOnSeekBarChangeListener(new ColorOpacitySeekListener(this, rangeSelector, textView));
        rangeSelector.setTextSelectionListener(new OverlaySelectionListener2(this, panelView));

    }


    /**
     * Reopens the tool stored in the overlay's style. A tool with a layout gets its panel inflated
     * and refreshed, its button selected and scrolled to, and its panel made visible through
     * selectTool without the transition. A tool without a layout only has its button selected. For
     * example, an overlay last edited with STROKE reopens the stroke panel directly.
     */
    public void restoreLastTool(TextOverlay overlay) {
        if(overlay == null) {
            return;
        }

        EditorTool tool = overlay.getStyle().getFormat();

        if(tool.hasLayout()) {
            showTool(tool);

            int position = toolAdapter.indexOf(tool);
            applyToolIndex(position);

            selectTool(tool);

        } else {
            int position = toolAdapter.indexOf(tool);
            applyToolIndex(position);
        }

    }


    /**
     * Inflates and wires the panel on the first call for a tool and caches it, so setupPanel never
     * runs twice for the same tool. With a text overlay selected, the overlay is made active only
     * for PERSPECTIVE, its state is updated, and the panel is refreshed from it.
     */
    public final void showTool(EditorTool tool) {
        if(!panelViews.containsKey(tool)) {
            View panelView = tool.inflateInto(toolContainer);
            panelViews.put(tool, panelView);
            setupPanel(tool, panelView);
        }

        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();

        if(overlay != null) {
            overlay.setActive(tool == EditorTool.PERSPECTIVE);
            overlay.updateState();

            updatePanel(tool, overlay);
        }
    }

    /**
     * selectedTool is updated even when the panel has not been inflated. A panel that is not
     * visible causes all panels to be hidden first, so exactly one remains shown. An already
     * visible panel is left as is, and hideAllPanels' re-render is skipped.
     */
    public final void selectTool(EditorTool tool) {
        selectedTool = tool;
        View panelView = panelViews.get(tool);
        if(panelView == null) {
            return;
        }

        if(panelView.getVisibility() != View.VISIBLE) {
            hideAllPanels();
            panelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mask brush closed: what it switched off comes back, with the text's last tool.
     */
    public void onToolCancelled() {
        // Expects a selected text overlay, because getCurrentState is called on it directly. Its
        // handles are re-enabled before restoreLastTool brings back its last tool.
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        activity.getEditorView().setDisableOverlayTouchProcessing(false);
        overlay.getCurrentState().setHandlesEnabled(true);
        restoreLastTool(overlay);
    }

    /**
     * The mask brush applied its mask; the screen comes back as after a cancel.
     */
    public void onToolDone() {
        onToolCancelled();
    }

    public final void openBrushFragment() {
        // Panels are hidden before the brush fragment is added over the fullscreen container. The
        // fragment goes on the back stack, so Back pops it.
        hideAllPanels();
        MaskBrushFragment fragment = new MaskBrushFragment();
        // The text brush (TextBrushFragment in the first commit) offers the shape tool too.
        fragment.shapeModeEnabled = true;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fullscreen_container, fragment, "tag_textBrushFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Mirrors the overlay into the FORMAT panel. The size label shows getSizeBefore at the
     * selection end, which after bindTextView is the end of the text. When isRendererReady is
     * true, align, underline and strikethrough are GONE and justify is INVISIBLE, so it keeps its
     * space. Italic and bold stay visible in every case.
     */
    public void updateFormatPanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.FORMAT);
        if(panelView == null) {
            return;
        }

        AwesomeTextView rangeSelector = panelView.findViewById(R.id.format_range_selector);
        bindTextView(overlay, rangeSelector, EditorTool.FORMAT);

        TextView textSizeLabel = panelView.findViewById(R.id.textsize_label);
        textSizeLabel.setText(String.valueOf(overlay.getStyle().getTextSize().getSizeBefore(rangeSelector.getSelectionEnd())));

        ImageButton btnAlign = panelView.findViewById(R.id.btn_align);
        if(!overlay.isRendererReady()) {
            btnAlign.setVisibility(View.VISIBLE);

            int iconResource = R.drawable.ic_format_align_left_24dp;
            // The icon defaults to left alignment. Only ALIGN_CENTER and ALIGN_OPPOSITE change it,
            // the latter to the right-align icon.
            switch (overlay.getStyle().getLayoutAlign()) {
                case ALIGN_CENTER:
                    iconResource = R.drawable.ic_format_align_center_24dp;
                    break;
                case ALIGN_OPPOSITE:
                    iconResource = R.drawable.ic_format_align_right_24dp;
                    break;
                default:
                    break;
            }

            btnAlign.setImageResource(iconResource);

        } else {
            btnAlign.setVisibility(View.GONE);
        }

        View btnJustify = panelView.findViewById(R.id.btn_justify);
        // Justify is shown only when isRendererReady is false and Capability.isSupported() holds.
        // Its selected state reflects hasJustification.
        if(!overlay.isRendererReady() && Capability.isSupported()) {
            btnJustify.setVisibility(View.VISIBLE);
            btnJustify.setSelected(overlay.getStyle().hasJustification());
        } else {
            btnJustify.setVisibility(View.INVISIBLE);
        }

        View btnUnderline = panelView.findViewById(R.id.btn_underline);
        if(!overlay.isRendererReady()) {
            btnUnderline.setVisibility(View.VISIBLE);
            btnUnderline.setSelected(overlay.getStyle().getUnderline()
                    .isRangeAllSet(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd()));
        } else {
            btnUnderline.setVisibility(View.GONE);
        }

        View btnStrikethrough = panelView.findViewById(R.id.btn_strikethrough);
        if(!overlay.isRendererReady()) {
            btnStrikethrough.setVisibility(View.VISIBLE);
            btnStrikethrough.setSelected(overlay.getStyle().getStrikethrough()
                    .isRangeAllSet(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd()));
        } else {
            btnStrikethrough.setVisibility(View.GONE);
        }

        // Italic and bold are lit only when isRangeAllSet holds for the whole selection, so a
        // range that is partly bold shows bold off.
        View btnItalic = panelView.findViewById(R.id.btn_italic);
        btnItalic.setSelected(overlay.getStyle().getItalic()
                .isRangeAllSet(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd()));
        View btnBold = panelView.findViewById(R.id.btn_bold);
        btnBold.setSelected(overlay.getStyle().getBold()
                .isRangeAllSet(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd()));
    }


    /**
     * Handles a tap on the tool strip. Overlays are re-rendered first, and then a blocked tool
     * stops here with the selection unchanged. A layout tool is inflated and refreshed by showTool
     * before showToolPanel runs, because showToolPanel reads the panel from panelViews. Other
     * tools only get their button selected and pass to handleBrushTool, which acts only on BRUSH.
     */
    public void onToolSelected(int position) {
        refreshAllOverlays();

        final EditorTool toolAtPosition = toolAdapter.getItem(position);

        // highlight is not available for bent text
        if (isToolIncompatible(toolAtPosition)) {
            return;
        }

        if(toolAtPosition.hasLayout()) {
            showTool(toolAtPosition);
            applyToolIndex(position);

            showToolPanel(toolAtPosition);

        } else {
            applyToolIndex(position);

            handleBrushTool(toolAtPosition);
            AnalyticsEvents.logSelectTextContent(toolAtPosition.name());
        }

    }

    /**
     * Wires the FORMAT panel: size buttons with optional onboarding pulses, alignment, justify and
     * the four style toggles, user-font import, the font list, font categories and the fullscreen
     * entry.
     */
    public final void setupFormatPanel(View panelView) {
        View textsizeDownGuide = panelView.findViewById(R.id.textsize_down_guide_bg);
        View textsizeUpGuide = panelView.findViewById(R.id.textsize_up_guide_bg);
        ObjectAnimator upPulse = null;
        ObjectAnimator downPulse = null;
        // With onboarding on, both size guides pulse at scale 1.5. On API 19 and later, where
        // Animator.pause exists, the up pulse is paused and resumed 500 ms later, so the two pulse
        // out of step. With onboarding off, both animators stay null and the touch listeners
        // receive null.
        if(OnboardingHelper.isOnboardingEnabled()) {
            downPulse = OnboardingHelper.pulseView(textsizeDownGuide, 1.5f);

            upPulse = OnboardingHelper.pulseView(textsizeUpGuide, 1.5f);
            if (Build.VERSION.SDK_INT >= 19) {
                upPulse.pause();
                textsizeDownGuide.postDelayed(upPulse::resume, 500);
            }
        }

        // range selector
        AwesomeTextView rangeSelector = panelView.findViewById(R.id.format_range_selector);

        {
            View textSizeUp = panelView.findViewById(R.id.textsize_up);
            textSizeUp.setOnTouchListener(new TextSizeUpTouchListener(this, rangeSelector,
                    upPulse, textsizeUpGuide, textsizeDownGuide));

            View textSizeDown = panelView.findViewById(R.id.textsize_down);
            textSizeDown.setOnTouchListener(new TextSizeDownTouchListener(this, rangeSelector,
                    downPulse, textsizeDownGuide, textsizeUpGuide));
        }

        ImageButton btnAlign = panelView.findViewById(R.id.btn_align);
        btnAlign.setOnClickListener(new FormatAlignClickListener(this, btnAlign));

        View btnJustify = panelView.findViewById(R.id.btn_justify);
        // When Capability.isSupported() is false, justify is INVISIBLE and gets no click listener
        // at all.
        if(Capability.isSupported()) {
            btnJustify.setVisibility(View.VISIBLE);
            // The button's selected state flips before the history action opens, and the new state
            // is passed to setFlagAndRender, so the button is the source of the justify flag. With
            // no selected overlay, the tap leaves it unchanged.
            btnJustify.setOnClickListener((v) -> {
                TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
                if(overlay != null) {
                    btnJustify.setSelected(!btnJustify.isSelected());

                    OverlayPropertyChangeAction action = activity.getHistory()
                            .recordPropertyChange(overlay);
                    overlay.setFlagAndRender(btnJustify.isSelected());
                    action.setNewOverlay(overlay);
                }
            });
        } else {
            btnJustify.setVisibility(View.INVISIBLE);
        }

        View btnUnderline = panelView.findViewById(R.id.btn_underline);
        btnUnderline.setOnClickListener(new UnderlineClickListener(this, rangeSelector, btnUnderline));

        View btnStrikethrough = panelView.findViewById(R.id.btn_strikethrough);
        btnStrikethrough.setOnClickListener(new StrikethroughClickListener(this, rangeSelector, btnStrikethrough));

        View btnItalic = panelView.findViewById(R.id.btn_italic);
        btnItalic.setOnClickListener(new ItalicClickListener(this, rangeSelector, btnItalic));

        View btnBold = panelView.findViewById(R.id.btn_bold);
        btnBold.setOnClickListener(new BoldClickListener(this, rangeSelector, btnBold));

        // font styling
        View addUserFont = panelView.findViewById(R.id.btn_user_fonts_add);
        // Opens the font import screen over the fullscreen container on the back stack, tagged so
        // it can be found by tag.
        addUserFont.setOnClickListener((v) -> {
                AddFontsFragment fragment = new AddFontsFragment();
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fullscreen_container, fragment, "addFontsFrag_tag");
                ft.addToBackStack(null);
                ft.commit();
        });


        RecyclerView fontsRecycler = panelView.findViewById(R.id.font_recycler);

        fontsRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        FontListAdapter adapter = new FontListAdapter(false, null);
        adapter.setOnFontSelected(new FontListChangeListener(this, rangeSelector, adapter, fontsRecycler));
        // After a user font is deleted the custom list is rebuilt, so an emptied list shows the add box.
        adapter.setOnChanged(this::refreshFormatPanel);
        fontsRecycler.setAdapter(adapter);
        fontsRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity,
                RecyclerView.HORIZONTAL ,false));

        // Change animations are turned off only when the animator is a SimpleItemAnimator.
        if(fontsRecycler.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator)fontsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        RecyclerView categoriesRecycler = panelView.findViewById(R.id.font_categories_recycler);
        // The category list starts on STANDARD. onFontCategoryChosen acts only while that filter
        // is still selected.
        fontCategoryAdapter = new FontCategoryAdapter(FontUtils.getFilterTypes(), FontUtils.getCategoryFilters());
        fontCategoryAdapter.setSelectionListener(new FontUtils.FontSelectionListener(activity, panelView, fontCategoryAdapter));
        fontCategoryAdapter.selectFilter(FontUtils.FontFilter.STANDARD);
        categoriesRecycler.setAdapter(fontCategoryAdapter);

        categoriesRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity,
                RecyclerView.HORIZONTAL ,false));

        final TextView textSizeLabel = panelView.findViewById(R.id.textsize_label);

        rangeSelector.setTextSelectionListener(new FormatStyleStateListener(this, textSizeLabel,
                rangeSelector, btnItalic, btnBold, btnUnderline, btnStrikethrough));

        // Opening fullscreen resets the font list, then passes the selected category position, or
        // 0 when the custom category is selected. slide_up is the enter animation and slide_down
        // the pop-exit one. The tap also marks the fullscreen button as seen.
        panelView.findViewById(R.id.btn_enter_fullscreen).setOnClickListener((v) -> {
            adapter.reset();

            FormatFullscreenFragment fragment = FormatFullscreenFragment.newInstance(
                    fontCategoryAdapter.isCustomSelected() ? 0 : fontCategoryAdapter.getSelectedPosition());
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(
                    R.anim.slide_up, 0, 0, R.anim.slide_down);

            ft.add(R.id.fullscreen_container, fragment, "formatFullscreen");
            ft.addToBackStack(null);
            ft.commit();


            AnalyticsEvents.logSelectTextContent(EditorTool.FORMAT.name() + "_Fullscreen");
            SelectionTooltipHelper.markSeen("enterFormatFullscreenBtn");

        });

        // The new-feature badge is decided once, when the panel is built, from whether the
        // fullscreen button has been seen.
        panelView.findViewById(R.id.badge_new_enter_fullscreen)
                .setVisibility(SelectionTooltipHelper.isNew("enterFormatFullscreenBtn")
                        ? View.VISIBLE : View.GONE);
    }


    /**
     * Selects the button at position, scrolls to it and writes that tool into the selected
     * overlay's style. That stored format is what restoreLastTool reads later; both onToolSelected
     * and restoreLastTool pass through here.
     */
    public final void applyToolIndex(int position) {
        toolAdapter.selectPosition(position);

        // auto scroll
        ScrollUtils.scrollToPosition(toolsRecycler, position);

        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        if(overlay != null) {
            overlay.getStyle().setFormat(toolAdapter.getItem(position));
        }

    }

    /**
     * Mirrors texture settings into the panel. Scales are stored as factors and shown as
     * percentages: 1.25 becomes progress 125 and the label "125%" after Math.round. The angle is
     * used as is and shown with a degree sign.
     */
    public void updateTexturePanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.TEXTURE);
        if(panelView == null) {
            return;
        }

        updateTextureVisibility(panelView);


        // Passing null makes updateTextureToggle look the switch up by id inside panelView.
        updateTextureToggle(overlay, panelView, null);

        SeekBar rotateSeek = panelView.findViewById(R.id.seekBar_rotate);
        TextView rotateValue = panelView.findViewById(R.id.textView_rotate);
        rotateSeek.setProgress(overlay.getStyle().getTextureDegree());
        rotateValue.setText(overlay.getStyle().getTextureDegree() + "\u00B0");

        SeekBar scaleXSeek = panelView.findViewById(R.id.seekBar_scale_x);
        TextView scaleXValue = panelView.findViewById(R.id.textView_scale_x);
        int scaleX = Math.round(overlay.getStyle().getTextureScaleX() * 100);
        scaleXSeek.setProgress(scaleX);
        scaleXValue.setText(scaleX + "%");

        SeekBar scaleYSeek = panelView.findViewById(R.id.seekBar_scale_y);
        TextView scaleYValue = panelView.findViewById(R.id.textView_scale_y);
        int scaleY = Math.round(overlay.getStyle().getTextureScaleY() * 100);
        scaleYSeek.setProgress(scaleY);
        scaleYValue.setText(scaleY + "%");


    }

    /**
     * Wires the perspective reset and four predefined-transform buttons. updatePanel has no
     * PERSPECTIVE case, so nothing is read back into this panel.
     */
    public final void setupPerspectivePanel(View panelView) {
        View resetBtn = panelView.findViewById(R.id.free_transform_reset);
        resetBtn.setOnClickListener(new OverlayActionClickListener(this));

        View btn1 = panelView.findViewById(R.id.btn_predefined_1);
        btn1.setOnClickListener(new PredefinedTransform1ClickListener(this));

        View btn2 = panelView.findViewById(R.id.btn_predefined_2);
        btn2.setOnClickListener(new OverlayTapListener(this));

        View btn3 = panelView.findViewById(R.id.btn_predefined_3);
        btn3.setOnClickListener(new PredefinedTransform3ClickListener(this));

        View btn4 = panelView.findViewById(R.id.btn_predefined_4);
        btn4.setOnClickListener(new PredefinedTransform4ClickListener(this));

    }

    /**
     * Refreshes every tool panel from overlay. Each update method returns early when its panel is
     * not inflated, so only panels shown before are touched. Most of them dereference overlay, so
     * callers pass a non-null one, as showTextTools ensures.
     */
    public void updateAllPanels(TextOverlay overlay) {

        updateFormatPanel(overlay);
        updateColorPanel(overlay);

        updateHighlightPanel(overlay, panelViews.get(EditorTool.HIGHLIGHT));

        updateStylingPanel(overlay);
        updateSpacingPanel(overlay);
        updateBendPanel(overlay);
        updateTdRotatePanel(overlay);
        updateTdPanel(overlay);

        updateStrokePanel(overlay, panelViews.get(EditorTool.STROKE));

        updateShadowPanel(overlay, panelViews.get(EditorTool.SHADOW));

        updateTexturePanel(overlay);

        updateGradientPanel(overlay, panelViews.get(EditorTool.GRADIENT));
    }

    /**
     * Acts only while isCustomFontSelected holds and the FORMAT panel exists. It then rebuilds the
     * font list from the custom fonts together with the add button.
     */
    public void refreshFormatPanel() {
        if(isCustomFontSelected()) {
            View panelView = panelViews.get(EditorTool.FORMAT);
            if(panelView == null) {
                return;
            }

            FontUtils.showFontsWithAddButton(FontManager.getCustomFonts(), panelView, true);
        }
    }

    /**
     * Applies a category filter only when each check passes in turn: a network connection, a built
     * category adapter, STANDARD still selected, and every font cached. The first failing check
     * logs its own suffix and returns. With another filter selected, the suffix is "sel_" plus its
     * name. An exception from applyFilter is logged with its message instead of being thrown.
     */
    public void onFontCategoryChosen(FontUtils.FontFilter filter) {

        if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getInstance())) {
            AnalyticsEvents.logFontCategoryAllWithSuffix("no_network");
            return;
        }

        FontCategoryAdapter adapter = fontCategoryAdapter;
        if (adapter == null) {
            AnalyticsEvents.logFontCategoryAllWithSuffix("adapter_null");
            return;
        }


        FontUtils.FontFilter currentFilter = (FontUtils.FontFilter) adapter.getSelected();
        final FontUtils.FontFilter defaultFilter = FontUtils.FontFilter.STANDARD;
        if (currentFilter != defaultFilter) {
            AnalyticsEvents.logFontCategoryAllWithSuffix("sel_" + (currentFilter != null ? currentFilter.name() : "null"));
            return;
        }



        if (!FontManager.allGoogleFontsCached()) {
            AnalyticsEvents.logFontCategoryAllWithSuffix("no_lang");
            return;
        }

        try {
            fontCategoryAdapter.applyFilter(filter);
            AnalyticsEvents.logFontCategoryAllWithSuffix("success");
        } catch (Exception e) {
            AnalyticsEvents.logFontCategoryAllWithSuffix("ex_" + e.getMessage());
        }


    }

    public final void openPhotoPicker() {
        GalleryLauncher.launch(activity, 8);
    }

    /**
     * Only BRUSH does anything. For an overlay with Td enabled, a confirmation is shown first and
     * the brush opens only from its positive button; cancel and the negative button just log.
     * Otherwise the brush opens at once.
     */
    public final void handleBrushTool(EditorTool tool) {
        switch (tool) {
        case BRUSH:
            TextOverlay textOverlay = activity.getEditorState().getSelectedTextOverlay();
            if(textOverlay != null && textOverlay.getStyle().isTdEnabled()) {
                new ConfirmDialogBuilder(activity)
                        .setTitle(R.string.gen_warning)
                        .setMessage(R.string.warning_td_text_with_brush)
                        .setPositiveButton(R.string.gen_ok, (dialog, which) -> {
                            openBrushFragment();
                            AnalyticsEvents.logRawEvent("a_EnterBrushWith3dTextYes");
                        }).setOnCancelListener((dialog) -> AnalyticsEvents.logRawEvent("a_EnterBrushWith3dTextCancel"))
                        .setNegativeButton(R.string.gen_cancel,(dialog, which) -> {
                            AnalyticsEvents.logRawEvent("a_EnterBrushWith3dTextNo");
                        }).show();
            } else {
                openBrushFragment();
            }
            break;
        default:
            break;
        }
    }


    /**
     * Wires the bend slider with its label, and left, right and reset buttons that are each given
     * the slider to move.
     */
    public final void setupBendPanel(View panelView) {
        final SeekBar seekBar = panelView.findViewById(R.id.seekBar_bend);
        final TextView textView = panelView.findViewById(R.id.textView_bend);
        seekBar.setOnSeekBarChangeListener(new BendSeekListener(this, textView));

        View left = panelView.findViewById(R.id.bend_left);
        left.setOnClickListener(new BendLeftClickListener(this, seekBar));

        View right = panelView.findViewById(R.id.bend_right);
        right.setOnClickListener(new BendRightClickListener(this, seekBar));

        View reset = panelView.findViewById(R.id.bend_reset);
        reset.setOnClickListener(new BendResetClickListener(this, seekBar));
    }

    /**
     * Does nothing before the SPACING panel exists. Letter space sits on the slider with an offset
     * of 30, so a value of -5 is progress 25. Line space uses an offset of 50, so 10 is progress
     * 60. Labels show the raw value, and the line-space controls are hidden when isRendererReady
     * is true.
     */
    public final void updateSpacingPanel(TextOverlay overlay) {

        View panelView = panelViews.get(EditorTool.SPACING);
        if(panelView == null) {
            return;
        }

        // letterspace
        SeekBar letterspaceSeekBar = panelView.findViewById(R.id.seekBar_letterspace);
        TextView letterspaceTextView = panelView.findViewById(R.id.textView_letterspace);

        letterspaceSeekBar.setProgress(overlay.getStyle().getLetterSpace() + 30);
        letterspaceTextView.setText(String.valueOf(overlay.getStyle().getLetterSpace()));

        // linespace
        View linespaceContainer =  panelView.findViewById(R.id.linespace_container);
        if(!overlay.isRendererReady()) {
            linespaceContainer.setVisibility(View.VISIBLE);

            SeekBar linespaceSeekBar = panelView.findViewById(R.id.seekBar_linespace);
            TextView linespaceTextView = panelView.findViewById(R.id.textView_linespace);

            linespaceSeekBar.setProgress(overlay.getStyle().getLineSpace() + 50);
            linespaceTextView.setText(String.valueOf(overlay.getStyle().getLineSpace()));

        } else {
            linespaceContainer.setVisibility(View.GONE);
        }

    }

    /**
     * The blend box is checked only for blend mode 2. Opacity is shown as opacity*100/255 with
     * integer division, so 128 reads 50% and 255 reads 100%.
     */
    public final void updateStylingPanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.STYLING);
        if(panelView == null) {
            return;
        }

        CheckBox chkBlend = panelView.findViewById(R.id.chck_blend);
        chkBlend.setChecked(overlay.getStyle().getBlendMode() == 2);

        SeekBar seekBarOpacity = panelView.findViewById(R.id.seekBar_opacity);
        TextView textView = panelView.findViewById(R.id.textView_opacity);

        seekBarOpacity.setProgress(overlay.getStyle().getOpacity());
        int percent = overlay.getStyle().getOpacity() * 100 / 0xFF;
        textView.setText(String.valueOf(percent) + "%");
    }

    /**
     * Only HIGHLIGHT is blocked, and only when a text overlay is selected and its isRendererReady
     * is true. A short toast names the BEND tool's label, the event is logged, and true makes
     * onToolSelected return.
     */
    public final boolean isToolIncompatible(EditorTool tool) {
        TextOverlay currentOverlay = activity.getEditorState().getSelectedTextOverlay();
        if (currentOverlay != null) {
            if (currentOverlay.isRendererReady() && tool == EditorTool.HIGHLIGHT) {
                AnalyticsEvents.logBendIncompatibleHighlight();
                ToastHelper.showToast(activity, "Incompatible with " + EditorTool.BEND.getLabel(), android.widget.Toast.LENGTH_SHORT);
                return true;
            }
        }
        return false;
    }


    /**
     * Does nothing before the TDROTATE panel exists. The X and Y sliders hold the angle plus 180,
     * so -45° sits at progress 135. Z is read from the overlay's transform by updateAxisZ rather
     * than from the style.
     */
    public final void updateTdRotatePanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.TDROTATE);
        if(panelView == null) {
            return;
        }

        SeekBar axisXSeekBar = panelView.findViewById(R.id.seekBar_axis_x);
        TextView axisXTextView = panelView.findViewById(R.id.textView_axis_x);

        axisXSeekBar.setProgress(overlay.getStyle().getRotationX() + 180);
        axisXTextView.setText(overlay.getStyle().getRotationX() + "\u00B0");

        SeekBar axisYSeekBar = panelView.findViewById(R.id.seekBar_axis_y);
        TextView axisYTextView = panelView.findViewById(R.id.textView_axis_y);

        axisYSeekBar.setProgress(overlay.getStyle().getRotationY() + 180);
        axisYTextView.setText(overlay.getStyle().getRotationY() + "\u00B0");

        updateAxisZ(overlay, panelView);

    }

    /**
     * Marks the color in the palette, applies it as a stroke with the current slider width on the
     * selection, then reads width and color back for the same range so the slider and palette show
     * what the overlay now holds.
     */
    public final void onStrokeColorPicked(View panelView, AwesomeTextView rangeSelector, SeekBar seekBarWidth, ColorPaletteAdapter adapter, int c) {
        adapter.selectItem(c);
        applyStrokeWidth(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(c), true, rangeSelector, seekBarWidth);
        updateStrokeRange(activity.getEditorState().getSelectedTextOverlay(), panelView,
                rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
    }

    /**
     * Runs once per tool, from showTool's first inflation. BRUSH and any tool not listed get no
     * wiring, and POSITION is handed to ArrangeToolController.
     */
    public final void setupPanel(EditorTool tool, View panelView) {
        switch (tool) {
        case STYLES:
            setupStylesPanel(panelView);
            break;
        case FORMAT:
            setupFormatPanel(panelView);
            break;
        case COLOR:
            setupColorPanel(panelView);
            break;
        case POSITION:
            positionHelper.bindToolButtons(panelView);
            break;
        case STYLING:
            setupBlendPanel(panelView);
            break;
        case SPACING:
            setupLetterspaceControls(panelView);
            break;
        case BEND:
            setupBendPanel(panelView);
            break;
        case TDROTATE:
            setupTdRotatePanel(panelView);
            break;
        case TD:
            setupTdPanel(panelView);
            break;
        case PERSPECTIVE:
            setupPerspectivePanel(panelView);
            break;
        case STROKE:
            setupStrokePanel(panelView);
            break;
        case HIGHLIGHT:
            setupHighlightPanel(panelView);
            break;
        case SHADOW:
            setupShadowControls(panelView);
            break;
        case TEXTURE:
            setupTexturePanel(panelView);
            break;
        case GRADIENT:
            setupGradientPanel(panelView);
            break;
        default:
            break;
        }
    }

    /**
     * Marks the color in the palette and applies it as the shadow color; applyShadowColor also
     * reads the panel back.
     */
    public final void onShadowColorPicked(View panelView, ColorPaletteAdapter adapter, int color) {
        adapter.selectItem(color);
        applyShadowColor(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(color), true, panelView);
    }

    /**
     * Bend progress is shown relative to 50: progress 70 reads "+20", 50 reads "0" and 30 reads
     * "-20". A plus sign is added only for positive values, since negative ones already carry a
     * minus.
     */
    public final void updateBendPanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.BEND);
        if(panelView == null) {
            return;
        }

        SeekBar seekBar = panelView.findViewById(R.id.seekBar_bend);
        TextView textView = panelView.findViewById(R.id.textView_bend);
        seekBar.setProgress(overlay.getStyle().getBendProgress());
        int bend = overlay.getStyle().getBendProgress() - 50;
        textView.setText(bend > 0 ? "+" + bend : String.valueOf(bend));
    }

    /**
     * Only rebinds the range selector. Width and color are read by updateStrokeRange, which the
     * stroke listeners call with a selection.
     */
    public void updateStrokePanel(TextOverlay overlay, View panelView) {
        if(panelView == null) {
            return;
        }

        bindTextView(overlay, (AwesomeTextView) panelView.findViewById(R.id.stroke_range_selector), EditorTool.STROKE);
    }


    /**
     * Reset zeroes the style's X and Y rotation and the transform's rotation, and reads the
     * sliders back before closing the history action. The change listener is attached to the
     * default state of the overlay that is selected when this panel is first set up.
     */
    public final void setupTdRotatePanel(View panelView) {

        View resetBtn = panelView.findViewById(R.id.tdrotate_reset);
        resetBtn.setOnClickListener((v) -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                OverlayPropertyChangeAction action = activity.getHistory()
                        .recordPropertyChange(overlay);
                overlay.getStyle().setRotationX(0);
                overlay.getStyle().setRotationY(0);
                overlay.getTransform().rotateTo(0.0F);

                updateTdRotatePanel(overlay);

                action.setNewOverlay(overlay);
            }
        });


        SeekBar rotateX = panelView.findViewById(R.id.seekBar_axis_x);
        TextView axisXValue = panelView.findViewById(R.id.textView_axis_x);
        rotateX.setOnSeekBarChangeListener(new RotationSeekListener(this, axisXValue));

        SeekBar rotateY = panelView.findViewById(R.id.seekBar_axis_y);
        TextView axisYValue = panelView.findViewById(R.id.textView_axis_y);
        rotateY.setOnSeekBarChangeListener(new AxisYSeekListener(this, axisYValue));


        SeekBar rotateZ = panelView.findViewById(R.id.seekBar_axis_z);
        TextView axisZValue = panelView.findViewById(R.id.textView_axis_z);
        rotateZ.setOnSeekBarChangeListener(new AxisZSeekListener(this, axisZValue));

        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        if(overlay != null) {
            if(overlay.getDefaultState() != null) {
                overlay.getDefaultState().setListener(new TdRotateChangeListener(this, overlay, panelView));
            }
        }

        // Building this panel marks the TDROTATE tooltip as seen.
        SelectionTooltipHelper.markSeen(EditorTool.TDROTATE.getToolTag());
    }


    /**
     * Stores a gradient direction inside one history action and reads the panel back. Only 0, 90,
     * 180 and 270 log an event; any other value is applied without one.
     */
    public final void applyRotation(View panelView, int rotation) {
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        if(overlay != null) {
            OverlayPropertyChangeAction action = activity.getHistory()
                    .recordPropertyChange(overlay);

            overlay.setGradientValue(rotation);

            action.setNewOverlay(overlay);

            updateGradientPanel(overlay, panelView);

            switch (rotation){
                case 180:
                    AnalyticsEvents.logGradientDirectionDownTap();
                    break;
                case 90:
                    AnalyticsEvents.logGradientDirectionLeftTap();
                    break;
                case 0:
                    AnalyticsEvents.logGradientDirectionUpTap();
                    break;
                case 270:
                    AnalyticsEvents.logGradientDirectionRightTap();
                    break;
            }
        }
    }

    /**
     * Without a shadow, the palette selection is cleared. Otherwise the palette is matched on the
     * opaque color. The opacity slider gets the raw alpha while the label shows ceil(alpha /
     * 2.55), so alpha 128 reads 51. Blur fills both slider and label from the same percentage.
     */
    public void updateShadowPanel(TextOverlay overlay, View panelView) {
        if(panelView == null) {
            return;
        }

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        int shadowColor = overlay.getStyle().getShadowColor();
        if(overlay.getStyle().hasShadow()) {
            // The palette is matched against the shadow color after ColorUtils.opaque, while the
            // alpha goes to the opacity bar.
            selectColorInList(ColorUtils.opaque(shadowColor), colorRecycler);
        } else {
            ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
        }

        SeekBar opacitySeek = panelView.findViewById(R.id.seekBar_shadow_opacity);
        TextView opacityValue = panelView.findViewById(R.id.textView_shadow_opacity);
        int alpha = Color.alpha(shadowColor);
        opacitySeek.setProgress(alpha);
        opacityValue.setText(String.valueOf((int) Math.ceil(alpha / 2.55F)));

        SeekBar blurSeek = panelView.findViewById(R.id.seekBar_shadow_blur);
        TextView blurValue = panelView.findViewById(R.id.textView_shadow_blur);
        blurSeek.setProgress(overlay.getStyle().getShadowBlurPercent());
        blurValue.setText(String.valueOf(overlay.getStyle().getShadowBlurPercent()));
    }

    /**
     * Paints the two swatches with the stored start and end colors. setupGradientPanel also calls
     * this after seeding a new gradient.
     */
    public final void updateGradientColors(TextOverlay overlay, View panelView) {
        panelView.findViewById(R.id.gradient_start_color).setBackgroundColor(overlay.getStyle().getGradientStartColor());
        panelView.findViewById(R.id.gradient_end_color).setBackgroundColor(overlay.getStyle().getGradientEndColor());
    }

    /**
     * Reads the listener into a local once, so the null check and the call use the same reference.
     */
    public final void notifyStyleRemoved(TextStyleStore.StyleEntry style) {
        StyleEvents.OverlayListener listener = this.listener;
        if(listener != null) {
            listener.onStyleRemoved(style);
        }
    }

    /**
     * When isRendererReady is true, the whole text replaces the selection as the range. A width of
     * -1 is shown as 10 on the slider and label without changing the overlay. A color of
     * Integer.MIN_VALUE means no single stroke color and clears the palette; any other color is
     * matched after being made opaque.
     */
    public final void updateStrokeRange(TextOverlay overlay, View panelView, int selectionStart, int selectionEnd) {
        if(overlay != null && panelView != null) {
            int width;
            if(!overlay.isRendererReady()) {
                width = overlay.getStyle().getStroke().getCommonWidth(selectionStart, selectionEnd);
            } else {
                width = overlay.getStyle().getStroke().getCommonWidth(0, overlay.getText().length());
            }
            // no single width in the selected range
            if(width == -1) {
                width = 10;
            }

            SeekBar widthSeek = panelView.findViewById(R.id.seekBar_stroke_width);
            TextView widthValue = panelView.findViewById(R.id.textView_stroke_width);
            widthSeek.setProgress(width);
            widthValue.setText(String.valueOf(width));

            int color;
            if(!overlay.isRendererReady()) {
                color = overlay.getStyle().getStroke().getCommonValue(selectionStart, selectionEnd);
            } else {
                color = overlay.getStyle().getStroke().getCommonValue(0, overlay.getText().length());
            }

            RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
            if(color != Integer.MIN_VALUE) {
                selectColorInList(ColorUtils.opaque(color), colorRecycler);
            } else {
                ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
            }
        }
    }

    /**
     * The switch calls enableTd or disableTd on the selected overlay. Depth and darkness listeners
     * receive the switch and the panel so they can sync it.
     */
    public final void setupTdPanel(View panelView) {
        SwitchCompat tdToggle = panelView.findViewById(R.id.toggle_td);
        tdToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null) {
                if(isChecked) {
                    overlay.enableTd();
                } else {
                    overlay.disableTd();
                }
            }
        });

        TextView depthValue = panelView.findViewById(R.id.textView_depth);
        SeekBar depthSeek = panelView.findViewById(R.id.seekBar_depth);
        depthSeek.setOnSeekBarChangeListener(new TdDepthSeekListener(this, depthValue, panelView, tdToggle));

        TextView darknessValue = panelView.findViewById(R.id.textView_darkness);
        SeekBar darknessSeek = panelView.findViewById(R.id.seekBar_darkness);
        darknessSeek.setOnSeekBarChangeListener(new TdDarknessSeekListener(this, darknessValue, panelView, tdToggle));

        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        ColorPaletteAdapter adapter = createColorAdapter(colorRecycler, R.array.rainbow_short, true, true, -1,
                new SwitchOverlayListener(this, panelView, tdToggle));

        // Acts only when a Td color is set. It stores 0 in one history entry, clears the palette
        // and syncs the switch.
        panelView.findViewById(R.id.btn_color_off).setOnClickListener((v) -> {
            TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
            if(overlay != null && overlay.getStyle().hasTdColor()) {
                OverlayPropertyChangeAction action = activity.getHistory()
                        .recordPropertyChange(activity.getEditorState().getSelectedTextOverlay());
                overlay.setTdColor(0);
                adapter.clearSelection();
                action.setNewOverlay(activity.getEditorState().getSelectedTextOverlay());
                updateTdToggle(overlay, panelView, tdToggle);
                AnalyticsEvents.logRawEvent("a_3dTextColorOffWithButton");
            }
        });

        // The eyedropper and the picker below apply the Td color, then sync the switch and the
        // palette from the overlay.
        panelView.findViewById(R.id.btn_eyedropper).setOnClickListener((v) -> activity.getEditorView().startColorPicking((c) -> {
            adapter.selectItem(c);
            applyTdColor(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(c));
            updateTdToggle(activity.getEditorState().getSelectedTextOverlay(), panelView, tdToggle);
            updateTdColorList(activity.getEditorState().getSelectedTextOverlay(), panelView);
        }));

        View colorPickerButton = panelView.findViewById(R.id.btn_color_picker);
        ColorPickerHelper.showFromSource(activity.getSupportFragmentManager(), colorPickerButton, adapter, integer -> {
            adapter.selectItem(integer);
            applyTdColor(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(integer));
            updateTdToggle(activity.getEditorState().getSelectedTextOverlay(), panelView, tdToggle);
            updateTdColorList(activity.getEditorState().getSelectedTextOverlay(), panelView);
        });
    }

    /**
     * With apply true, the selection gets the given color and the width slider's progress as
     * stroke. With apply false, stroke is cleared in the selection and color is not read. A null
     * overlay returns before any history action.
     */
    public final void applyStrokeWidth(TextOverlay overlay, Integer color, boolean apply, AwesomeTextView rangeSelector, SeekBar seekBarWidth) {
        if(overlay == null) {
            return;
        }

        FontUtils.onSelectionIdle(rangeSelector);

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);

        if(apply) {
            overlay.setStrokeRangeWithColor(color.intValue(),
                    seekBarWidth.getProgress(),
                    rangeSelector.getSelectionStart(),rangeSelector.getSelectionEnd());
        } else {
            overlay.clearStrokeRange(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        }
        action.setNewOverlay(overlay);

        logTextSelection(overlay, rangeSelector, EditorTool.STROKE);
    }

    /**
     * Uses the given switch, or finds it in panelView when null, and sets it from hasTexture.
     * CompoundButton.setChecked notifies the change listener when the state actually changes, so
     * syncing from code can run the listener set up in setupTexturePanel.
     */
    public final void updateTextureToggle(TextOverlay overlay, View panelView, SwitchCompat toggle) {
        (toggle == null ? (SwitchCompat) panelView.findViewById(R.id.toggle_texture) : toggle)
                .setChecked(overlay.getStyle().hasTexture());
    }

    /**
     * Does nothing before the GRADIENT panel exists. The slider and label show (degree + 90) %
     * 360, so degree 0 reads 90°, 270 reads 0° and 300 reads 30°.
     */
    public void updateGradientPanel(TextOverlay overlay, View panelView) {
        if(panelView == null) {
            return;
        }

        updateGradientToggle(overlay, panelView, null);
        updateGradientColors(overlay, panelView);

        SeekBar rotateSeek = panelView.findViewById(R.id.seekBar_rotate);
        TextView rotateValue = panelView.findViewById(R.id.textView_rotate);
        int rotation = (overlay.getStyle().getGradientDegree() + 90) % 360;
        rotateSeek.setProgress(rotation);
        rotateValue.setText(rotation + "\u00B0");
    }

    /**
     * Marks the color in the palette, applies it as highlight to the selection with the slider's
     * opacity, then reads opacity and color back for the same range.
     */
    public final void onHighlightColorPicked(View panelView, AwesomeTextView rangeSelector, SeekBar seekBarOpacity, ColorPaletteAdapter adapter, int c) {
        adapter.selectItem(c);
        applyHighlight(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(c), true, rangeSelector, seekBarOpacity);
        updateHighlightRange(activity.getEditorState().getSelectedTextOverlay(), panelView,
                rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
    }

    /**
     * Forwards a new StyleEntry built from style rather than style itself, and only when a
     * listener is set.
     */
    public final void notifyStyleAdded(TextStyleStore.StyleEntry style) {
        StyleEvents.OverlayListener listener = this.listener;
        if(listener != null) {
            listener.onStyleAdded(new TextStyleStore.StyleEntry(style));
        }
    }

    /**
     * Does nothing before the TD panel exists. Depth and darkness go to slider and label
     * unchanged, and the palette is matched on the stored Td color.
     */
    public final void updateTdPanel(TextOverlay overlay) {
        View panelView = panelViews.get(EditorTool.TD);
        if(panelView == null) {
            return;
        }

        updateTdToggle(overlay, panelView, null);

        SeekBar depthSeek = panelView.findViewById(R.id.seekBar_depth);
        TextView depthValue = panelView.findViewById(R.id.textView_depth);
        depthSeek.setProgress(overlay.getStyle().getTdDepth());
        depthValue.setText(String.valueOf(overlay.getStyle().getTdDepth()));

        SeekBar darknessSeek = panelView.findViewById(R.id.seekBar_darkness);
        TextView darknessValue = panelView.findViewById(R.id.textView_darkness);
        darknessSeek.setProgress(overlay.getStyle().getTdDarkness());
        darknessValue.setText(String.valueOf(overlay.getStyle().getTdDarkness()));

        updateTdColorList(overlay, panelView);
    }

    /**
     * Each call resets the selector. Visibility is set from isRendererReady, the overlay's current
     * text is loaded as spannable, the view is focused, all text is selected, and a new click
     * listener bound to tool replaces the old one. A ClassCastException from requestFocus is
     * swallowed so binding still finishes.
     */
    public final void bindTextView(TextOverlay overlay, AwesomeTextView rangeSelector, EditorTool tool) {
        updateRangeSelectorVisibility(rangeSelector, overlay);
        rangeSelector.setText(overlay.getText(), TextView.BufferType.SPANNABLE);
        try {
            rangeSelector.requestFocus();
        } catch (ClassCastException e) {
            // ignored
        }
        rangeSelector.selectAllText();
        rangeSelector.setOnClickListener(new RangeSelectorClickListener(this, tool, rangeSelector));
    }

    /**
     * Sets the Td color as one history entry. Callers pass the currently selected overlay.
     */
    public final void applyTdColor(TextOverlay overlay, Integer color) {
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.setTdColor(color.intValue());
        action.setNewOverlay(activity.getEditorState().getSelectedTextOverlay());
    }

    /**
     * When isRendererReady is true, the fill color over the whole text is read instead of the
     * highlight color of the selection. NO_COLOR shows alpha 255 and clears the palette. Otherwise
     * alpha comes from the color, so alpha 128 reads 128*100/255 = 50%, and the palette is matched
     * on the opaque color.
     */
    public final void updateHighlightRange(TextOverlay overlay, View panelView, int selectionStart, int selectionEnd) {
        if(overlay != null && panelView != null) {
            int color;
            if(!overlay.isRendererReady()) {
                color = overlay.getStyle().getHighlightColor().getCommonValue(selectionStart, selectionEnd);
            } else {
                color = overlay.getStyle().getFillColor().getCommonValue(0, overlay.getText().length());
            }

            int alpha;
            if(color != RangeColorHelper.NO_COLOR.intValue()) {
                alpha = Color.alpha(color);
            } else {
                alpha = 255;
            }

            SeekBar opacitySeek = panelView.findViewById(R.id.seekBar_highlight_opacity);
            TextView opacityValue = panelView.findViewById(R.id.textView_highlight_opacity);
            opacitySeek.setProgress(alpha);
            opacityValue.setText(alpha * 100 / 255 + "%");

            int opaqueColor = ColorUtils.opaque(color);
            RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
            if(color != RangeColorHelper.NO_COLOR.intValue()) {
                selectColorInList(opaqueColor, colorRecycler);
            } else {
                ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
            }
        }
    }

    /**
     * Selects the stored Td color in the palette, or clears the selection when there is none.
     */
    public final void updateTdColorList(TextOverlay overlay, View panelView) {
        RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
        if(overlay.getStyle().hasTdColor()) {
            selectColorInList(overlay.getStyle().getTdColor(), colorRecycler);
        } else {
            ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
        }
    }

    /**
     * Like updateTextureToggle, for the gradient switch. Because setChecked notifies the listener
     * on a real change, syncing can run the switch logic in setupGradientPanel.
     */
    public final void updateGradientToggle(TextOverlay overlay, View panelView, SwitchCompat toggle) {
        (toggle == null ? (SwitchCompat) panelView.findViewById(R.id.toggle_gradient) : toggle)
                .setChecked(overlay.getStyle().hasGradient());
    }

    /**
     * Removes style from the saved-styles list once setupStylesPanel has created it; before that,
     * this does nothing.
     */
    @Override
    public void onStyleRemoved(TextStyleStore.StyleEntry style) {
        BaseListAdapter adapter = this.styleAdapter;
        if(adapter != null) {
            adapter.removeItem(style);
        }
    }

    /**
     * Marks the color in the palette, applies it as text color on the selection, then reads
     * opacity and palette back for the same range.
     */
    public final void applyColorPick(int color, ColorPaletteAdapter adapter, AwesomeTextView rangeSelector, SeekBar seekBarOpacity, View panelView) {
        adapter.selectItem(color);
        applyTextColor(activity.getEditorState().getSelectedTextOverlay(), Integer.valueOf(color), rangeSelector, seekBarOpacity);
        updateColorOpacity(activity.getEditorState().getSelectedTextOverlay(), panelView,
                rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
    }

    /**
     * The fill color given to the selection combines the opacity slider's progress with color
     * through ColorUtils.withAlpha. For example, with the slider at 128 and an opaque red picked,
     * red with alpha 128 is applied. Afterwards the action is logged as partial or whole.
     */
    public final void applyTextColor(TextOverlay overlay, Integer color, AwesomeTextView rangeSelector, SeekBar seekBarOpacity) {
        if(overlay == null) {
            return;
        }

        FontUtils.onSelectionIdle(rangeSelector);

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.addForegroundColorRange(Integer.valueOf(ColorUtils.withAlpha(seekBarOpacity.getProgress(), color.intValue())),
                rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        action.setNewOverlay(overlay);

        logTextSelection(overlay, rangeSelector, EditorTool.COLOR);
    }

    /**
     * With apply true, a background range is set on the selection, with the slider's progress as
     * alpha. With apply false, background is removed from the selection and color is not read.
     */
    public final void applyHighlight(TextOverlay overlay, Integer color, boolean apply, AwesomeTextView rangeSelector, SeekBar seekBarOpacity) {
        if(overlay == null) {
            return;
        }

        FontUtils.onSelectionIdle(rangeSelector);

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        if(apply) {
            overlay.setBackgroundColorRange(Integer.valueOf(ColorUtils.withAlpha(seekBarOpacity.getProgress(), color.intValue())),
                    rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        } else {
            overlay.removeBackgroundColorRange(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        }
        action.setNewOverlay(overlay);

        logTextSelection(overlay, rangeSelector, EditorTool.HIGHLIGHT);
    }

    /**
     * With apply true, color is stored through setColor. With apply false, only the shadow flag is
     * cleared. The panel is then read back either way.
     */
    public final void applyShadowColor(TextOverlay overlay, Integer color, boolean apply, View panelView) {
        if(overlay == null) {
            return;
        }

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        if(apply) {
            overlay.setColor(color.intValue());
        } else {
            overlay.setShadowFlag(false);
        }
        action.setNewOverlay(overlay);

        updateShadowPanel(overlay, panelView);
    }

    /**
     * Every text overlay, not just the selected one, is laid out and rendered again. The editor
     * view is refreshed once at the end.
     */
    public final void refreshAllOverlays() {
        for (AbstractOverlay overlay : activity.getEditorState().getOverlays()) {
            if(overlay instanceof TextOverlay) {
                TextOverlay textOverlay = (TextOverlay) overlay;
                textOverlay.updateRender();
            }
        }
        activity.getEditorView().invalidate();
    }

    /**
     * Null counts as not plain, and so does a style with a texture or a texture file.
     */
    public final boolean isPlainStyle(TextOverlay overlay) {
        if(overlay == null) {
            return false;
        }

        TextOverlayStyle style = overlay.getStyle();
        return !style.hasTexture() && !style.hasTextureFile();
    }

    /**
     * Builds a palette from colorsArray and installs it horizontally. Item clicks go to
     * ColorItemClickListener, which is given the panel's ColorPickListener, the adapter and the
     * recycler. Every call in this class passes -1 as the initial position.
     */
    public final ColorPaletteAdapter createColorAdapter(RecyclerView colorRecycler, int colorsArray, boolean showCustom,
            boolean allowNone, int selectedPosition, ColorPickListener listener) {
        ColorPaletteAdapter adapter = new ColorPaletteAdapter(colorsArray, R.layout.tool_color_item, showCustom, allowNone);
        adapter.setOnItemSelected(new ColorItemClickListener(this, listener, adapter, colorRecycler));
        colorRecycler.setAdapter(adapter);
        colorRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter.selectPosition(selectedPosition);
        return adapter;
    }

    /**
     * Refreshes one panel after showTool. STYLES, POSITION, PERSPECTIVE and tools without a layout
     * fall to default and are not refreshed.
     */
    public final void updatePanel(EditorTool tool, TextOverlay overlay) {
        switch (tool) {
        case FORMAT:
            updateFormatPanel(overlay);
            break;
        case COLOR:
            updateColorPanel(overlay);
            break;
        case STYLING:
            updateStylingPanel(overlay);
            break;
        case SPACING:
            updateSpacingPanel(overlay);
            break;
        case BEND:
            updateBendPanel(overlay);
            break;
        case TDROTATE:
            updateTdRotatePanel(overlay);
            break;
        case TD:
            updateTdPanel(overlay);
            break;
        case STROKE:
            updateStrokePanel(overlay, panelViews.get(EditorTool.STROKE));
            break;
        case HIGHLIGHT:
            updateHighlightPanel(overlay, panelViews.get(EditorTool.HIGHLIGHT));
            break;
        case SHADOW:
            updateShadowPanel(overlay, panelViews.get(EditorTool.SHADOW));
            break;
        case TEXTURE:
            updateTexturePanel(overlay);
            break;
        case GRADIENT:
            updateGradientPanel(overlay, panelViews.get(EditorTool.GRADIENT));
            break;
        default:
            break;
        }
    }

    /**
     * The range selector is GONE when isRendererReady is true and VISIBLE otherwise. The color and
     * highlight tooltips check this visibility.
     */
    public static void updateRangeSelectorVisibility(AwesomeTextView rangeSelector, TextOverlay overlay) {
        rangeSelector.setVisibility(overlay.isRendererReady() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the fill color shared by the range, or by the whole text when isRendererReady is true.
     * NO_COLOR shows 255 and 100% and clears the palette. Otherwise, alpha 64 reads 64*100/255 =
     * 25% and the palette is matched on the opaque color.
     */
    public final void updateColorOpacity(TextOverlay overlay, View panelView, int selectionStart, int selectionEnd) {
        if(overlay != null && panelView != null) {
            int color;
            if(!overlay.isRendererReady()) {
                color = overlay.getStyle().getFillColor().getCommonValue(selectionStart, selectionEnd);
            } else {
                color = overlay.getStyle().getFillColor().getCommonValue(0, overlay.getText().length());
            }

            int alpha;
            if(color != RangeColorHelper.NO_COLOR.intValue()) {
                alpha = Color.alpha(color);
            } else {
                alpha = 255;
            }

            SeekBar opacitySeek = panelView.findViewById(R.id.seekBar_color_opacity);
            TextView opacityValue = panelView.findViewById(R.id.textView_color_opacity);
            opacitySeek.setProgress(alpha);
            opacityValue.setText(alpha * 100 / 255 + "%");

            int opaqueColor = ColorUtils.opaque(color);
            RecyclerView colorRecycler = panelView.findViewById(R.id.recycler_color);
            if(color != RangeColorHelper.NO_COLOR.intValue()) {
                selectColorInList(opaqueColor, colorRecycler);
            } else {
                ((BaseColorAdapter) colorRecycler.getAdapter()).clearSelection();
            }
        }
    }

    /**
     * The Z slider holds the transform's rotation plus 180, so -90° sits at progress 90. The label
     * shows the raw degrees.
     */
    public final void updateAxisZ(TextOverlay overlay, View panelView) {
        SeekBar axisZSeekBar = panelView.findViewById(R.id.seekBar_axis_z);
        TextView axisZTextView = panelView.findViewById(R.id.textView_axis_z);
        axisZSeekBar.setProgress(overlay.getTransform().getRotationDegrees() + 180);
        axisZTextView.setText(overlay.getTransform().getRotationDegrees() + "\u00B0");
    }

    /**
     * Syncs the Td switch like the other toggles and marks the TD tooltip as seen whenever Td is
     * enabled.
     */
    public final void updateTdToggle(TextOverlay overlay, View panelView, SwitchCompat toggle) {
        (toggle == null ? (SwitchCompat) panelView.findViewById(R.id.toggle_td) : toggle)
                .setChecked(overlay.getStyle().isTdEnabled());
        if(overlay.getStyle().isTdEnabled()) {
            SelectionTooltipHelper.markSeen(EditorTool.TD.getToolTag());
        }
    }

    /**
     * Finds color in the palette. If it is absent from a ColorPaletteAdapter, selectItem is called
     * with the color and the lookup is repeated. The resulting position, possibly -1, is selected
     * on any BaseColorAdapter. The list is scrolled only for a position of 0 or more. The
     * recycler's adapter must be a BaseListAdapter.
     */
    public static void selectColorInList(int color, RecyclerView colorRecycler) {
        BaseListAdapter adapter = (BaseListAdapter) colorRecycler.getAdapter();
        int position = adapter.positionOf(color);
        if(position == -1 && adapter instanceof ColorPaletteAdapter) {
            ((ColorPaletteAdapter) adapter).selectItem(color);
            position = adapter.positionOf(color);
        }
        if(adapter instanceof BaseColorAdapter) {
            ((BaseColorAdapter) adapter).selectPosition(position);
        }
        if(position >= 0) {
            if(Build.VERSION.SDK_INT >= 19 && !colorRecycler.isLaidOut()) {
                colorRecycler.getLayoutManager().scrollToPosition(position);
            } else {
                colorRecycler.getLayoutManager().scrollToPosition(position);
            }
        }
    }

    /**
     * Logs one analytics event after a range edit, chosen by tool and by whether the selection
     * covers the whole text. For the text "Hello", a selection of 0 to 5 counts as whole, while 1
     * to 5 counts as partial. A null overlay logs nothing.
     */
    public final void logTextSelection(TextOverlay overlay, AwesomeTextView rangeSelector, EditorTool tool) {
        if(overlay == null) {
            return;
        }

        // partial when the selection does not cover the whole text
        boolean partialSelection = !(rangeSelector.getSelectionStart() <= 0
                && rangeSelector.getSelectionEnd() >= overlay.getText().length());

        // Only FORMAT, COLOR, STROKE and HIGHLIGHT log; every other tool falls to default without
        // an event.
        switch (tool) {
        case FORMAT:
            if(partialSelection) {
                AnalyticsEvents.logFormatToolActionWithRng();
                break;
            }
            AnalyticsEvents.logFormatToolActionWithoutRng();
            break;
        case COLOR:
            if(partialSelection) {
                AnalyticsEvents.logColorToolActionWithRng();
                break;
            }
            AnalyticsEvents.logColorToolActionWithoutRng();
            break;
        case STROKE:
            if(partialSelection) {
                AnalyticsEvents.logStrokeToolActionWithRng();
                break;
            }
            AnalyticsEvents.logStrokeToolActionWithoutRng();
            break;
        case HIGHLIGHT:
            if(partialSelection) {
                AnalyticsEvents.logHighlightToolActionWithRng();
                break;
            }
            AnalyticsEvents.logHighlightToolActionWithoutRng();
            break;
        default:
            break;
        }
    }

    /**
     * Adds style to the saved-styles list once setupStylesPanel has created it; before that, this
     * does nothing.
     */
    @Override
    public void onStyleAdded(TextStyleStore.StyleEntry style) {
        BaseListAdapter adapter = this.styleAdapter;
        if(adapter != null) {
            adapter.addItem(style);
        }
    }

    /**
     * Callback given to createColorAdapter by each panel, for example
     * StrokeColorSelectionListener, and passed on to ColorItemClickListener.
     */
    interface ColorPickListener {
        void onColorPicked(TextOverlay overlay, int position, Integer color, ColorPaletteAdapter adapter);
    }

}
