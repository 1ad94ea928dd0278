package unnamed;

import android.os.Bundle;
import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.SvgOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * The editor screen's UI hub. It creates and owns the top bar, the text-entry panel, the tool
 * strips for text, shape and bitmap overlays, and the tools panel that holds those strips, and it
 * switches between them as the selection changes.
 */
public class EditorSession {

    /**
     * Reserved for observers of the top bar's overlay actions; the top bar only stores it.
     */
    public interface OverlayListener {
    }

    public final EditorActivity activity;
    public final EditorToolbar topBar;
    public final AddTextPanel textEditor;
    public final TextToolsController textTools;
    public final ToolPanelController svgTools;
    public final BitmapToolsPanel bitmapTools;
    public final ToolsPanel toolsPanel;
    public final OverlayManager overlayManager;

    public EditorSession(EditorActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.overlayManager = new OverlayManager();
        this.toolsPanel = new ToolsPanel();
        this.topBar = new EditorToolbar(activity, this, savedInstanceState);
        this.textEditor = new AddTextPanel(activity, this);
        this.textTools = new TextToolsController(activity);
        this.svgTools = new ToolPanelController(activity);
        this.bitmapTools = new BitmapToolsPanel(activity);
    }

    public EditorState getEditorState() {
        return activity.getEditorState();
    }

    public EditorToolbar getTopBar() {
        return topBar;
    }

    public AddTextPanel getTextEditor() {
        return textEditor;
    }

    public ToolsPanel getToolsPanel() {
        return toolsPanel;
    }

    /**
     * Same tools panel as getToolsPanel.
     */
    public ToolsPanel getPanel() {
        return toolsPanel;
    }

    /**
     * Same tools panel as getToolsPanel.
     */
    public ToolsPanel getToolPanel() {
        return toolsPanel;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public OverlayManager getSelection() {
        return overlayManager;
    }

    public TextToolsController getTextPanel() {
        return textTools;
    }

    /**
     * The font list lives in the text tools' format panel.
     */
    public TextToolsController getFontPanel() {
        return textTools;
    }

    /**
     * The text tools, which open the mask brush and hear when it closes.
     */
    public TextToolsController getToolBar() {
        return textTools;
    }

    public ToolPanelController getSvgPanel() {
        return svgTools;
    }

    public BitmapToolsPanel getBitmapPanel() {
        return bitmapTools;
    }

    /**
     * The background image is replaced through the top bar, which records the change in history.
     */
    public EditorToolbar getImageHolder() {
        return topBar;
    }

    /**
     * Shows the tool strip that fits the overlay's type and hides the other two. A null overlay
     * hides all strips.
     */
    public void showOverlayTools(AbstractOverlay overlay) {
        if (overlay instanceof TextOverlay) {
            svgTools.hideTools();
            bitmapTools.hideTools();
            textTools.showTextTools((TextOverlay) overlay);
        } else if (overlay instanceof SvgOverlay) {
            textTools.hideTextTools();
            bitmapTools.hideTools();
            svgTools.showOverlayTools((SvgOverlay) overlay);
        } else if (overlay instanceof BitmapOverlay) {
            textTools.hideTextTools();
            svgTools.hideTools();
            bitmapTools.showTools((BitmapOverlay) overlay);
        } else {
            hideAllTools();
            return;
        }
        topBar.showOverlayMore();
    }

    public final void hideAllTools() {
        textTools.hideTextTools();
        svgTools.hideTools();
        bitmapTools.hideTools();
        topBar.hideOverlayMore();
    }

    /**
     * Reopens the tool the overlay was last edited with.
     */
    public void bindOverlay(AbstractOverlay overlay) {
        if (overlay instanceof TextOverlay) {
            textTools.restoreLastTool((TextOverlay) overlay);
        } else if (overlay instanceof SvgOverlay) {
            svgTools.refreshToolsFor((SvgOverlay) overlay);
        } else if (overlay instanceof BitmapOverlay) {
            bitmapTools.refresh((BitmapOverlay) overlay);
        }
    }

    /**
     * Closes whatever submenu of the top bar is open.
     */
    public void closeToolbar() {
        topBar.hideSubmenus();
    }

    /**
     * Prepares the screen for typing: no submenu and no tools panel.
     */
    public void enterEditMode() {
        topBar.hideSubmenus();
        toolsPanel.hidePanel();
    }

    /**
     * Brings the tools in line with the given selection: the overlay's tools, or none.
     */
    public void onSelectionChanged(AbstractOverlay overlay) {
        closeToolbar();
        if (overlay != null) {
            toolsPanel.showPanel();
            bindOverlay(overlay);
            showOverlayTools(overlay);
        } else {
            toolsPanel.hidePanel();
        }
    }

    /**
     * Redraws the overlay and, when it is the selected one, refreshes its tools.
     */
    public void refreshOverlay(TextOverlay overlay) {
        if (overlay == null) {
            return;
        }
        overlay.notifyChanged();
        if (activity.getEditorView() != null) {
            activity.getEditorView().invalidate();
        }
        if (overlay == getEditorState().getSelectedOverlay()) {
            bindOverlay(overlay);
        }
    }

    /**
     * Called when the activity is destroyed. A pending preview is dropped only when the editor is
     * really closing; after a recreation the new top bar resumes it.
     */
    public void destroy() {
        if (activity.isFinishing()) {
            topBar.stopPreview();
        } else if (topBar.recentPhotosAdapter != null) {
            topBar.recentPhotosAdapter.release();
        }
        FeedbackPlayer.flushPending();
    }

    /**
     * The overlay the user is working on: the one open in the text editor, else the selected one,
     * else the topmost (most recently added) overlay.
     */
    public class OverlayManager {

        public AbstractOverlay getActiveOverlay() {
            if (textEditor != null && textEditor.textOverlay != null) {
                return textEditor.textOverlay;
            }
            AbstractOverlay selected = getEditorState().getSelectedOverlay();
            if (selected != null) {
                return selected;
            }
            int count = getEditorState().getOverlays().size();
            return count > 0 ? getEditorState().getOverlays().get(count - 1) : null;
        }

        public AbstractOverlay getSelectedOverlay() {
            return getEditorState().getSelectedOverlay();
        }

        public void selectOverlay(AbstractOverlay overlay) {
            getEditorState().selectOverlay(overlay);
        }

        public void removeOverlay(AbstractOverlay overlay) {
            getEditorState().removeOverlay(overlay);
        }

        /**
         * Clears the selection; the selection listener then closes the overlay tools.
         */
        public void clear() {
            getEditorState().clearSelection();
        }
    }

    /**
     * The area under the canvas that holds the tool strips of the selected overlay
     * (R.id.tools_panel).
     */
    public class ToolsPanel {

        public View getPanelView() {
            return activity.findViewById(R.id.tools_panel);
        }

        public boolean isPanelVisible() {
            View panel = getPanelView();
            return panel != null && panel.getVisibility() == View.VISIBLE;
        }

        public void showPanel() {
            View panel = getPanelView();
            if (panel != null) {
                panel.setVisibility(View.VISIBLE);
            }
        }

        public void hidePanel() {
            View panel = getPanelView();
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
            hideAllTools();
        }

        /**
         * Opens the panel on the selected overlay's tools.
         */
        public void expand() {
            showOverlayTools();
        }

        /**
         * Closes every open tool panel inside the strips; the strips themselves stay.
         */
        public void reset() {
            textTools.hideAllPanels();
            svgTools.hideAllPanels();
            bitmapTools.hideAllPanels();
        }

        public void showOverlayTools() {
            AbstractOverlay selected = getEditorState().getSelectedOverlay();
            if (selected == null) {
                showMainTools();
                return;
            }
            showPanel();
            EditorSession.this.showOverlayTools(selected);
        }

        /**
         * Nothing selected: only the bottom bar with its add and background buttons.
         */
        public void showMainTools() {
            hidePanel();
        }

        /**
         * The text-entry panel went away: the top and bottom bars come back.
         */
        public void onPanelHidden() {
            topBar.showTopPanel();
        }

        /**
         * After the first text is added, the long-press hint of the plus button is offered.
         */
        public void onTextCommitted() {
            topBar.showLongPressHint();
        }

        /**
         * Back from another screen (e.g. after installing fonts): the font lists are reloaded.
         */
        public void refresh() {
            textTools.reloadFontCategories();
            textTools.refreshFormatPanel();
        }

        /**
         * Refreshes the panels of the given overlay after it changed outside them.
         */
        public void refresh(AbstractOverlay overlay) {
            if (overlay instanceof TextOverlay) {
                update((TextOverlay) overlay);
            } else if (overlay instanceof SvgOverlay) {
                svgTools.updatePanels((SvgOverlay) overlay);
            } else if (overlay instanceof BitmapOverlay) {
                bitmapTools.refresh((BitmapOverlay) overlay);
            }
        }

        public void update(TextOverlay overlay) {
            if (overlay != null) {
                textTools.updateAllPanels(overlay);
            }
        }
    }
}
