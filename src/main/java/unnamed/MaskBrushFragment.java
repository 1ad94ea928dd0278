/*
 * Edits the mask of the selected text overlay with a brush tool or a shape tool. onCreate restores
 * a parceled editor and panel flags. onViewCreated finds the views and wires them to listener
 * classes. onActivityCreated then runs attachToEditor, which needs those views, sets up the mask
 * bitmap, installs editor listeners and syncs the controls. The listener classes reach back
 * through the static accessors at the end. Done and Cancel both remove the fragment, pop the back
 * stack and notify the toolbar.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solsavex.common.ui.BrushPreviewView;
import com.solsavex.common.ui.SettingsSeekBar;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.brush.MaskBrushTool;
import com.next.atextxt.ui.editor.brush.MaskEditor;
import com.next.atextxt.ui.editor.brush.MaskEditorView;
import com.next.atextxt.ui.editor.brush.MaskShapeTool;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class MaskBrushFragment extends Fragment {

    /**
     * Replaced by a new MaskEditor in attachToEditor; onCreate also restores one from the saved
     * bundle under maskEditor.
     */
    public MaskEditor editor;
    public MaskEditorView editorView;
    /**
     * Set in attachToEditor; stays null when no overlay was selected, because attachToEditor then
     * returns early.
     */
    public TextOverlay overlay;

    // Panels
    public boolean brushPanelOpen = false;
    /**
     * This flag and brushPanelOpen are only set from saved state in onCreate, and read once in
     * onViewCreated to reopen the settings view.
     */
    public boolean shapePanelOpen = false;
    /**
     * The overlay's mask when editing started, or null when it had none.
     */
    public Bitmap originalMask;
    public View topPanel; // Panel widoku górnego i dolnego paska
    public View bottomPanel;

    // Settings view
    public View settingsView;
    public View brushSettingsPanel; // panel ustawień pędzla
    public View shapeSettingsPanel; // panel ustawień kształtu


    // Top Panel
    public View undoButton;
    public View showOriginalButton;

    // Bottom Panel
    public View brushButton;
    public View eraseButton;
    public View shapeButton;

    // Brush Panel
    public BrushPreviewView previewView;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public SeekBar opacitySeekBar;
    public TextView sizeLabel;
    public TextView opacityLabel;
    public TextView hardnessLabel;
    public boolean shapeModeEnabled;

    // Shape Panel
    public View ovalButton;
    public View rectButton;
    public Button drawModeButton;
    public Button eraseModeButton;
    public SettingsSeekBar shapeHardnessBar;

    /**
     * True only for the brush tool in DRAW mode. isEraseMode and isShapeMode use the same
     * tool-type test, so at most one of the three holds at a time.
     */
    public final boolean isDrawMode() {
        // Tool type 0 is the brush tool, 1 the shape tool
        return editor.getToolType() == 0
                && editor.getBrushTool().getMode() == MaskBrushTool.BrushMode.DRAW;
    }

    public final boolean isEraseMode() {
        return editor.getToolType() == 0
                && editor.getBrushTool().getMode() == MaskBrushTool.BrushMode.ERASE;
    }

    public final boolean isShapeMode() {
        return editor.getToolType() == 1;
    }

    /**
     * Cancel path: this method touches neither the overlay nor the history. It does nothing if the
     * activity is not an active editor; otherwise it removes this fragment, pops the back stack
     * and tells the toolbar the tool was cancelled.
     */
    public final void closeFragment() {
        if (!EditorActivity.isEditorActive(getActivity())) return;
        final EditorActivity activity = ((EditorActivity) getActivity());

        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
        fm.popBackStack();

        activity.getUiManager().getToolBar().onToolCancelled();
    }

    /**
     * Done path: guarded like closeFragment. It then records the mask change in the activity
     * history, reports the editor state to FeedbackPlayer, removes the fragment and tells the
     * toolbar the tool finished.
     */
    public final void finishWithResult() {
        if (!EditorActivity.isEditorActive(getActivity())) return;
        final EditorActivity activity = ((EditorActivity) getActivity());

        // The mask is saved under a new path between the two snapshots, so Done is one undo step.
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.saveMask();
        action.setNewOverlay(overlay);

        FeedbackPlayer.onStateChanged(activity.getEditorState());

        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
        fm.popBackStack();

        activity.getUiManager().getToolBar().onToolDone();
    }

    /**
     * Commits and redraws at once when the shape tool has a finished shape or the brush tool has
     * no path; otherwise it enqueues an EmptyTaskRunnable on the history instead. The second test
     * checks the brush tool even when the shape tool is active, so an unfinished shape still
     * commits whenever the brush holds no path.
     */
    public final void commitMaskChange() {
        if (editor.getToolType() == 1 && editor.getShapeTool().isShapeFinished()) {
            editor.getHistory().commit();
            // Redraw comes before invalidate and notify, so the repaint and the bitmap listener
            // follow the redrawn mask.
            editor.redrawMask();
            editorView.invalidate();
            editor.notifyBitmapChanged();
        } else if (!editor.getBrushTool().hasPath()) {
            editor.getHistory().commit();
            editor.redrawMask();
            editorView.invalidate();
            editor.notifyBitmapChanged();
        } else {
            editor.getHistory().enqueue(new EmptyTaskRunnable(this));
        }
    }

    /**
     * Each button's selection is recomputed from the mode checks, so at most one of the three is
     * selected.
     */
    public final void updateBrushModeButtons() {
        eraseButton.setSelected(isEraseMode());
        brushButton.setSelected(isDrawMode());
        shapeButton.setSelected(isShapeMode());
    }

    /**
     * Any tool type other than 0 shows the shape panel. After that, resetPanelState runs when the
     * button for the current mode is already selected.
     */
    public final void updatePanelVisibility() {
        if (editor.getToolType() == 0) {
            brushSettingsPanel.setVisibility(View.VISIBLE);
            shapeSettingsPanel.setVisibility(View.GONE);
        } else {
            brushSettingsPanel.setVisibility(View.GONE);
            shapeSettingsPanel.setVisibility(View.VISIBLE);
        }

        if (isEraseMode()) {
            if (eraseButton.isSelected())
                resetPanelState();
        }
        if (isDrawMode()) {
            if (brushButton.isSelected())
                resetPanelState();
        }
        if (isShapeMode()) {
            if (shapeButton.isSelected())
                resetPanelState();
        }

    }

    /**
     * Both buttons are recomputed from the shape tool on every call rather than toggled.
     */
    public final void updateShapeModeButtons() {
        eraseModeButton.setSelected(editor.getShapeTool().getMode() == MaskShapeTool.ShapeMode.ERASE);
        drawModeButton.setSelected(editor.getShapeTool().getMode() == MaskShapeTool.ShapeMode.DRAW);
    }

    /**
     * As with the mode buttons, each call recomputes the rectangle and ellipse selection from the
     * shape tool.
     */
    public final void updateShapeTypeButtons() {
        rectButton.setSelected(editor.getShapeTool().getShapeType() == MaskShapeTool.ShapeType.RECTANGLE);
        ovalButton.setSelected(editor.getShapeTool().getShapeType() == MaskShapeTool.ShapeType.ELLIPSE);
    }




    ///////////////////////////////////////////////////////////////////////////
    // Fragment methods
    //////////////

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onViewCreated, because attachToEditor writes to the seek bars, the undo
        // button and the editor view found there.
        attachToEditor((EditorActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment gets a bundle; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            editor = savedInstanceState.getParcelable("maskEditor");
            shapeModeEnabled = savedInstanceState.getBoolean("enableShapeMode");
            brushPanelOpen = savedInstanceState.getBoolean("brushSettingsPanelIsOpen");
            shapePanelOpen = savedInstanceState.getBoolean("shapeSettingsPanelIsOpen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brush2, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the history re-announces its state to the editor's
        // listeners before the panels are set up.
        if (!hidden) {
            editor.getHistory().notifyStateChanged();
        }
        initPanels();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("maskEditor", editor);
        outState.putBoolean("enableShapeMode", shapeModeEnabled);
        // A panel counts as open only when the settings container and that panel are both visible;
        // with settingsView GONE, both flags save as false even if a panel is VISIBLE.
        outState.putBoolean("brushSettingsPanelIsOpen", (settingsView.getVisibility() == View.VISIBLE && brushSettingsPanel.getVisibility() == View.VISIBLE));
        outState.putBoolean("shapeSettingsPanelIsOpen", (settingsView.getVisibility() == View.VISIBLE && shapeSettingsPanel.getVisibility() == View.VISIBLE));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get widgets
        editorView = view.findViewById(R.id.mask_editor_view);
        editorView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Panels
        topPanel = view.findViewById(R.id.brush_top_panel);
        topPanel.setOnTouchListener(new ConsumeTouchListener(this));

        bottomPanel = view.findViewById(R.id.brush_bottom_panel);

        settingsView = view.findViewById(R.id.brush_settings_view);
        settingsView.setOnTouchListener(new SettingsPanelTouchListener(this));

        // Top panel buttons
        topPanel.findViewById(R.id.btn_brush_cancel).setOnClickListener(new CancelClickListener(this));
        undoButton = topPanel.findViewById(R.id.btn_brush_undo);
        undoButton.setOnClickListener(new UndoClickListener(this));
        topPanel.findViewById(R.id.btn_brush_reset).setOnClickListener(new MaskResetClickListener(this));
        showOriginalButton = topPanel.findViewById(R.id.btn_brush_show_original);
        showOriginalButton.setOnTouchListener(new VisibilityTouchListener(this));
        topPanel.findViewById(R.id.btn_brush_done).setOnClickListener(new DoneClickListener(this));


        // Setting panels
        brushSettingsPanel = settingsView.findViewById(R.id.brush_settings);
        shapeSettingsPanel = settingsView.findViewById(R.id.shape_settings);

        // The settings view is reopened only when a saved flag is set; otherwise the layout's own
        // visibility stands.
        if (brushPanelOpen || shapePanelOpen) {
            settingsView.setVisibility(View.VISIBLE);
            brushSettingsPanel.setVisibility(brushPanelOpen ? View.VISIBLE : View.GONE);
            shapeSettingsPanel.setVisibility(shapePanelOpen ? View.VISIBLE : View.GONE);
        }

        eraseButton = bottomPanel.findViewById(R.id.button_erase);
        eraseButton.setOnClickListener(new EraseModeClickListener(this));
        brushButton = bottomPanel.findViewById(R.id.button_brush);
        brushButton.setOnClickListener(new BrushModeClickListener(this));
        shapeButton = bottomPanel.findViewById(R.id.button_shape);
        // shapeModeEnabled comes from the opener (the text brush sets it) or from saved state; it
        // defaults to false, which hides the button.
        shapeButton.setVisibility(shapeModeEnabled ? View.VISIBLE : View.GONE);
        shapeButton.setOnClickListener(new ShapeModeClickListener(this));
        bottomPanel.findViewById(R.id.button_invert).setOnClickListener(new InvertClickListener(this));


        // Brush panel
        previewView = view.findViewById(R.id.brush_preview);
        previewView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        sizeSeekBar = view.findViewById(R.id.seeBar_brush_size);
        sizeLabel = view.findViewById(R.id.lbl_brush_size);
        sizeSeekBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));
        opacitySeekBar = view.findViewById(R.id.seekBar_brush_opacity);
        opacityLabel = view.findViewById(R.id.lbl_brush_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new BrushOpacityChangeListener(this));
        hardnessSeekBar = view.findViewById(R.id.seekBar_brush_hardness);
        hardnessLabel = view.findViewById(R.id.lbl_brush_hardness);
        hardnessSeekBar.setOnSeekBarChangeListener(new BrushHardnessChangeListener(this));

        // Shape panel
        rectButton = view.findViewById(R.id.shape_rect);
        rectButton.setOnClickListener(new RectangleShapeClickListener(this));
        ovalButton = view.findViewById(R.id.shape_oval);
        ovalButton.setOnClickListener(new EllipseMaskClickListener(this));
        eraseModeButton = view.findViewById(R.id.shape_erase_mode);
        eraseModeButton.setOnClickListener(new ShapeEraseClickListener(this));
        drawModeButton = view.findViewById(R.id.shape_draw_mode);
        drawModeButton.setOnClickListener(new MaskDrawClickListener(this));
        shapeHardnessBar = view.findViewById(R.id.shape_hardness);
        shapeHardnessBar.setOnSeekBarChangeListener(new ShapeHardnessChangeListener(this));

        initPanels();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public
    //////////////

    /**
     * Attach to the given editor activity.
     *
     * @param activity editor activity
     */
    public final void attachToEditor(final EditorActivity activity) {
        // Only continue if there is an active overlay
        final TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        // With no selected overlay the method stops here, leaving the editor and overlay fields as
        // they were.
        if (overlay == null) return;
        this.overlay = overlay;
        // The mask the overlay had before editing (null for none); Cancel puts it back.
        originalMask = overlay.hasMask() ? overlay.getMaskBitmap() : null;

        // Hide the overlay
        overlay.getCurrentState().setHandlesEnabled(false);
        // While the mask is edited, the main editor view stops processing overlay touches; it is
        // invalidated so the disabled handles are repainted.
        activity.getEditorView().setDisableOverlayTouchProcessing(true);
        activity.getEditorView().invalidate();

        // Attach editor and create new mask if needed
        editor = new MaskEditor();
        editor.attachActivity(activity);

        // A new mask gets the background image's width and height, so mask and background match in
        // size.
        if (!this.overlay.hasMask()) {
            editor.setMaskBitmap(MaskEditor.createMaskBitmap(activity.getEditorState().getBackgroundImage().getWidth(),
                    activity.getEditorState().getBackgroundImage().getHeight()));
        } else {
            // The editor draws on a mutable copy, so the overlay's own mask stays untouched until
            // Done and can be put back on Cancel.
            editor.setMaskBitmap(this.overlay.getMaskBitmap().copy(this.overlay.getMaskBitmap().getConfig(), true));
        }

        // All three listeners are bound to this fragment (the last also to the activity) before
        // the history is notified, so that first notification already reaches them.
        editor.setUndoStateListener(new EditorStateListener(this));
        editor.setToolModeListener(new EditorVisibilityListener(this));
        editor.setBitmapListener(new EditorActivityCallback(this, activity));

        // Update history
        editor.getHistory().notifyStateChanged();

        // Attach views
        editorView.setMaskEditor(editor);
        editor.setEditorView(editorView);

        // Set editing controls
        undoButton.setEnabled(editor.getHistory().hasUndo());

        // Tool values scale to the bar's maximum and the cast truncates: a size factor of 0.5 on a
        // bar with max 100 gives progress 50, and 0.555 gives 55.
        sizeSeekBar.setProgress((int) (editor.getBrushTool().getSizeFactor() * (float) sizeSeekBar.getMax()));
        opacitySeekBar.setProgress((int) (editor.getBrushTool().getOpacity() * (float) opacitySeekBar.getMax()));
        hardnessSeekBar.setProgress((int) (editor.getBrushTool().getHardness() * (float) hardnessSeekBar.getMax()));

        shapeHardnessBar.setProgress((int) (editor.getShapeTool().getHardness() * (float) shapeHardnessBar.getMax()));


        // Set undo button state
        setUndoButtonEnabled(editor.getHistory().hasUndo());

        // Update UI
        refreshPanels(false);

    }

    /**
     * Runs the given operation through the confirmation helper, passing it the history state.
     *
     * @param operation operation to execute
     */
    public void postToEditor(final Runnable operation) {
        // Wraps the operation in a ConfirmedOperationRunnable tied to this fragment and passes the
        // activity along with the changes flag.
        DialogHelper.confirmAndRun(new ConfirmedOperationRunnable(this, operation),
                editor.getHistory().hasChanges(), getActivity());
    }


    public final void initPanels() {
    }

    public final void resetPanelState() {
    }

    /**
     * Mode buttons are always refreshed, but panel visibility only when forceModeChange is true.
     * So the false call in attachToEditor keeps the panel visibility restored in onViewCreated.
     */
    public final void refreshPanels(boolean forceModeChange) {
        if(forceModeChange){
            updatePanelVisibility();
        }
        updateBrushModeButtons();

        onModeChanged();
    }

    /**
     * The null check lets editor callbacks call this before onViewCreated has found the undo
     * button.
     */
    public final void setUndoButtonEnabled(boolean enabled) {
        final View undoButton = this.undoButton;
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
        }
    }

    public final void onModeChanged() {

    }

    /**
     * These static accessors and forwarders let the separate listener classes read and refresh
     * this fragment's state.
     */
    public static MaskEditor getEditor(MaskBrushFragment fragment) {
        return fragment.editor;
    }

    public static MaskEditorView getEditorView(MaskBrushFragment fragment) {
        return fragment.editorView;
    }

    public static TextOverlay getOverlay(MaskBrushFragment fragment) {
        return fragment.overlay;
    }

    public static void updateShapeToolButtonsOf(MaskBrushFragment fragment) {
        fragment.updateShapeModeButtons();
    }

    public static void updateShapeTypeButtonsOf(MaskBrushFragment fragment) {
        fragment.updateShapeTypeButtons();
    }

    public static void refreshPanelsFor(MaskBrushFragment fragment, boolean forceModeChange) {
        fragment.refreshPanels(forceModeChange);
    }
}
