/*
 * Drives the editor's add/edit text screen for a single TextOverlay. showOverlay loads an overlay
 * and opens the panel; for a new overlay it copies the camera transform, and for an existing one
 * it opens a property-change history action. While the panel is open, the text watcher writes each
 * edit into the overlay. commitText, or requestClose when cancelling, settles history and
 * analytics and then calls closePanel. closePanel hides the views, restores the editor layout and
 * clears the shared isNew, textOverlay and changeAction state that showOverlay set.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.ui.editor.ContextMenuAwareEditText;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Class for add text screen in editor.
 */
public class AddTextPanel {

    public View editTextPanel;
    public ContextMenuAwareEditText editText;
    public View topPanel;
    public Button alignButton;
    public Button justifyButton;
    public Button pasteButton;
    public Button fullscreen;
    /**
     * True while the open overlay was created for this session; it selects the add-versus-edit
     * branches in commit, discard, close and text fitting.
     */
    public boolean isNew;
    public TextOverlay textOverlay;
    /**
     * History action recorded when an existing overlay is opened; it is completed by commitText,
     * discarded by requestClose, and null for new overlays or after either.
     */
    public OverlayPropertyChangeAction changeAction;
    /**
     * Camera snapshot taken when a new overlay is opened, so every refit while typing uses the
     * camera as it was at that moment.
     */
    public CameraTransform cameraTransform;
    public View.OnClickListener alignClickListener = new AlignClickListener(this);
    public EditorActivity activity;
    public EditorSession editor;

    public AddTextPanel(EditorActivity activity, EditorSession editor) {
        this.activity = activity;
        this.editor = editor;
        // initViews reads this.activity, so both fields must be assigned before this call.
        this.initViews();
    }

    // Accessors used by the panel's listener classes.
    public static TextOverlay getTextOverlay(AddTextPanel panel) {
        return panel.textOverlay;
    }

    public static void pasteClipboard(AddTextPanel panel) {
        panel.pasteClipboard();
    }

    public static boolean isTextEmpty(AddTextPanel panel) {
        return panel.isTextEmpty();
    }

    public static EditorSession getEditorSession(AddTextPanel panel) {
        return panel.editor;
    }

    public static CameraTransform getCameraTransform(AddTextPanel panel) {
        return panel.cameraTransform;
    }

    public static void cancelAnimator(AddTextPanel panel, ObjectAnimator animator, View view) {
        panel.cancelAnimator(animator, view);
    }

    public static void closePanel(AddTextPanel panel, Runnable onHidden) {
        panel.closePanel(onHidden);
    }

    public void refreshPanel() {
        Button pasteButton = this.pasteButton;
        boolean hasClipboardContent = ClipboardHelper.hasClipboardContent(this.activity);
        // 8 and 0 are View.GONE and View.VISIBLE, so the paste button shows only when the
        // clipboard has content.
        byte visibility = 8;
        if (hasClipboardContent) {
            visibility = 0;
        }

        pasteButton.setVisibility(visibility);
        if (this.editTextPanel.getVisibility() == 0) {
            // The keyboard is reopened after a 100 ms delay, and only while the text panel is
            // showing.
            this.editText.postDelayed(new Runnable() {
                public void run() {
                    DensityUtils.showKeyboard(AddTextPanel.this.editText);
                }
            }, 100L);
        }

    }

    public void focusEditText() {
        if (this.editText != null) {
            this.editText.requestFocus();
        }

    }

    /**
     * Looks up the panel views and attaches their listeners; each call adds another text watcher,
     * so it runs once from the constructor.
     */
    public void initViews() {
        this.editTextPanel = this.activity.findViewById(R.id.addText_panel_editText);
        this.editText = (ContextMenuAwareEditText)this.activity.findViewById(R.id.addText_editText);
        this.editText.setTextContextListener(new TextContextListener(this));
        this.editText.addTextChangedListener(new OverlayTextWatcher());
        this.topPanel = this.activity.findViewById(R.id.panel_addtext_top);
        View guideBackground = this.topPanel.findViewById(R.id.btn_addtext_done_guide_bg);
        ObjectAnimator guideAnimator;
        if (OnboardingHelper.isOnboardingEnabled()) {
            guideAnimator = OnboardingHelper.pulseView(guideBackground);
        } else {
            // A null animator is accepted later because cancelAnimator ignores null.
            guideAnimator = null;
        }

        Button cancelButton = (Button)this.topPanel.findViewById(R.id.btn_addtext_cancel);
        cancelButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_24dp, 0, 0);
        View quitOnboardingButton = this.topPanel.findViewById(R.id.quit_onboarding_btn_add_text_scr);
        cancelButton.setOnClickListener(new CancelClickListener2(this));
        // During onboarding the cancel button is swapped for a quit button; confirming the quit
        // disables onboarding, restores the cancel button and stops the pulsing guide behind the
        // done button.
        if (OnboardingHelper.isOnboardingEnabled()) {
            cancelButton.setVisibility(8);
            quitOnboardingButton.setVisibility(0);
            quitOnboardingButton.setOnClickListener(view -> {
                AnalyticsEvents.logRawEvent("a_guideAddTextScreenQuitTap");
                new ConfirmDialogBuilder(this.activity).setTitle(R.string.gen_warning).setMessage(R.string.gen_are_you_sure)
                        .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                    OnboardingHelper.disableOnboarding();
                    quitOnboardingButton.setVisibility(8);
                    cancelButton.setVisibility(0);
                    this.cancelAnimator(guideAnimator, guideBackground);
                    AnalyticsEvents.logRawEvent("a_guideAddTextScreenQuitYes");
                }).setNegativeButton(R.string.gen_no, (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideAddTextScreenQuitNo")).show();
            });
        } else {
            cancelButton.setVisibility(0);
            quitOnboardingButton.setVisibility(8);
        }

        this.alignButton = (Button)this.topPanel.findViewById(R.id.btn_addtext_align);
        this.alignButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_format_align_left_24dp, 0, 0);
        this.alignButton.setOnClickListener(this.alignClickListener);
        this.justifyButton = (Button)this.topPanel.findViewById(R.id.btn_addtext_justify);
        if (Capability.isJustifySupported()) {
            this.justifyButton.setVisibility(0);
            this.justifyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_format_align_justify_24dp, 0, 0);
            this.justifyButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    AddTextPanel.this.justifyButton.setSelected(!AddTextPanel.this.justifyButton.isSelected());
                    // textOverlay is null while no overlay is loaded, so the toggle then changes
                    // only the button state.
                    if (AddTextPanel.this.textOverlay != null) {
                        AddTextPanel.this.textOverlay.setFlagAndRender(AddTextPanel.this.justifyButton.isSelected());
                    }

                    AnalyticsEvents.logRawEvent("a_add_text_justify_tap");
                }
            });
        } else {
            this.justifyButton.setVisibility(8);
        }

        this.pasteButton = (Button)this.topPanel.findViewById(R.id.btn_addtext_paste);
        this.pasteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_content_paste_24dp, 0, 0);
        this.pasteButton.setOnClickListener(new PasteClickListener(this));
        this.fullscreen = (Button)this.topPanel.findViewById(R.id.btn_addtext_fullscreen);
        this.fullscreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fullscreen_24dp, 0, 0);
        this.fullscreen.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                // The line limit doubles as the toggle state: collapseFullscreen sets it to 2 and
                // expandFullscreen raises it to Integer.MAX_VALUE.
                if (AddTextPanel.this.editText.getMaxLines() == 2) {
                    AddTextPanel.this.expandFullscreen();
                    SelectionTooltipHelper.markSeen("addTextFullscreenBtn");
                } else {
                    AddTextPanel.this.collapseFullscreen(true);
                }

                AddTextPanel.this.editTextPanel.requestLayout();
                AddTextPanel.this.editTextPanel.invalidate();
                AnalyticsEvents.logRawEvent("a_add_text_fullscreen_tap");
            }
        });
        View fullscreenBadge = this.topPanel.findViewById(R.id.badge_new_addtext_fullscreen);
        byte badgeVisibility;
        // The "new" badge stays visible until the fullscreen button has been used, because the
        // click handler marks the same key as seen.
        if (SelectionTooltipHelper.isNew("addTextFullscreenBtn")) {
            badgeVisibility = 0;
        } else {
            badgeVisibility = 8;
        }

        fullscreenBadge.setVisibility(badgeVisibility);
        Button doneButton = (Button)this.topPanel.findViewById(R.id.btn_addtext_done);
        doneButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle_24dp, 0, 0);
        // The done listener receives the pulse animator and its background so it can stop the
        // onboarding guide.
        doneButton.setOnClickListener(new DoneClickListener2(this, guideAnimator, guideBackground));
    }

    public final boolean isTextEmpty() {
        return this.editText.getText().length() == 0;
    }

    public boolean isPanelVisible() {
        boolean visible;
        if (this.editTextPanel.getVisibility() == 0) {
            visible = true;
        } else {
            visible = false;
        }

        return visible;
    }

    /**
     * onHidden runs on the edit text's handler once the keyboard result arrives, but not for
     * result code 2. The views are hidden immediately without waiting for that result.
     */
    public final void hideKeyboard(final Runnable onHidden) {
        DensityUtils.hideKeyboard(this.editText, new ResultReceiver(this.editText.getHandler()) {
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode != 2) {
                    if (onHidden != null) {
                        onHidden.run();
                    }
                }

            }
        });
        this.topPanel.setVisibility(8);
        this.editTextPanel.setVisibility(8);
        AbstractOverlay activeOverlay = this.editor.getOverlayManager().getActiveOverlay();
        if (activeOverlay != null) {
            // The overlay's handles are enabled and it is unlocked so the editor redraws it and it
            // can be selected again.
            activeOverlay.getCurrentState().setHandlesEnabled(true);
            this.activity.getEditorView().invalidate();
            activeOverlay.setLocked(false);
        }

        this.editor.getToolsPanel().onPanelHidden();
        // Re-announcing the current selection lets the editor rebuild its state now that the panel
        // is gone.
        this.editor.onSelectionChanged(this.editor.getOverlayManager().getSelectedOverlay());
    }

    public final void expandFullscreen() {
        // The line limit is lifted first so the taller field can show all lines.
        this.editText.setMaxLines(2147483647);
        final ViewGroup.LayoutParams layoutParams = this.editText.getLayoutParams();
        // Animates the height over 300 ms from its current value to the root view height minus one
        // panel button height; for example, root 1920 px and button 144 px give a target of 1776
        // px.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.editText.getMeasuredHeight(), this.activity.findViewById(R.id.root_view).getMeasuredHeight() - this.activity.getResources().getDimensionPixelSize(R.dimen.editor_panel_button_height)});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (Integer)animation.getAnimatedValue();
                AddTextPanel.this.editText.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(300L);
        animator.start();
        this.fullscreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fullscreen_exit_24dp, 0, 0);
    }

    public void commitText(String finishCase) {
        // When the text is empty the overlay has already been removed and history and analytics
        // are skipped, but the overlay is still refreshed and the panel still closes.
        if (!this.discardIfEmpty(finishCase)) {
            if (this.isNew) {
                // The index size - 1 relies on the new overlay being last in the editor's overlay
                // list.
                this.activity.getHistory().recordAdd(this.textOverlay, this.activity.getEditorState().getOverlays().size() - 1);
            } else if (this.changeAction != null) {
                // Completes the action opened in showOverlay with the edited overlay and clears
                // the field so a later close cannot reuse it.
                this.changeAction.setNewOverlay(this.textOverlay);
                this.changeAction = null;
            }

            if (!OnboardingHelper.isOnboardingEnabled()) {
                this.editor.getToolsPanel().onTextCommitted();
            }

            AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_TEXT);
            AnalyticsEvents.logAddedTextInfo(this.textOverlay);
            String event;
            if (this.isNew) {
                event = finishCase + " new";
            } else {
                event = finishCase + " edit";
            }

            // Logged as the finish case plus " new" or " edit"; for example, "x" from a new
            // overlay becomes "x new".
            AnalyticsEvents.logAddTextFinishCase(event);
        }

        this.editor.refreshOverlay(this.textOverlay);
        // Only for new overlays containing Cyrillic: the style format is switched to
        // EditorTool.FORMAT if it differs, and the font panel is filtered to Cyrillic-capable
        // fonts.
        if (this.isNew && CyrillicDetector.containsCyrillic(this.textOverlay.getText())) {
            if (this.textOverlay.getStyle().getFormat() != EditorTool.FORMAT) {
                this.textOverlay.getStyle().setFormat(EditorTool.FORMAT);
                this.editor.refreshOverlay(this.textOverlay);
            }

            this.editor.getFontPanel().onFontCategoryChosen(FontUtils.FontFilter.ALL_LANG_CYRILLIC);
        }

        this.closePanel((Runnable)null);
    }

    /**
     * Without animation the height returns to WRAP_CONTENT (-2) at once, which is how closePanel
     * resets the field. With animation it shrinks over 300 ms by the editor view's measured
     * height; for example, 1776 - 1200 gives 576 px.
     */
    public final void collapseFullscreen(boolean animate) {
        this.editText.setMaxLines(2);
        final ViewGroup.LayoutParams layoutParams = this.editText.getLayoutParams();
        if (!animate) {
            layoutParams.height = -2;
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.editText.getMeasuredHeight(), this.editText.getMeasuredHeight() - this.activity.getEditorView().getMeasuredHeight()});
            animator.addUpdateListener(animation -> {
                layoutParams.height = (Integer)animation.getAnimatedValue();
                this.editText.setLayoutParams(layoutParams);
            });
            animator.addListener(new FullscreenCollapseListener(this, layoutParams));
            animator.setDuration(300L);
            animator.start();
        }

        this.fullscreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fullscreen_24dp, 0, 0);
    }

    /**
     * Does nothing unless the animator is running; when it stops one, it also hides the view it
     * was pulsing.
     */
    public final void cancelAnimator(ObjectAnimator animator, View view) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            view.setVisibility(8);
        }

    }

    /**
     * Appends the clipboard text after the existing text rather than at the cursor; for example,
     * "Hi" plus " there" gives "Hi there". setText fires the text watcher, so the overlay updates
     * too. A null clipboard leaves the text unchanged.
     */
    public final void pasteClipboard() {
        CharSequence clipboardText = ClipboardHelper.getClipboardText(this.activity);
        if (clipboardText == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(this.editText.getText().toString());
        builder.append(clipboardText.toString());
        this.editText.setText(builder.toString());
    }

    /**
     * Returns true after removing an empty overlay. A delete is recorded in history only for an
     * edited overlay with an open change action, and its index is read before the removal. A new
     * overlay is removed without history because no add was ever recorded. The log reads like "x -
     * empty text new".
     */
    public final boolean discardIfEmpty(String finishCase) {
        boolean discarded;
        if (this.isTextEmpty()) {
            if (!this.isNew && this.changeAction != null) {
                this.activity.getHistory().recordDelete(this.textOverlay, this.activity.getEditorState().indexOfOverlay(this.textOverlay));
            }

            this.editor.getOverlayManager().removeOverlay(this.textOverlay);
            StringBuilder builder = new StringBuilder();
            builder.append(finishCase);
            builder.append(" - empty text ");
            String mode;
            if (this.isNew) {
                mode = "new";
            } else {
                mode = "edit";
            }

            builder.append(mode);
            AnalyticsEvents.logAddTextFinishCase(builder.toString());
            discarded = true;
        } else {
            discarded = false;
        }

        return discarded;
    }

    public void showOverlay(TextOverlay overlay, boolean isNew) {
        this.isNew = isNew;
        this.textOverlay = overlay;
        // New overlays get a camera copy for fitting, while existing ones get a history snapshot
        // that can be committed or rolled back.
        if (isNew) {
            this.cameraTransform = overlay.getTransform().getCamera().copy();
        } else {
            this.changeAction = this.activity.getHistory().recordPropertyChange(overlay);
        }

        // textOverlay is assigned before loading, so the setText inside loadOverlay passes through
        // the watcher into this same overlay.
        this.loadOverlay(overlay);
        this.topPanel.setVisibility(0);
        this.editTextPanel.setVisibility(0);
        // A new PanelLayoutChangeListener is added on every call.
        this.editTextPanel.addOnLayoutChangeListener(new PanelLayoutChangeListener(this));
        DensityUtils.showKeyboard(this.editText);
    }

    /**
     * Maps the style's alignment to edit-text gravity and the align button icon. 17 is
     * Gravity.CENTER and 16 is CENTER_VERTICAL, and unknown values fall back to left alignment.
     */
    public final void updateAlignment(TextOverlay overlay) {
        int drawable;
        switch(overlay.getStyle().getLayoutAlign()) {
        case ALIGN_CENTER:
            this.editText.setGravity(17);
            drawable = R.drawable.ic_format_align_center_24dp;
            break;
        case ALIGN_NORMAL:
            this.editText.setGravity(Gravity.START | 16);
            drawable = R.drawable.ic_format_align_left_24dp;
            break;
        case ALIGN_OPPOSITE:
            this.editText.setGravity(Gravity.END | 16);
            drawable = R.drawable.ic_format_align_right_24dp;
            break;
        default:
            this.editText.setGravity(Gravity.START | 16);
            drawable = R.drawable.ic_format_align_left_24dp;
        }

        this.alignButton.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
    }

    public final void closePanel(Runnable onHidden) {
        // Collapsing without animation first means the next opening starts at two lines with
        // wrap-content height.
        this.collapseFullscreen(false);
        this.hideKeyboard(onHidden);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.activity.getEditorView().getLayoutParams();
        layoutParams.bottomMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.editor_view_margin_bottom);
        layoutParams.topMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.editor_view_margin_top);
        // Returns to overlay tools if something is still selected, otherwise to the main tools.
        if (this.editor.getOverlayManager().getSelectedOverlay() != null) {
            this.editor.getToolsPanel().showOverlayTools();
        } else {
            this.editor.getToolsPanel().showMainTools();
        }

        this.isNew = false;
        this.textOverlay = null;
        this.changeAction = null;
        // On the onboarding add-text step, closing advances to the tools-panel demo. The active
        // overlay is selected first if nothing is selected.
        if (OnboardingHelper.isOnboardingEnabled() && "EDITOR_ADD_TEXT_SCREEN".equals(OnboardingHelper.getOnBoardingState())) {
            OnboardingHelper.setOnBoardingState("EDITOR_TOOLS_PANEL_DEMO");
            if (this.editor.getOverlayManager().getSelectedOverlay() == null) {
                this.editor.getOverlayManager().selectOverlay(this.editor.getOverlayManager().getActiveOverlay());
            }

            this.activity.runOnboardingStep();
        }

    }

    public void requestClose(final String finishCase) {
        // Cancelling a new overlay asks for confirmation: "yes" hands finishCase to
        // TextSaveClickListener, and "no" leaves the panel open.
        if (this.isNew) {
            (new ConfirmDialogBuilder(this.activity)).setTitle(R.string.gen_warning).setMessage(R.string.gen_are_you_sure_close).setPositiveButton(R.string.gen_yes, new TextSaveClickListener(this, finishCase)).setNegativeButton(R.string.gen_no, null).show();
        } else {
            if (this.changeAction != null) {
                // An edit is rolled back by copying the snapshot back into the overlay and
                // dropping the history action, so no change remains in history.
                this.textOverlay.copyFrom(this.changeAction.getPreviousOverlay());
                this.activity.getHistory().discard(this.changeAction);
                this.changeAction = null;
            }

            AnalyticsEvents.logAddTextFinishCase(finishCase + " - edit text");
            this.closePanel((Runnable)null);
        }

    }

    public final void loadOverlay(TextOverlay overlay) {
        this.editText.setText(overlay.getText());
        // Places the cursor after the loaded text.
        this.editText.setSelection(this.editText.getText().length());
        this.updateAlignment(overlay);
        // The justify state is synced only when the button is shown, which depends on
        // Capability.isJustifySupported.
        if (this.justifyButton.getVisibility() == 0) {
            this.justifyButton.setSelected(overlay.getStyle().hasJustification());
        }

    }

    /**
     * Pushes the edit text's full content into the current overlay after every change, ignoring
     * changes while no overlay is loaded.
     */
    private class OverlayTextWatcher implements TextWatcher {
        private OverlayTextWatcher() {
        }

        public final void applyText(String text) {
            if (AddTextPanel.this.textOverlay != null) {
                if (AddTextPanel.this.isNew) {
                    // New overlays are refit on each keystroke using the screen margin, the
                    // default text size and the camera snapshot; existing overlays only take the
                    // new text.
                    OverlayFitUtils.fitTextOverlay(AddTextPanel.this.textOverlay, text, AddTextPanel.this.activity.getResources().getDimensionPixelSize(R.dimen.text_fit_screen_margin), TextOverlayStyle.DEFAULT_TEXT_SIZE, AddTextPanel.this.cameraTransform);
                } else {
                    OverlayFitUtils.setOverlayText(AddTextPanel.this.textOverlay, text);
                }

            }
        }

        public void afterTextChanged(Editable editable) {
            // Reads the whole text from the edit text rather than from the Editable argument.
            this.applyText(AddTextPanel.this.editText.getText().toString());
        }

        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    }
}
