/*
 * Wires the editor's top and bottom toolbars to the editor state. Setup methods called from the
 * constructor look up the panel views, attach click handlers and build popup menus whose items
 * carry R.id values for separate listener classes. The bottom submenus (add-overlay buttons,
 * background change, background tools, adjustment container) are meant to show one at a time:
 * opening one hides the others, and closing plays a slide-down animation whose end listener sets
 * the view to GONE. Background edits such as color, bitmap and adjustments go through EditorState
 * and are recorded in the activity's history with before and after values. Preview passes through
 * an interstitial ad, and the ad's dismissal opens the save/share fragment.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.ui.WrappingListPopupWindow;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.bg.AdjustProjData;
import com.next.atextxt.bg.BgTools;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.EditorView;

public class EditorToolbar {

    /**
     * Slide animations come in up/down pairs, one pair per submenu. Only the down ones carry an
     * end listener, which sets their submenu to GONE once the slide finishes. Separate instances
     * per submenu keep each end listener tied to a single view, even where the resource is the
     * same.
     */
    public final Animation rotateLeftAnim;
    public final Animation rotateRightAnim;
    public final Animation panelSlideUpAnim;
    public final Animation panelSlideDownAnim;
    public final Animation subSlideUpAnim;
    public final Animation subSlideDownAnim;
    public final Animation submenuSlideDownAnim;
    public final Animation submenuSlideUpAnim;

    /**
     * Loader callbacks for the recent-photos strip. It stays null until the background change
     * submenu is first opened, is replaced on every setupBackgroundPanel call, and is released in
     * stopPreview.
     */
    public MediaLoaderCallbacks recentPhotosAdapter;
    public EditorActivity editorActivity;
    public View topPanel;
    public View btnUp;
    public View btnMore;
    public View btnOverlayMore;

    public View bottomPanel;
    public View btnShowAddOverlay;
    public View bottomPanelHint;
    public View bgChangeSubmenu;
    public View addOverlayButtons;
    public View bgToolButtons;
    public ViewGroup bgToolContainer;
    public EditorSession editorSession;
    public EditorSession.OverlayListener listener;
    /**
     * Snapshot of the background adjustment, taken when the adjust tool opens. Done records it as
     * the history "before" value and Cancel (through hideBgTools) writes it back. It is null when
     * no adjust session is open, and both paths check for that.
     */
    public AdjustProjData savedAdjustData = null;

    public EditorToolbar(EditorActivity editorActivity,
                         EditorSession session,
                         Bundle savedInstanceState) {
        this.editorActivity = editorActivity;
        this.editorSession = session;

        // The setup calls must run in this order, because setupToolButtons and
        // setupAddOverlayButtons search inside bgToolButtons and addOverlayButtons, which
        // setupBottomPanel assigns. The animations are loaded only afterwards. That works because
        // the click handlers read the animation fields at click time, not during setup.
        setupTopPanel();
        setupBottomPanel();
        setupToolButtons();
        setupAddOverlayButtons();

        // After recreation, pick up a preview ad that is still pending
        if (savedInstanceState != null && InterstitialAdManager2.getInstance().getListenerFor("editor_preview") != null) {
            new PreviewTask().resume();
        }

        // rotateLeft turns the add button when the add-overlay submenu opens, and rotateRight
        // turns it back when the submenu closes or is hidden.
        rotateLeftAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_btn_rotate_left);
        rotateRightAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_btn_rotate_right);

        panelSlideUpAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_up);

        panelSlideDownAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_down);
        // Setting GONE only at the end of the slide keeps the submenu drawn while it slides out.
        // Until then its visibility still reads VISIBLE, so a second toggle during the slide takes
        // the closing branch again.
        panelSlideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addOverlayButtons.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        subSlideUpAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_up);

        subSlideDownAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_down);
        // Same deferred GONE for the background tool buttons. toggleBgToolMenu and onBackPressed
        // decide open or closed from this view's visibility.
        subSlideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgToolButtons.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        submenuSlideUpAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_up);

        submenuSlideDownAnim = AnimationUtils.loadAnimation(AddTextApplication.getInstance(), R.anim.editor_panel_slide_down);
        // Same deferred GONE for the background change submenu, whose visibility
        // toggleBgChangeMenu and onBackPressed test.
        submenuSlideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgChangeSubmenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Looks up the top panel and its buttons. Most lookups are dereferenced at once, so the
     * activity layout must contain these ids; only btnOverlayMore is null-checked later.
     */
    public final void setupTopPanel() {
        topPanel = editorActivity.findViewById(R.id.top_panel);

        btnUp = topPanel.findViewById(R.id.btn_up);
        btnUp.setOnClickListener(new UpButtonClickListener(this));

        btnMore = topPanel.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditMenu(v);
            }
        });

        // The undo button starts disabled. Next, the history listener is installed with the
        // button, and then the current state is read once from canUndo, so the button matches
        // whatever history the activity already holds.
        final View btnUndo = topPanel.findViewById(R.id.btn_undo);
        btnUndo.setEnabled(false);
        btnUndo.setOnClickListener(new UndoClickListener(this));

        editorActivity.getHistory().setListener(new UndoStateListener(this, btnUndo));

        btnUndo.setEnabled(editorActivity.getHistory().canUndo());

        final View btnAdd = topPanel.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPopup(btnAdd);
            }
        });

        // A long press skips the popup and adds a text overlay directly, with its own analytics
        // source string.
        btnAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                addTextOverlay("TOP_ADD_POPUP Long tap");
                return true;
            }
        });

        ImageView btnAd = topPanel.findViewById(R.id.btn_ad);
        btnAd.setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_nAdEditorToolbarBtnTap");
            showAdDialog();
        });
        // If the native ad for the "editor_toolbar" touchpoint is already loaded, the button shows
        // at once. Otherwise setAdButtonState hides it and starts a load.
        if (NativeAdManager.getInstance().isLoaded("editor_toolbar")) {
            btnAd.setVisibility(View.VISIBLE);
        } else {
            setAdButtonState(btnAd);
        }

        btnOverlayMore = topPanel.findViewById(R.id.btn_overlay_more);
        btnOverlayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlayMenu(btnOverlayMore);
            }
        });

        View btnSaveShare = topPanel.findViewById(R.id.btn_to_save_share);
        btnSaveShare.setOnClickListener(new SaveShareClickListener(this));
    }

    /**
     * Shows the ad dialog under a fixed fragment tag, then attaches a ToolbarAdDialogListener that
     * holds this toolbar.
     */
    public final void showAdDialog() {
        ToolbarAdDialog dialog = new ToolbarAdDialog();
        dialog.show(editorActivity.getSupportFragmentManager(), "editoryToolbarAdDialog_tag");
        dialog.setListener(new ToolbarAdDialogListener(this));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's slot in the top bar while the load runs. The
     * load listener is given both the toolbar and the button.
     */
    public final void setAdButtonState(ImageView btnAd) {
        btnAd.setVisibility(View.INVISIBLE);
        NativeAdManager.getInstance().load("editor_toolbar", editorActivity, new ToolbarAdLoadListener(this, btnAd));
    }

    /**
     * The order matters. Stats are logged from the current overlays, and the selection is cleared
     * so the preview starts with nothing selected. Then the interstitial is requested with a
     * PreviewTask, whose onDismiss opens the save/share fragment. The fragment is never added
     * directly here.
     */
    public void prepareForPreview() {
        logTextStats();

        editorSession.getSelection().clear();

        if (OnboardingHelper.isOnboardingEnabled()) {
            OnboardingHelper.setOnBoardingState("PREVIEW_SAVE_IMAGE_FOCUS");
        }

        FeedbackPlayer.prepare(editorSession.getEditorState());

        InterstitialAdManager2.getInstance().show("editor_preview", AddTextApplication.getInstance(), new PreviewTask());
    }

    /**
     * Drops the manager's listener for the "editor_preview" touchpoint. It also releases the
     * recent-photos loader callbacks, but only if the background panel was ever set up.
     */
    public void stopPreview() {
        InterstitialAdManager2.getInstance().resetListener("editor_preview");

        if (recentPhotosAdapter != null) {
            recentPhotosAdapter.release();
        }
    }

    /**
     * Adds the save/share preview over the fullscreen container. The transaction goes on the back
     * stack, so Back removes the preview.
     */
    public final void showSaveShareFragment() {
        SaveSharePreviewFragment fragment = new SaveSharePreviewFragment();

        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fullscreen_container, fragment, "tag_saveShareFragBackground");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Builds the popup for the selected overlay. The last argument of each item is an R.id value
     * that OverlayMenuClickListener uses to tell the items apart.
     */
    public final void showOverlayMenu(View anchor) {
        ArrayAdapter<OptionsMenuAdapter.OptionsMenuItem> arrayAdapter = new OptionsMenuAdapter(editorActivity);
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_flip_horizontal_24dp,
                editorActivity.getString(R.string.flip_horizontally),
                null,
                true,
                R.id.editor_item_popup_flip_horizontal));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_flip_vertical_24dp,
                editorActivity.getString(R.string.flip_vertically),
                null,
                true,
                R.id.editor_item_popup_flip_vertical));

        // The lock entry offers whichever action fits. It shows lock when a selected overlay is
        // unlocked, and unlock otherwise, which includes the case where nothing is selected.
        AbstractOverlay selectedOverlay = editorSession.getEditorState().getSelectedOverlay();
        if (selectedOverlay != null && !selectedOverlay.isLocked()) {
            arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_lock_outline_24dp,
                    editorActivity.getString(R.string.layer_lock),
                    null,
                    true,
                    R.id.editor_item_popup_layer_lock));
        } else {
            arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_lock_open_24dp,
                    editorActivity.getString(R.string.layer_unlock),
                    null,
                    true,
                    R.id.editor_item_popup_layer_unlock));
        }

        // Layer-order items appear only when there are at least two overlays; with a single
        // overlay there is nothing to move past.
        if (editorActivity.getEditorState().getOverlays().size() > 1) {
            arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_flip_to_back_24dp,
                    editorActivity.getString(R.string.layer_move_down),
                    null,
                    true,
                    R.id.editor_item_popup_to_back));
            arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_flip_to_front_24dp,
                    editorActivity.getString(R.string.layer_move_up),
                    null,
                    true,
                    R.id.editor_item_popup_to_front));
        }

        WrappingListPopupWindow.Builder builder = WrappingListPopupWindow.builder(editorActivity);
        builder.setAnchorView(anchor);
        builder.setAdapter(arrayAdapter);
        builder.setOnItemClickListener(new OverlayMenuClickListener(this));

        builder.show();
    }

    /**
     * Emits one set of events per text overlay and skips all other overlay types. For 3D-enabled
     * text, the larger of the two absolute rotations picks the bucket. Example: rotationX -75 and
     * rotationY 10 give 75, which is not above 80 but is above 70, so "Above70Abs" is logged. A
     * value of exactly 70 falls into "Below70Abs".
     */
    public final void logTextStats() {
        for (AbstractOverlay abstractOverlay : editorActivity.getEditorState().getOverlays()) {
            if (abstractOverlay instanceof TextOverlay) {
                TextOverlayStyle style = ((TextOverlay) abstractOverlay).getStyle();
                if (style.isTdEnabled()) {
                    AnalyticsEvents.logRawEvent("a_Result3dTextEnabledYes");

                    if (style.hasTdColor()) {
                        AnalyticsEvents.logRawEvent("a_Result3dTextColorYes");
                    } else {
                        AnalyticsEvents.logRawEvent("a_Result3dTextColorNo");
                    }

                    int absRotateX = Math.abs(style.getRotationX());
                    int absRotateY = Math.abs(style.getRotationY());

                    if (absRotateX > 80 || absRotateY > 80) {
                        AnalyticsEvents.logRawEvent("a_Result3dText3dRotateAbove80Abs");
                    } else if (absRotateX > 70 || absRotateY > 70) {
                        AnalyticsEvents.logRawEvent("a_Result3dText3dRotateAbove70Abs");
                    } else {
                        AnalyticsEvents.logRawEvent("a_Result3dText3dRotateBelow70Abs");
                    }
                } else {
                    AnalyticsEvents.logRawEvent("a_Result3dTextEnabledNo");
                }
            }
        }
    }

    /**
     * Assigns the submenu views that the toggles, onBackPressed and setupToolButtons rely on, then
     * wires the bottom buttons. The submenus are looked up on the whole activity, not inside
     * bottomPanel.
     */
    public final void setupBottomPanel() {
        bottomPanel = editorActivity.findViewById(R.id.bottom_panel);
        bgChangeSubmenu = editorActivity.findViewById(R.id.submenu_bg_change);
        bgToolButtons = editorActivity.findViewById(R.id.submenu_bg_tool_buttons);
        bgToolContainer = editorActivity.findViewById(R.id.bg_tool_container);
        addOverlayButtons = editorActivity.findViewById(R.id.submenu_add_overlay_buttons);

        View btnShowChangeBg = bottomPanel.findViewById(R.id.btn_show_change_bg);
        btnShowChangeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundPanel("BOTTOM_PANEL");
            }
        });

        View btnShowChangeBgTool = bottomPanel.findViewById(R.id.btn_show_bg_tool_buttons);
        btnShowChangeBgTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBgToolMenu();
            }
        });

        bottomPanelHint = editorActivity.findViewById(R.id.bottom_panel_hint);
        // The hint strip is hidden during onboarding. The long-press line inside it shows only
        // when the preference is true; an absent key reads as false.
        boolean inOnboarding = OnboardingHelper.isOnboardingEnabled();

        bottomPanelHint.setVisibility(inOnboarding ? View.GONE : View.VISIBLE);

        final View hintLongPress = bottomPanelHint.findViewById(R.id.hint_long_press);
        hintLongPress.setVisibility(DeviceLimits.getPreferences().getBoolean("showLongPressPlusHint", false)
                ? View.VISIBLE : View.GONE);

        btnShowAddOverlay = bottomPanel.findViewById(R.id.btn_show_add_overlay_buttons);
        btnShowAddOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleAddOverlayMenu();
            }
        });

        // A long press adds text directly and turns the hint off for good by writing false.
        // showLongPressHint writes the key only when it is absent, so this false is never
        // overwritten there.
        btnShowAddOverlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                addTextOverlay("BOTTOM_PANEL Long tap");

                DeviceLimits.getPreferences().edit().putBoolean("showLongPressPlusHint", false).apply();
                hintLongPress.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * Needs bgToolButtons from setupBottomPanel. Each tool logs its own analytics label, and every
     * tool's show method starts by calling hideSubmenus.
     */
    public final void setupToolButtons() {
        bgToolButtons.findViewById(R.id.btn_tool_crop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCropFragment();

                AnalyticsEvents.logSelectBackgroundContent("Crop");
            }
        });

        bgToolButtons.findViewById(R.id.btn_tool_resize).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showResizeDialog();

                AnalyticsEvents.logSelectBackgroundContent("Resize");
            }
        });

        bgToolButtons.findViewById(R.id.btn_tool_fliprotate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFlipRotateFragment();

                AnalyticsEvents.logSelectBackgroundContent("Flip Rotate");
            }
        });

        bgToolButtons.findViewById(R.id.btn_tool_squarefit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSquareFitFragment();

                AnalyticsEvents.logSelectBackgroundContent("Square Fit");
            }
        });

        bgToolButtons.findViewById(R.id.btn_tool_adjust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAdjustment(BgTools.AdjustType.BRIGHTNESS);
                // The snapshot is taken after showAdjustment, and only here. Switching between
                // brightness, contrast, saturation and hue inside the panel therefore keeps the
                // single snapshot from when the tool opened.
                savedAdjustData = editorSession.getEditorState().getBgTools().getProjData().getAdjustment().copy();

                AnalyticsEvents.logSelectBackgroundContent("Adjust");
            }
        });

        bgToolButtons.findViewById(R.id.btn_tool_blur).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyticsEvents.logSelectBackgroundContent("Blur");
                showBlurFragment();
            }
        });
    }

    /**
     * Needs addOverlayButtons from setupBottomPanel. Every button here reports "BOTTOM_PANEL" as
     * its analytics source.
     */
    public final void setupAddOverlayButtons() {
        addOverlayButtons.findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showStickerPicker("BOTTOM_PANEL");
            }
        });

        addOverlayButtons.findViewById(R.id.btn_add_photo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPhotoPicker("BOTTOM_PANEL");
            }
        });

        addOverlayButtons.findViewById(R.id.btn_add_shape).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showShapePicker("BOTTOM_PANEL");
            }
        });

        addOverlayButtons.findViewById(R.id.btn_addStyledText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showStyledTextPicker("BOTTOM_PANEL");
            }
        });

        addOverlayButtons.findViewById(R.id.btn_addtext).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTextOverlay("BOTTOM_PANEL");
            }
        });
    }

    /**
     * Offers text, styled text, photo, shape, sticker and background as a popup on the top bar's
     * add button. AddMenuClickListener receives both the toolbar and the anchor view.
     */
    public final void showAddPopup(View anchor) {
        ArrayAdapter<OptionsMenuAdapter.OptionsMenuItem> arrayAdapter = new OptionsMenuAdapter(editorActivity);
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_add_circle_24dp,
                editorActivity.getString(R.string.gen_text),
                null,
                true,
                R.id.editor_item_popup_text));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_style_outline_24dp,
                editorActivity.getString(R.string.text_style),
                null,
                true,
                R.id.editor_item_popup_styled_text));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_add_photo_alternate_outline_24dp,
                editorActivity.getString(R.string.gen_photo),
                null,
                true,
                R.id.editor_item_popup_photo));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_shape_outline_24dp,
                editorActivity.getString(R.string.gen_shape),
                null,
                true,
                R.id.editor_item_popup_shape));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_insert_emoticon_24dp,
                editorActivity.getString(R.string.gen_sticker),
                null,
                true,
                R.id.editor_item_popup_sticker));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_image_outline_24dp,
                editorActivity.getString(R.string.gen_background),
                null,
                true,
                R.id.editor_item_popup_background));

        WrappingListPopupWindow.Builder builder = WrappingListPopupWindow.builder(editorActivity);
        builder.setAnchorView(anchor);
        builder.setAdapter(arrayAdapter);
        builder.setOnItemClickListener(new AddMenuClickListener(this, anchor));

        ((ListPopupWindow) builder.build()).show();
    }

    /**
     * Static accessor that returns the activity of the given toolbar.
     */
    public static EditorActivity getEditorActivity(EditorToolbar toolbar) {
        return toolbar.editorActivity;
    }

    public View getAddOverlayButton() {
        return btnShowAddOverlay;
    }

    /**
     * Showing or hiding the top panel always shows or hides the bottom panel and its hint strip
     * with it.
     */
    public void showTopPanel() {
        topPanel.setVisibility(View.VISIBLE);
        showBottomPanel();
    }

    public void hideTopPanel() {
        topPanel.setVisibility(View.GONE);
        hideBottomPanel();
    }

    /**
     * True only while the adjustment container is shown; the row of tool buttons is a separate
     * view and does not count.
     */
    public boolean isBgToolVisible() {
        return bgToolContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides only the up button, its separator and the more button. The undo, add, ad, overlay-more
     * and save/share buttons keep their visibility.
     */
    public void hideTopBar() {
        btnUp.setVisibility(View.GONE);
        topPanel.findViewById(R.id.top_bar_separator_1).setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
    }

    public void showTopBar() {
        btnUp.setVisibility(View.VISIBLE);
        topPanel.findViewById(R.id.top_bar_separator_1).setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the hint strip together with the panel.
     */
    public void showBottomPanel() {
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanelHint.setVisibility(View.VISIBLE);
    }

    public void hideBottomPanel() {
        bottomPanel.setVisibility(View.GONE);
        bottomPanelHint.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the top bar layout from shifting. The null check covers a layout where
     * findViewById found no such button.
     */
    public void hideOverlayMore() {
        if (btnOverlayMore == null) {
            return;
        }

        btnOverlayMore.setVisibility(View.INVISIBLE);
    }

    public void showOverlayMore() {
        if (btnOverlayMore == null) {
            return;
        }

        btnOverlayMore.setVisibility(View.VISIBLE);
    }

    /**
     * Offers redo, fit-to-screen and pin-background. EditMenuClickListener tells them apart by the
     * R.id carried in each item.
     */
    public final void showEditMenu(View anchor) {
        ArrayAdapter<OptionsMenuAdapter.OptionsMenuItem> arrayAdapter = new OptionsMenuAdapter(editorActivity);
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_redo_24dp, editorActivity.getString(R.string.gen_redo),
                null, true, R.id.editor_item_popup_redo));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_filter_center_focus_24dp, editorActivity.getString(R.string.gen_fit_screen),
                null, true, R.id.editor_item_popup_fit));
        arrayAdapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_pin_24dp,
                editorActivity.getString(R.string.to_pin_the_background),
                null, true, R.id.editor_item_popup_pin));

        WrappingListPopupWindow.Builder builder = WrappingListPopupWindow.builder(editorActivity);
        builder.setAnchorView(anchor);
        builder.setAdapter(arrayAdapter);
        builder.setOnItemClickListener(new EditMenuClickListener(this));
        builder.show();
    }

    /**
     * Closes at most one submenu per Back press, checked in a fixed order: background change, then
     * tool buttons, then add-overlay buttons. It returns false when none is visible, leaving Back
     * to the caller. Closing animates, so a Back press during a slide-out still sees VISIBLE and
     * toggles that submenu again.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        if (bgChangeSubmenu.getVisibility() == View.VISIBLE) {
            toggleBgChangeMenu();
            handled = true;
        } else if (bgToolButtons.getVisibility() == View.VISIBLE) {
            toggleBgToolMenu();
            handled = true;
        } else if (addOverlayButtons.getVisibility() == View.VISIBLE) {
            toggleAddOverlayMenu();
            handled = true;
        }
        return handled;
    }

    /**
     * Shows the long-press hint only the first time. The first call writes the key as true. Every
     * later call finds the key present and does nothing, even after a long press has set it to
     * false.
     */
    public void showLongPressHint() {
        if (!DeviceLimits.getPreferences().contains("showLongPressPlusHint")) {
            DeviceLimits.getPreferences().edit().putBoolean("showLongPressPlusHint", true).apply();

            View hint = bottomPanelHint.findViewById(R.id.hint_long_press);
            hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a text overlay and opens the text editor on it. The panels are hidden before edit mode
     * starts. Focus is requested only after showOverlay has bound the editor to the new overlay.
     * The where string is used only for analytics.
     */
    public void addTextOverlay(final String where) {
        TextOverlay textOverlay = editorActivity.getEditorState().addTextOverlay();

        // The new overlay starts without handles and locked while the text editor opens on it.
        textOverlay.getCurrentState().setHandlesEnabled(false);

        textOverlay.setLocked(true);

        hideTopPanel();

        editorSession.enterEditMode();
        editorSession.getTextEditor().showOverlay(textOverlay, true);

        editorSession.getTextEditor().focusEditText();

        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_TEXT, where);
    }

    /**
     * Opening takes effect at once: the view becomes VISIBLE before the slide-up starts, and the
     * background submenus and adjust container drop to GONE without animation, so only one submenu
     * shows. Closing only starts the slide-down, and panelSlideDownAnim's end listener later sets
     * GONE.
     */
    public final void toggleAddOverlayMenu() {
        if (addOverlayButtons.getVisibility() == View.GONE) {
            btnShowAddOverlay.startAnimation(rotateLeftAnim);
            addOverlayButtons.setVisibility(View.VISIBLE);
            addOverlayButtons.startAnimation(panelSlideUpAnim);

            bgChangeSubmenu.setVisibility(View.GONE);
            bgToolButtons.setVisibility(View.GONE);
            bgToolContainer.setVisibility(View.GONE);
        } else {
            btnShowAddOverlay.startAnimation(rotateRightAnim);
            addOverlayButtons.startAnimation(panelSlideDownAnim);
        }
    }

    /**
     * Hides every submenu at once, with no slide animations. The add-overlay menu goes through
     * hideAddOverlayMenu so its button also rotates back.
     */
    public void hideSubmenus() {
        bgChangeSubmenu.setVisibility(View.GONE);
        bgToolButtons.setVisibility(View.GONE);
        bgToolContainer.setVisibility(View.GONE);

        hideAddOverlayMenu();
    }

    /**
     * Acts only when the menu is VISIBLE, so the rotate-right animation is not replayed on a menu
     * that is already closed. Unlike the toggle, it hides without a slide.
     */
    public final void hideAddOverlayMenu() {
        if (addOverlayButtons.getVisibility() == View.VISIBLE) {
            addOverlayButtons.setVisibility(View.GONE);
            btnShowAddOverlay.startAnimation(rotateRightAnim);
        }
    }

    /**
     * Adds the picker over the whole content view. The slide_up and slide_down arguments are the
     * enter and pop-exit animations; the exit and pop-enter slots are 0, meaning none. The back
     * stack entry lets Back close the picker.
     */
    public final void showStickerPicker(final String where) {
        EditorActivity parentActivity = editorActivity;
        StickerPickerFragment stickerPickerFragment = new StickerPickerFragment();

        FragmentManager supportFragmentManager = parentActivity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        ft.add(android.R.id.content, stickerPickerFragment, "tag_stickerPickerFrag");
        ft.addToBackStack(null);
        ft.commit();

        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_STICKER, where);
    }

    /**
     * Refuses when the photo limit is reached. With a limit of 10 and 10 bitmap overlays, 10 >= 10
     * shows PhotoLimitDialog and returns before the picker opens and before the analytics event.
     * The check is skipped while getEditorView returns null.
     */
    public final void showPhotoPicker(final String where) {
        if (editorActivity.getEditorView() != null) {
            int photoCount = editorActivity.getEditorState().countOverlaysOfType(BitmapOverlay.class);
            if (photoCount >= DeviceLimits.Limits.maxPhotoCount) {
                PhotoLimitDialog.show(editorActivity);
                return;
            }
        }

        PhotoPickerFragment photoPickerFragment = new PhotoPickerFragment();

        FragmentManager supportFragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        ft.add(android.R.id.content, photoPickerFragment, "tag_photoPickerFrag");
        ft.addToBackStack(null);
        ft.commit();

        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_PHOTO, where);
    }

    /**
     * Uses the same transaction pattern as the sticker picker, under the tag
     * "tag_shapePickerFrag".
     */
    public final void showShapePicker(final String where) {
        ShapePickerFragment fragment = new ShapePickerFragment();

        FragmentManager supportFragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        ft.add(android.R.id.content, fragment, "tag_shapePickerFrag");
        ft.addToBackStack(null);
        ft.commit();

        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_SHAPE, where);
    }

    /**
     * On open, any selected overlay is deselected first and the other submenus are hidden.
     * setupBackgroundPanel then rebuilds the panel's adapters and loader callbacks, and it does
     * this on every open. On close, only the slide-down starts.
     */
    public final void toggleBgChangeMenu() {
        if (bgChangeSubmenu.getVisibility() == View.GONE) {
            if (editorActivity.getEditorState().getSelectedOverlay() != null) {
                editorActivity.getEditorState().selectOverlay(null);
            }

            bgChangeSubmenu.setVisibility(View.VISIBLE);
            bgChangeSubmenu.startAnimation(submenuSlideUpAnim);

            bgToolButtons.setVisibility(View.GONE);
            bgToolContainer.setVisibility(View.GONE);
            hideAddOverlayMenu();

            setupBackgroundPanel(bgChangeSubmenu);
        } else {
            bgChangeSubmenu.startAnimation(submenuSlideDownAnim);
        }
    }

    /**
     * Opening hides the adjust container and the background submenu immediately. Closing leaves
     * GONE to subSlideDownAnim's end listener.
     */
    public void toggleBgToolMenu() {
        if (bgToolButtons.getVisibility() == View.GONE) {
            bgToolButtons.setVisibility(View.VISIBLE);
            bgToolButtons.startAnimation(subSlideUpAnim);

            bgToolContainer.setVisibility(View.GONE);
            bgChangeSubmenu.setVisibility(View.GONE);

            hideAddOverlayMenu();
        } else {
            bgToolButtons.startAnimation(subSlideDownAnim);
        }
    }

    /**
     * Toggles the background submenu, so a second tap closes it. The background touch is logged on
     * every call, closing ones included.
     */
    public final void showBackgroundPanel(String where) {
        toggleBgChangeMenu();
        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_BACKGROUND, where);
    }

    public final void showStyledTextPicker(final String where) {
        EditorActivity parentActivity = editorActivity;
        StyledTextPickerFragment styledTextPickerFragment = new StyledTextPickerFragment();

        FragmentManager supportFragmentManager = parentActivity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down);
        ft.add(android.R.id.content, styledTextPickerFragment, "tag_textStylePickerFrag");
        ft.addToBackStack(null);
        ft.commit();

        AnalyticsEvents.logTouchAddOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_STYLED_TEXT, where);
    }

    public void setListener(EditorSession.OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the background path before and after the swap and records both as one raster change in
     * history. The before path must be read first, because setBackgroundFromBitmap changes what
     * getBackgroundBitmap returns.
     */
    public void replaceBitmap(Bitmap selectedBitmap) {
        final EditorState editorState = editorActivity.getEditorState();

        final String beforeHash = editorState.getBackgroundBitmap().getPath();
        editorState.setBackgroundFromBitmap(selectedBitmap);
        final String afterHash = editorState.getBackgroundBitmap().getPath();

        editorActivity.getHistory().recordBackgroundRasterChange(beforeHash, afterHash);
    }

    /**
     * Follows the same before-and-after path capture and history record as replaceBitmap.
     */
    public void replaceBitmapAndSync(Bitmap bmp) {
        final EditorState editorState = editorActivity.getEditorState();

        final String beforeHash = editorState.getBackgroundBitmap().getPath();
        editorState.setBackgroundFromBitmap(bmp);
        final String afterHash = editorState.getBackgroundBitmap().getPath();

        editorActivity.getHistory().recordBackgroundRasterChange(beforeHash, afterHash);
    }

    /**
     * Closes every submenu, then adds the crop screen over the fullscreen container with fade
     * animators for all four transitions. The back stack entry lets Back remove the screen.
     */
    public final void showCropFragment() {
        hideSubmenus();

        ImageCropper fragment = ImageCropper.newInstance();

        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        fragmentTransaction.add(R.id.fullscreen_container, fragment, "tag_cropFragBackground");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The listener is attached before show, so it is already in place when the dialog appears.
     */
    public final void showResizeDialog() {
        hideSubmenus();

        ResizeBackgroundDialog dialog = new ResizeBackgroundDialog();
        dialog.setListener(new ResizeDialogListener(this));
        dialog.show(editorActivity.getSupportFragmentManager(), "tag_resizeFrag");
    }

    /**
     * Same fullscreen pattern as crop, under the tag "tag_flipRotateFragBackground".
     */
    public final void showFlipRotateFragment() {
        hideSubmenus();

        FlipRotateFragment fragment = new FlipRotateFragment();

        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        fragmentTransaction.add(R.id.fullscreen_container, fragment, "tag_flipRotateFragBackground");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same fullscreen pattern as crop, under the tag "tag_squareFitFragBackground".
     */
    public final void showSquareFitFragment() {
        hideSubmenus();

        SquareFitFragment fragment = new SquareFitFragment();

        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        fragmentTransaction.add(R.id.fullscreen_container, fragment, "tag_squareFitFragBackground");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same fullscreen pattern as crop, under the tag "tag_blurFragBackground".
     */
    public final void showBlurFragment() {
        hideSubmenus();

        BlurFragment fragment = new BlurFragment();

        FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        fragmentTransaction.add(R.id.fullscreen_container, fragment, "tag_blurFragBackground");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Rebuilt on every open of the background submenu. The color strip gets a fresh adapter, the
     * color picker button is tied to that adapter, the gallery and camera buttons get handlers,
     * and the recent-photos strip gets new loader callbacks.
     */
    public final void setupBackgroundPanel(View root) {
        final RecyclerView recyclerColor = root.findViewById(R.id.recycler_color);
        final ColorPaletteAdapter colorAdapter = new ColorPaletteAdapter(R.array.background_colors_home,
                R.layout.single_circle_image);
        colorAdapter.setOnItemClickListener(new BackgroundColorClickListener(this, recyclerColor));
        recyclerColor.setAdapter(colorAdapter);
        recyclerColor.setLayoutManager(new SpeedScrollLinearLayoutManager(editorActivity, LinearLayout.HORIZONTAL, false));

        View btnShowColorPicker = root.findViewById(R.id.btn_color_picker);
        // A color chosen in the picker is marked in the palette adapter and then applied with
        // position 0, so the strip scrolls back to its start.
        ColorPickerHelper.showFromSource(
                editorActivity.getSupportFragmentManager(), btnShowColorPicker, colorAdapter, color -> {
                    colorAdapter.selectItem(color);
                    applyBackgroundColor(0, color, recyclerColor);
                });

        root.findViewById(R.id.btn_gallery).setOnClickListener(new GalleryClickListener(this));
        root.findViewById(R.id.btn_camera).setOnClickListener(v -> CameraHelper.openCamera(editorActivity));

        final RecyclerView recentPhotosRecycler = root.findViewById(R.id.recent_photos_recycler);
        recentPhotosRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(editorActivity, LinearLayout.HORIZONTAL, false));

        BaseColorAdapter<String, PhotoGridAdapter.PhotoViewHolder> recentPhotosAdapter = new PhotoGridAdapter(
                editorActivity.getResources().getDimensionPixelSize(R.dimen.editor_panel_button_height));
        recentPhotosAdapter.setOnItemClickListener(new FontListClickHandler(this, recentPhotosRecycler));

        // The field keeps the callbacks so stopPreview can release them. LoaderManager reuses an
        // existing loader with id 1 when there is one, so reopening the panel binds the new
        // callbacks to that loader rather than starting a second one.
        this.recentPhotosAdapter = new MediaLoaderCallbacks(recentPhotosAdapter);
        LoaderManager.getInstance(editorActivity).initLoader(1, null, this.recentPhotosAdapter);
        recentPhotosRecycler.setAdapter(recentPhotosAdapter);
    }

    /**
     * Logs the color, then switches the background to that solid color. The background paths from
     * before and after the change are recorded as one history step, and the palette then scrolls
     * to the given position.
     */
    public final void applyBackgroundColor(int position, int color, RecyclerView recycler) {
        AnalyticsEvents.logBackgroundColorInEditor(color);

        EditorState editorState = editorActivity.getEditorState();

        String beforeHash = editorState.getBackgroundBitmap().getPath();
        editorState.setBackgroundColor(color);
        String afterHash = editorState.getBackgroundBitmap().getPath();

        editorActivity.getHistory().recordBackgroundRasterChange(beforeHash, afterHash);
        ScrollUtils.scrollToPosition(recycler, position);
    }

    /**
     * Shows the adjust panel for one adjustment type. The type buttons call this method again, so
     * every call rebinds all listeners. The layout is inflated into bgToolContainer only the first
     * time, when the container has no children; later calls reuse the same views.
     */
    public final void showAdjustment(BgTools.AdjustType adjustType) {
        hideSubmenus();
        bgToolContainer.setVisibility(View.VISIBLE);

        if (bgToolContainer.getChildCount() < 1) {
            ViewGroup root = bgToolContainer;
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            root.addView(inflater.inflate(R.layout.tool_background_adjust, bgToolContainer, false));
        }

        // On every call, each type button gets its icon set again and 10sp text. The switch below
        // then tints only the active type's button and enlarges it to 12sp.
        final Button btnBrightness = bgToolContainer.findViewById(R.id.btn_tool_brightness);
        btnBrightness.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_brightness, 0, 0);
        btnBrightness.setTextSize(10.0F);
        btnBrightness.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Drawable drawable = ((Button) v).getCompoundDrawables()[1];
                ColorUtils.tintDrawable(drawable, ContextCompat.getColor(v.getContext(), R.color.selected_btn));

                showAdjustment(BgTools.AdjustType.BRIGHTNESS);
                AnalyticsEvents.logSelectBackgroundContent("Adjust - Brightness");
            }
        });

        final Button btnContrast = bgToolContainer.findViewById(R.id.btn_tool_contrast);
        btnContrast.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_contrast, 0, 0);
        btnContrast.setTextSize(10.0F);
        btnContrast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAdjustment(BgTools.AdjustType.CONTRAST);
                AnalyticsEvents.logSelectBackgroundContent("Adjust - Contrast");
            }
        });

        final Button btnSaturation = bgToolContainer.findViewById(R.id.btn_tool_saturation);
        btnSaturation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saturation, 0, 0);
        btnSaturation.setTextSize(10.0F);
        btnSaturation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAdjustment(BgTools.AdjustType.SATURATION);
                AnalyticsEvents.logSelectBackgroundContent("Adjust - Saturation");
            }
        });

        final Button btnHue = bgToolContainer.findViewById(R.id.btn_tool_hue);
        btnHue.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_hue, 0, 0);
        btnHue.setTextSize(10.0F);
        btnHue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAdjustment(BgTools.AdjustType.HUE);
                AnalyticsEvents.logSelectBackgroundContent("Adjust - Hue");
            }
        });

        final SeekBar seekBar = bgToolContainer.findViewById(R.id.adjust_seekBar);
        // The old listener is removed first because setProgress below fires onProgressChanged even
        // for changes made in code. Without this, the previous AdjustmentSeekListener would
        // receive the new positions under its old type.
        seekBar.setOnSeekBarChangeListener(null);

        final TextView txtValue = bgToolContainer.findViewById(R.id.adjust_value);
        final View btnReset = bgToolContainer.findViewById(R.id.adjust_reset);
        final View btnCancel = bgToolContainer.findViewById(R.id.adjust_cancel);

        // Done commits the adjustment. When a snapshot exists, it is recorded as a history step
        // from the snapshot to the current adjustment. The snapshot is then cleared so hideBgTools
        // will not restore it. The tool button row is not shown again here.
        final View btnDone = bgToolContainer.findViewById(R.id.adjust_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedAdjustData != null) {
                    editorActivity.getHistory().recordBgAdjust(savedAdjustData,
                            editorSession.getEditorState().getBgTools().getProjData().getAdjustment());
                    savedAdjustData = null;
                }
                bgToolContainer.setVisibility(View.GONE);
            }
        });

        final EditorView editorView = editorActivity.getEditorView();

        final AdjustProjData data = editorSession.getEditorState().getBgTools().getProjData().getAdjustment();
        // Seek bar positions are offset so that negative values map onto the bar's range
        switch (adjustType) {
            case BRIGHTNESS: {
                // Brightness example: a value of -30 gives progress 70. Reset's progress of 100 is
                // the position that corresponds to 0.
                seekBar.setMax(200);
                seekBar.setProgress(data.getBrightness() + 100);
                txtValue.setText(String.valueOf(data.getBrightness()));

                Drawable drawable = btnBrightness.getCompoundDrawables()[1];
                ColorUtils.tintDrawable(drawable, ContextCompat.getColor(btnBrightness.getContext(), R.color.selected_btn));
                btnBrightness.setTextSize(12.0F);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seekBar.setProgress(100);
                    }
                });
                // Cancel uses the value captured when this type was shown and pushes it back to
                // the view. hideBgTools then restores the whole snapshot.
                final int brightness = data.getBrightness();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editorView.setBrightness(brightness);
                        hideBgTools();
                    }
                });
            }
            break;
            case CONTRAST: {
                // Contrast has no offset: 0..100 maps directly onto the bar, and Reset moves the
                // bar to 0.
                seekBar.setMax(100);
                seekBar.setProgress(data.getContrast());
                txtValue.setText(String.valueOf(data.getContrast()));

                Drawable drawable = btnContrast.getCompoundDrawables()[1];
                ColorUtils.tintDrawable(drawable, ContextCompat.getColor(btnContrast.getContext(), R.color.selected_btn));
                btnContrast.setTextSize(12.0F);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seekBar.setProgress(0);
                    }
                });
                final int contrast = data.getContrast();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editorView.setContrast(contrast);
                        hideBgTools();
                    }
                });
            }
            break;
            case SATURATION: {
                // Saturation uses the same +100 offset as brightness: a value of 40 gives progress
                // 140, and Reset's progress of 100 means 0.
                seekBar.setMax(200);
                seekBar.setProgress(data.getSaturation() + 100);
                txtValue.setText(String.valueOf(data.getSaturation()));

                Drawable drawable = btnSaturation.getCompoundDrawables()[1];
                ColorUtils.tintDrawable(drawable, ContextCompat.getColor(btnSaturation.getContext(), R.color.selected_btn));
                btnSaturation.setTextSize(12.0F);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seekBar.setProgress(100);
                    }
                });

                final int saturation = data.getSaturation();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editorView.setSaturation(saturation);
                        hideBgTools();
                    }
                });
            }
            break;
            case HUE: {
                // Hue -180..180 maps onto 0..360: a hue of 45 gives progress 225, and Reset's
                // progress of 180 is the position for 0.
                seekBar.setMax(360);
                seekBar.setProgress(data.getHue() + 180);
                txtValue.setText(String.valueOf(data.getHue()));

                Drawable drawable = btnHue.getCompoundDrawables()[1];
                ColorUtils.tintDrawable(drawable, ContextCompat.getColor(btnHue.getContext(), R.color.selected_btn));
                btnHue.setTextSize(12.0F);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seekBar.setProgress(180);
                    }
                });

                final int hue = data.getHue();
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editorView.setHue(hue);
                        hideBgTools();
                    }
                });
            }
            break;
            default:
                break;
        }

        // Attached last, after all setProgress calls made in code, so only later moves reach it: a
        // user drag or a Reset tap.
        seekBar.setOnSeekBarChangeListener(new AdjustmentSeekListener(this, adjustType, editorView, txtValue));
    }

    /**
     * Leaves adjust mode and returns to the tool button row. If a snapshot is still held, as after
     * Cancel, it is written back into the project data and the background paint is refreshed. The
     * snapshot is then cleared, so a second call changes nothing.
     */
    public void hideBgTools() {
        bgToolContainer.setVisibility(View.GONE);
        bgToolButtons.setVisibility(View.VISIBLE);

        // Restore the adjustment values saved when the adjust tool was opened
        if (savedAdjustData != null) {
            editorSession.getEditorState().getBgTools().getProjData().setAdjustment(savedAdjustData);
            editorActivity.getEditorView().refreshBgPaint();
            savedAdjustData = null;
        }
    }

    /**
     * Listener for the "editor_preview" interstitial. As an inner class it reads the toolbar's
     * editorActivity field, so a task created after recreation points at the new activity.
     */
    private class PreviewTask extends InterstitialAdManager2.AdListener {

        @Override
        public String getTouchpoint() {
            return "editor_preview";
        }

        @Override
        public boolean canDismiss() {
            // onDismiss adds the preview fragment through this activity, so a missing or finishing
            // activity makes this return false.
            return getActivity() != null && !getActivity().isFinishing();
        }

        @Override
        public void onDismiss() {
            showSaveShareFragment();
        }

        public Activity getActivity() {
            return editorActivity;
        }

        /**
         * Takes over the pending "editor_preview" ad from the listener of the destroyed activity, so
         * closing the ad opens the preview in this one.
         */
        public void resume() {
            // Sets the manager's listener field directly without calling show, so no new ad
            // request is made here.
            InterstitialAdManager2.getInstance().listener = this;
        }

    }
}
