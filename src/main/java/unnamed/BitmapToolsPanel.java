/*
 * Builds the bitmap overlay tool strip and keeps its panels in step with the selected overlay. The
 * constructor finds the views, then initTools adds one button per entry of TOOLS plus a crop
 * button. Panels are inflated lazily by ensurePanel and cached in panels, so each one is wired
 * only once. Buttons go through onToolClicked, which toggles a panel or opens it with showPanel.
 * showPanel hides the other panels before showing its own. The selected overlay is never stored;
 * each method reads it fresh from the editor state, and it may be null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.next.atextxt.R;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tool strip of a selected photo or sticker overlay (R.id.bitmap_tools): opacity, position and
 * crop.
 * Each tool's panel is inflated into R.id.bitmap_tool_container the first time it is opened; the
 * overlay's style remembers the tool last used (BitmapOverlayStyle.styleMode).
 */
public class BitmapToolsPanel {

    /**
     * The tools offered for bitmap overlays, in strip order.
     */
    public static final EditorToolType[] TOOLS = {EditorToolType.STYLING, EditorToolType.POSITION};

    public final EditorActivity activity;
    public final View toolsView;
    public final ViewGroup toolContainer;
    public final ArrangeToolController arrangeTools;
    /**
     * Holds the panels inflated so far; a missing key means that tool was never opened, which
     * updatePanels and hideAllPanels rely on.
     */
    public final Map<EditorToolType, View> panels = new EnumMap<>(EditorToolType.class);

    public BitmapToolsPanel(EditorActivity activity) {
        this.activity = activity;
        this.toolsView = activity.findViewById(R.id.bitmap_tools);
        this.toolContainer = activity.findViewById(R.id.bitmap_tool_container);
        this.arrangeTools = new ArrangeToolController(activity);
        // Must run after toolsView is set, since it looks up the button row inside that view.
        initTools();
    }

    public final void initTools() {
        LinearLayout buttons = toolsView.findViewById(R.id.bitmap_tools_buttons);
        for (final EditorToolType tool : TOOLS) {
            Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
            button.setText(tool.getLabel());
            button.setCompoundDrawablesWithIntrinsicBounds(0, tool.getIconRes(), 0, 0);
            // Width 0 with weight 1 splits the row evenly among the tool buttons and the crop
            // button.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            button.setOnClickListener(v -> onToolClicked(tool));
            buttons.addView(button);
        }

        // Crop has no panel in toolContainer; it opens a full-screen fragment, so it gets its own
        // button after the loop.
        Button cropButton = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        cropButton.setText(R.string.tool_crop);
        cropButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_crop_24dp, 0, 0);
        cropButton.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        cropButton.setOnClickListener(v -> showCropFragment());
        buttons.addView(cropButton);
    }

    /**
     * Opens the crop screen on the selected overlay's bitmap; Done there replaces the bitmap as
     * one undo step.
     */
    public final void showCropFragment() {
        BitmapOverlay overlay = getSelectedOverlay();
        // Nothing to crop without a selected overlay that holds a bitmap.
        if (overlay == null || overlay.getBitmap() == null) {
            return;
        }
        // Closes any open tool panel so none is left showing when the crop screen is dismissed.
        hideAllPanels();
        AnalyticsEvents.logSelectBitmapOverlayContent("Crop", overlay);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        transaction.add(R.id.fullscreen_container, ImageCropper.newInstanceForBitmapOverlay(), "tag_cropFragBitmapOverlay");
        // On the back stack, so the back button removes the crop fragment again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final BitmapOverlay getSelectedOverlay() {
        return activity.getEditorState().getSelectedBitmapOverlay();
    }

    /**
     * Tapping the open tool closes its panel; any other tool opens in its place.
     */
    public final void onToolClicked(EditorToolType tool) {
        // Inflates the panel on its first click, so the visibility check always has a view to
        // test.
        View panel = ensurePanel(tool);
        if (panel.getVisibility() == View.VISIBLE) {
            // Closing leaves styleMode as it was, so refresh still reopens this tool.
            panel.setVisibility(View.GONE);
            return;
        }
        showPanel(tool);
        BitmapOverlay overlay = getSelectedOverlay();
        if (overlay != null) {
            // Remembered on the overlay's style so that refresh can reopen this tool later.
            overlay.getStyle().setStyleMode(tool);
        }
        AnalyticsEvents.logSelectBitmapOverlayContent(tool.name(), overlay);
    }

    public final View ensurePanel(EditorToolType tool) {
        View panel = panels.get(tool);
        if (panel == null) {
            // Listeners are attached only here at creation, so reopening a panel never binds them
            // twice.
            panel = tool.inflateInto(toolContainer);
            panels.put(tool, panel);
            if (tool == EditorToolType.STYLING) {
                setupOpacityPanel(panel);
            } else if (tool == EditorToolType.POSITION) {
                arrangeTools.bindToolButtons(panel);
            }
        }
        return panel;
    }

    public final void showPanel(EditorToolType tool) {
        View panel = ensurePanel(tool);
        if (panel.getVisibility() != View.VISIBLE) {
            // Other panels are hidden only when this one is not yet visible, so at most one panel
            // is open after showPanel.
            hideAllPanels();
            panel.setVisibility(View.VISIBLE);
        }
        BitmapOverlay overlay = getSelectedOverlay();
        if (overlay != null) {
            updatePanels(overlay);
        }
    }

    public void hideAllPanels() {
        for (View panel : panels.values()) {
            panel.setVisibility(View.GONE);
        }
    }

    public void showTools(BitmapOverlay overlay) {
        // Without an overlay the strip stays as it is and is not shown.
        if (overlay == null) {
            return;
        }
        updatePanels(overlay);
        toolsView.setVisibility(View.VISIBLE);
    }

    public void hideTools() {
        toolsView.setVisibility(View.GONE);
    }

    /**
     * Reopens the overlay's last tool and shows its current values.
     */
    public void refresh(BitmapOverlay overlay) {
        if (overlay == null) {
            return;
        }
        EditorToolType tool = overlay.getStyle().getStyleMode();
        // Any other style mode opens no panel, but the values are still refreshed below.
        if (tool == EditorToolType.STYLING || tool == EditorToolType.POSITION) {
            showPanel(tool);
        }
        updatePanels(overlay);
    }

    public final void updatePanels(BitmapOverlay overlay) {
        View opacityPanel = panels.get(EditorToolType.STYLING);
        // Only the opacity panel shows overlay values, and only after it has been inflated.
        if (opacityPanel != null) {
            SeekBar seekBar = opacityPanel.findViewById(R.id.seekBar_opacity);
            TextView label = opacityPanel.findViewById(R.id.textView_opacity);
            seekBar.setProgress(overlay.getStyle().getOpacity());
            // Integer division truncates: opacity 128 gives 12800 / 255 = 50%, and 255 gives 100%.
            label.setText(overlay.getStyle().getOpacity() * 100 / 255 + "%");
        }
    }

    /**
     * One drag of the opacity bar is one undo step.
     */
    public final void setupOpacityPanel(View panel) {
        final SeekBar seekBar = panel.findViewById(R.id.seekBar_opacity);
        final TextView label = panel.findViewById(R.id.textView_opacity);
        // A maximum of 255 makes progress equal to the 0..255 opacity with no scaling.
        seekBar.setMax(255);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the pending undo step from touch-down to release of one drag.
            public OverlayPropertyChangeAction action;

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                BitmapOverlay overlay = getSelectedOverlay();
                // setProgress from updatePanels also fires this callback, with fromUser false, and
                // must not change the overlay.
                if (overlay != null && fromUser) {
                    overlay.setOpacity(progress);
                    label.setText(progress * 100 / 255 + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                BitmapOverlay overlay = getSelectedOverlay();
                // The step is opened at touch-down, before this drag's first change; with no
                // selected overlay, no step is recorded.
                action = overlay != null ? activity.getHistory().recordPropertyChange(overlay) : null;
                arrangeTools.hideGuides();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                BitmapOverlay overlay = getSelectedOverlay();
                if (action != null && overlay != null) {
                    // The overlay's state at release becomes the step's new state; resetting
                    // action keeps a later drag from reusing it.
                    action.setNewOverlay(overlay);
                }
                action = null;
                arrangeTools.showGuides();
            }
        });
    }
}
