/*
 * Home screen activity. After applying the theme and closing a duplicate launcher instance, it
 * fills the background-colour palette and requests permission with code 100. Once permission is
 * granted, continueStartup chooses between the consent dialog, a prompt about the guide, the
 * onboarding layer, the saved-image screen and the full home screen. Gallery, camera and see-all
 * results arrive in onActivityResult and lead to openImageInEditor. That method may first show the
 * "home_editor" interstitial, in which case the editor is launched from an EditorPreviewAction
 * subclass when the ad is dismissed. onRestart rebuilds the lists and the ad state, and onDestroy
 * releases the billing manager, the photo loader and the "home" native ad.
 */
package com.next.atextxt.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.solsavex.common.ui.WrappingListPopupWindow;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

import java.io.File;
import java.util.Arrays;

import unnamed.AccessibilityHelper;
import unnamed.AdFlags;
import unnamed.AnalyticsEvents;
import unnamed.NativeAdManager;
import unnamed.AppThemeApplier;
import unnamed.BitmapDecoder2;
import unnamed.ClipboardHelper;
import unnamed.ColorPaletteAdapter;
import unnamed.ColorPickerHelper;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConsentManager;
import unnamed.DeviceLimits;
import unnamed.EditorViewHelper;
import unnamed.ErrorLogger;
import unnamed.FileOpener;
import unnamed.FileUtils;
import unnamed.HomeActivityEventListener;
import unnamed.CameraHelper;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialAdManager2;
import unnamed.MediaLoaderCallbacks;
import unnamed.OnboardingHelper;
import unnamed.OptionsMenuAdapter;
import unnamed.PathUtils;
import unnamed.PermissionRequester;
import unnamed.PhotoGridAdapter;
import unnamed.ProjectsAdapter;
import unnamed.SavedImageAdapter;
import unnamed.StringUtils;
import unnamed.TextDesignPresets;
import unnamed.TextStyleStore;
import unnamed.ThemeSwitchListener;
import unnamed.BillingCallback;
import unnamed.MoreMenuClickListener;
import unnamed.NativeAdListener;
import unnamed.PhotoClickListener;
import unnamed.SeeAllBackgroundClickListener;
import unnamed.ProjectItemListener;
import unnamed.FileDateComparator;
import unnamed.SavedImageItemListener;

public class HomeActivity extends AppCompatActivity  {

    /**
     * Created in setupRecentPhotos; null until then, which is why deleteSavedImage checks it.
     */
    public PhotoGridAdapter recentPhotosAdapter;
    public MediaLoaderCallbacks recentPhotosLoader;
    /**
     * Set only in setupHomeScreen when a saved-image path was passed in; dismissed when a saved
     * image is deleted.
     */
    public Snackbar savedSnackbar;
    /**
     * Created by initBillingManager and released in onDestroy. It stays null on the saved-image
     * and onboarding paths until onRestart creates it.
     */
    public AdFlags billingManager;
    /**
     * Mirrors the result of the last updateAdVisibility call.
     */
    public boolean adFree;

    static {
        // Runs once, when the class loads, enabling vector drawables from resources for the whole
        // process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void launchHome(Activity activity) {
        ClipboardHelper.restartTo(activity, HomeActivity.class);
    }

    public static void launchWithSavedImage(Activity activity, String savedImagePath) {
        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        // makeRestartActivityTask clears the task, so this activity becomes its root;
        // hasSavedImage later reads the extra.
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        intent.putExtra("savedImagePath", savedImagePath);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate so the layout inflates with it.
        AppThemeApplier.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.home);
        // bundle is null only on a fresh start, not after recreate or state restore, so temp files
        // are cleared only then.
        final boolean firstLaunch = bundle == null;

        // A second launcher instance on top of an existing task just closes itself.
        if (ClipboardHelper.isLauncherEntry() &&
                !isTaskRoot() &&
                getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                getIntent().getAction() != null &&
                getIntent().getAction().equals(Intent.ACTION_MAIN))
        {
            finish();
            return;

        }

        // The palette is built before the permission request and does not wait for its result.
        setupColorSection();

        // The same code 100 is handled in onRequestPermissionsResult, which continues startup on a
        // grant and asks again otherwise.
        PermissionRequester.request(this, 100, () -> {
            if (firstLaunch) PathUtils.clearTempFiles();
            continueStartup();
        });
    }

    public void continueStartup() {
        AccessibilityHelper.checkHighTextContrast(this);
        setupRecentPhotos();
        // Branches are checked in order. The consent dialog comes first, and the fragment-tag
        // check avoids adding it twice. Next is the guide question, shown only when no onboarding
        // state is stored. Then the plain home screen when onboarding is off. Otherwise the
        // saved-image screen or onboarding is shown.
        if (ConsentManager.canShowConsentDialog(this) &&
                getSupportFragmentManager().findFragmentByTag("dataConsentDialog_fragTag") == null)
        {
            ConsentManager.showConsentDialog(this);
        } else if (!OnboardingHelper.hasOnBoardingState() && ClipboardHelper.isReadyForGuide(AddTextApplication.getInstance())) {
            new ConfirmDialogBuilder(this)
                    .setTitle(R.string.gen_information)
                    .setMessage(R.string.guide_ask_for_tour)
                    .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                        showOnboarding();
                        AnalyticsEvents.logRawEvent("a_guideHomeAskForGuideDialogYes");
                    })
                    .setNegativeButton(R.string.gen_no, (dialog, which) -> {
                        OnboardingHelper.disableOnboarding();
                        OnboardingHelper.setOnBoardingState("GUIDE_REJECTED");
                        setupHomeScreen();
                        AnalyticsEvents.logRawEvent("a_guideHomeAskForGuideDialogNo");
                    })
                    .setCancelable(false)
                    .show();
            // Logged when the dialog is shown, before the user picks an answer.
            AnalyticsEvents.logRawEvent("a_guideHomeAskForGuideDialog");
        } else if (!OnboardingHelper.isOnboardingEnabled()) {
            setupHomeScreen();
        } else {
            if (hasSavedImage()) {
                showSavedImageScreen();
            } else {
                showOnboarding();
            }
        }
        // Runs on every branch above, including when a dialog is left open.
        TextStyleStore.createDefaultStylesOnce();
        AnalyticsEvents.logScreenView("Home");
    }

    @Override
    public void onDestroy() {
        // Billing is released before super.onDestroy; the loader and the "home" native ad are
        // released after it.
        if (billingManager != null) {
            billingManager.release();
        }
        super.onDestroy();
        if (recentPhotosLoader != null) {
            recentPhotosLoader.release();
        }
        NativeAdManager.getInstance().destroy("home");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Nothing is rebuilt while the consent dialog is on screen.
        if (getSupportFragmentManager().findFragmentByTag("dataConsentDialog_fragTag") != null) {
            return;
        }

        // If the onboarding layer is still showing but onboarding has since been turned off, the
        // startup choice is rerun instead.
        if (isOnboardingVisible() && !OnboardingHelper.isOnboardingEnabled()) {
            continueStartup();
            return;
        }

        // Rebuilt on every restart, so projects and saved images reflect files changed while the
        // activity was stopped.
        setupProjectsRecycler();

        if (billingManager == null) {
            initBillingManager();
        }

        setupNativeAd();
        showEditorInterstitial();
        updateAdVisibility();
        setupSavedPhotos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume is called only when getState() returns 0.
        if (billingManager != null && billingManager.getState() == 0) {
            billingManager.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // Turning onboarding off and then recreating makes onCreate and startup run
                    // again without the onboarding branch.
                    OnboardingHelper.disableOnboarding();
                    recreate();
                    AnalyticsEvents.logRawEvent("a_guideSuccessDialogProblemSent");
                    break;
                case 1:
                    // A null path shows a load error and returns before the editor or the
                    // analytics event is reached.
                    String selectedImagePath = BitmapDecoder2.
                            getPathFromIntent(this, data, PathUtils.getTempDirectory());
                    if (selectedImagePath == null) {
                        EditorViewHelper.showLoadError(this, 1);
                        ErrorLogger.logError("HomeActivity.onActivityResult() - selectedImagePath is null - selectedImagePath="+selectedImagePath+" data="+data);
                        return;
                    }
                    openImageInEditor(selectedImagePath);
                    AnalyticsEvents.logGalleryBackgroundInHome();
                    break;
                case 2:
                    String cameraPhotoPath = CameraHelper
                            .getPhotoPath(this, data);
                    // A camera app may return OK without a picture; the editor needs one.
                    if (cameraPhotoPath == null) {
                        EditorViewHelper.showLoadError(this, -1);
                        ErrorLogger.logError("HomeActivity.onActivityResult() - cameraPhotoPath is null - data="+data);
                        return;
                    }
                    openImageInEditor(cameraPhotoPath);
                    AnalyticsEvents.logCameraSeeAllBackgroundInHome();
                    break;
                case 4:
                    // Handled the same way as code 1, with a different log prefix and analytics
                    // event.
                    String seeAllImagePath = BitmapDecoder2.
                            getPathFromIntent(this, data, PathUtils.getTempDirectory());
                    if (seeAllImagePath == null) {
                        EditorViewHelper.showLoadError(this, 1);
                        ErrorLogger.logError("[See All] HomeActivity.onActivityResult() - selectedImagePath is null - selectedImagePath="+seeAllImagePath+" data="+data);
                        return;
                    }
                    openImageInEditor(seeAllImagePath);
                    AnalyticsEvents.logGallerySeeAllBackgroundInHome();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                   int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty grantResults array is treated as a denial and the permission is
                // requested again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    continueStartup();
                } else {
                    PermissionRequester.requestAgain(this, 100);
                }
            }
            break;
        }
    }

    public void showOnboarding() {
        findViewById(R.id.onboarding_container).setVisibility(View.VISIBLE);
        // Stored state marks that the guide has reached the home screen; hasOnBoardingState checks
        // for a stored state.
        OnboardingHelper.setOnBoardingState("HOME_SCREEN");
        AnalyticsEvents.logRawEvent("a_guideHomeScreen");
        findViewById(R.id.quit_onboarding_btn).setOnClickListener(v -> {
            AnalyticsEvents.logRawEvent("a_guideHomeQuitTap");
            new ConfirmDialogBuilder(HomeActivity.this).setTitle(R.string.gen_warning).setMessage(R.string.gen_are_you_sure).
                    setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                        OnboardingHelper.disableOnboarding();
                        // After onboarding is disabled, recreate rebuilds the screen through
                        // onCreate without the onboarding layer.
                        recreate();
                        AnalyticsEvents.logRawEvent("a_guideHomeQuitYes");
                    }).
                    setNegativeButton(R.string.gen_no, (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideHomeQuitNo")).
                    show();
        });
    }

    public final void setupHomeScreen() {
        // Hides the onboarding layer first. updateAdVisibility runs after setupNativeAd, so a
        // purchase can still hide a native ad that was just shown. A new billing manager is
        // created on every call.
        findViewById(R.id.onboarding_container).setVisibility(View.GONE);
        setupThemeSwitcher();
        setupMoreButton();
        setupProjectsRecycler();
        setupNativeAd();
        showEditorInterstitial();
        setupSavedPhotos();
        setupTextDesigns();
        updateAdVisibility();
        initBillingManager();
        if (hasSavedImage()) {
            // The indefinite snackbar stays until dismissed or until a saved image is deleted. Its
            // action reads the path extra from the current intent.
            savedSnackbar = Snackbar.make(findViewById(R.id.home_root), R.string.gen_successfully_saved, Snackbar.LENGTH_INDEFINITE);
            savedSnackbar.setAction(R.string.gen_open, v -> {
                Intent intent = getIntent();
                FileOpener.open(intent.getStringExtra("savedImagePath"), this,
                        DeviceLimits.getFileProviderAuthority(), getString(R.string.gen_open_with));
                AnalyticsEvents.logRawEvent("a_saved_image_open_snackbar");
            });
            savedSnackbar.show();
        }
    }

    public final void showSavedImageScreen() {
        // Unlike setupHomeScreen, this skips ads, billing and the native ad, and leaves the
        // onboarding layer visible behind the success dialog.
        setupThemeSwitcher();
        setupMoreButton();
        setupProjectsRecycler();
        setupSavedPhotos();
        setupTextDesigns();
        OnboardingHelper.showSuccessDialog(this, getIntent().getStringExtra("savedImagePath"));
    }

    public final void initBillingManager() {
        billingManager = new AdFlags(this, new BillingCallback(this));
    }

    public final boolean hasSavedImage() {
        // True whenever the extra key is present, whatever its value.
        return getIntent() != null && getIntent().hasExtra("savedImagePath");
    }

    public final boolean isOnboardingVisible() {
        return findViewById(R.id.onboarding_container).getVisibility() == View.VISIBLE;
    }

    public final void setupMoreButton() {
        final View moreButton = findViewById(R.id.btn_more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(v -> showMoreMenu(moreButton));
    }

    public final void setupNativeAd() {
        // A "home" native ad that is already loaded is shown at once. Otherwise one is loaded only
        // when the interstitial manager reports a show timestamp.
        if (NativeAdManager.getInstance().isLoaded("home")) {
            NativeAdManager.getInstance().show("home", AddTextApplication.getInstance(),
                    (ViewGroup) findViewById(R.id.native_ad_container));
        } else if (InterstitialAdManager2.getInstance().hasShowTimestamp()) {
            NativeAdManager.getInstance().load("home", AddTextApplication.getInstance(), new NativeAdListener(this));
        }
    }

    public final void showEditorInterstitial() {
        // Preloads the "home_editor" slot that openImageInEditor and openSavedImageInEditor later
        // show.
        if (InterstitialAdManager2.getInstance().hasShowTimestamp()) {
            InterstitialAdManager2.getInstance().preload("home_editor", getApplicationContext());
        }
    }

    public final void setupSavedPhotos() {
        final View savedPhotosContainer = findViewById(R.id.saved_photos_container);
        File dir = new File(PathUtils.getSavedImagesDirectory());

        // The saved-photos section is hidden when the directory is missing, when the path is not a
        // directory, or when the listing is empty.
        if (!dir.exists() || !dir.isDirectory()) {
            savedPhotosContainer.setVisibility(View.GONE);
            return;
        }

        File[] files = dir.listFiles();
        if (StringUtils.isEmpty(files)) {
            savedPhotosContainer.setVisibility(View.GONE);
            return;
        }

        savedPhotosContainer.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.saved_photos_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));

        final SavedImageAdapter adapter = new SavedImageAdapter();
        // Sorted before adding, so the adapter's order follows FileDateComparator. Every entry
        // from listFiles is added.
        Arrays.sort(files, new FileDateComparator(this));
        for (File f: files) {
            adapter.addItem(f.getAbsolutePath());
        }
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new SavedImageItemListener(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    public final void setupProjectsRecycler() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.projects_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        ProjectsAdapter adapter = new ProjectsAdapter();
        adapter.setItemListener(new ProjectItemListener(this, adapter));
        recyclerView.setAdapter(adapter);
        // Visibility is decided from the item count right after the adapter is built; this method
        // does not react to later changes in that count.
        findViewById(R.id.projects_container).setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void showAdControls() {
        View adRemoverButton = findViewById(R.id.ad_remover_btn);
        adRemoverButton.setVisibility(View.VISIBLE);
        adRemoverButton.setOnClickListener(v -> {
            // Creates the manager on demand and logs the case, so launchPurchase always has a
            // receiver.
            if (billingManager == null) {
                initBillingManager();
                AnalyticsEvents.logRawEvent("a_billingManagerNullError");
            }
            billingManager.launchPurchase(HomeActivity.this, "ad_remover");
            AnalyticsEvents.logRemoveAdsTap("Home");
        });

        AdView adView1 = findViewById(R.id.adView_home);
        // The banner uses the request builder from InterstitialAdManager and is made visible
        // before it loads.
        AdRequest adRequest = InterstitialAdManager.buildAdRequest().build();
        adView1.setVisibility(View.VISIBLE);
        adView1.loadAd(adRequest);
    }

    public final void showMoreMenu(View anchorView) {
        final OptionsMenuAdapter adapter = new OptionsMenuAdapter(this);
        adapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_contact_mail_outline_24dp,
                getString(R.string.gen_contact_us), null, true, R.id.menu_item_contact_us));
        adapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_help_outline_24dp,
                getString(R.string.gen_tutorials), null, true, R.id.menu_item_tutorials));
        adapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_share_24dp,
                getString(R.string.gen_invite_friends), null, true, R.id.menu_item_invite_friends));
        adapter.add(new OptionsMenuAdapter.OptionsMenuItem(R.drawable.ic_settings_24dp,
                getString(R.string.gen_settings), null, true, R.id.menu_item_settings));

        WrappingListPopupWindow.Builder builder = WrappingListPopupWindow.builder(this);
        // The popup is anchored to the more button; clicks go to MoreMenuClickListener with this
        // activity.
        builder.setAnchorView(anchorView);
        builder.setAdapter(adapter);
        builder.setOnItemClickListener(new MoreMenuClickListener(this));
        builder.show();
    }

    public final void updateAdVisibility() {
        // The purchase flag alone decides whether ad controls are shown or hidden, and adFree
        // records the outcome.
        if (!AdFlags.isAdRemoverPurchased()) {
            showAdControls();
            adFree = false;
        } else {
            hideAdControls();
            adFree = true;
        }
    }

    public final void setupThemeSwitcher() {
        SwitchCompat btnTheme = (SwitchCompat)findViewById(R.id.theme_switcher);
        btnTheme.setVisibility(View.VISIBLE);
        btnTheme.setChecked(AppThemeApplier.isDarkThemeEnabled());
        btnTheme.setOnCheckedChangeListener(new ThemeSwitchListener(this));
    }

    public final void setupColorSection() {
        setupBackgroundColors();
    }

    public final void setupBackgroundColors() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.background_colors_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ColorPaletteAdapter adapter = new ColorPaletteAdapter(R.array.background_colors_home, R.layout.single_circle_image);
        adapter.setOnItemClickListener(new HomeActivityEventListener(this));
        recyclerView.setAdapter(adapter);

        View btnColorPicker = findViewById(R.id.btn_color_picker);
        // The value passed back both selects the palette item and is handed to
        // openEditorWithBackground as the colour.
        ColorPickerHelper.showFromSource(getSupportFragmentManager(), btnColorPicker, adapter,
                which -> {
                    adapter.selectItem(which);
                    openEditorWithBackground(which);
        });
    }

    public final void hideAdControls() {
        findViewById(R.id.ad_remover_btn).setVisibility(View.GONE);
        findViewById(R.id.adView_home).setVisibility(View.GONE);
        findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }

    public final void setupRecentPhotos() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recent_photos_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentPhotosAdapter = new PhotoGridAdapter(getResources().
                getDimensionPixelSize(R.dimen.home_screen_row_height));
        recentPhotosAdapter.setOnPhotoClickListener(new PhotoClickListener(this));
        // Loader id 0: if this activity already has a loader with that id, LoaderManager reuses it
        // instead of creating a new one. This matters because continueStartup can run more than
        // once.
        recentPhotosLoader = new MediaLoaderCallbacks(recentPhotosAdapter, 20);
        LoaderManager.getInstance(this)
                .initLoader(0, null, recentPhotosLoader);
        recyclerView.setAdapter(recentPhotosAdapter);
        findViewById(R.id.background_see_all).setOnClickListener(new SeeAllBackgroundClickListener(this));
    }

    public final void setupTextDesigns() {
        // Nine preview views are each bound to one preset; tapping one opens the editor with that
        // overlay.
        findViewById(R.id.text_designs_container).setVisibility(View.VISIBLE);
        setupDesignPreview(R.id.img_preview_1, TextDesignPresets.getPreset1());
        setupDesignPreview(R.id.img_preview_2, TextDesignPresets.getPreset2());
        setupDesignPreview(R.id.img_preview_3, TextDesignPresets.getPreset3());
        setupDesignPreview(R.id.img_preview_4, TextDesignPresets.getPreset4());
        setupDesignPreview(R.id.img_preview_5, TextDesignPresets.getPreset5());
        setupDesignPreview(R.id.img_preview_6, TextDesignPresets.getPreset6());
        setupDesignPreview(R.id.img_preview_7, TextDesignPresets.getPreset7());
        setupDesignPreview(R.id.img_preview_8, TextDesignPresets.getPreset8());
        setupDesignPreview(R.id.img_preview_9, TextDesignPresets.getPreset9());
    }

    public final void setupDesignPreview(int id, final TextOverlay overlay) {
        DesignPreviewView previewView = (DesignPreviewView)findViewById(id);
        previewView.setOnClickListener(v -> {
            EditorActivity.launchWithTextOverlay(HomeActivity.this, overlay);
            AnalyticsEvents.logSelectPredefinedDesignHome("Design - "+overlay.getText());
        });
        // The overlay is set after the listener. The preview only draws it once the view has a
        // size, because that is when its camera transform is created.
        previewView.setTextOverlay(overlay);
    }

    public final void openEditorWithBackground(int color) {
        EditorActivity.launchWithBackgroundColor(this, color);
        AnalyticsEvents.logBackgroundColorInHome(color);
    }

    public void openImageInEditor(String path) {
        // The interstitial is used only when a show timestamp exists, and the editor then opens
        // from EditorPathAction.onDismiss. Otherwise the editor opens immediately.
        if (InterstitialAdManager2.getInstance().hasShowTimestamp()) {
            InterstitialAdManager2.getInstance().show("home_editor", AddTextApplication.getInstance(),
                    new EditorPathAction(path));
        } else {
            EditorActivity.launchWithBackgroundPath(this, path);
        }
    }

    public final void openSavedImageInEditor(String path) {
        AnalyticsEvents.logProjectOpen();
        // Always goes through the interstitial manager without the timestamp check; the project
        // directory opens when the ad is dismissed.
        InterstitialAdManager2.getInstance().show("home_editor", AddTextApplication.getInstance(),
                new SavedImageEditorAction(path));
    }

    public final void deleteSavedImage(String path, SavedImageAdapter adapter) {
        try {
            // On success, the path is removed from both the saved and recent adapters and the
            // saved snackbar is closed. A false result only logs an event. An exception's message
            // is appended to the event name.
            boolean success = FileUtils.deleteExternalFile(path, false);
            if (success) {
                adapter.removeItem(path);
                AnalyticsEvents.logRawEvent("a_saved_image_delete");
                if (recentPhotosAdapter != null) {
                    recentPhotosAdapter.removeItem(path);
                }
                if (savedSnackbar != null && savedSnackbar.isShown()) {
                    savedSnackbar.dismiss();
                }
            } else {
                AnalyticsEvents.logRawEvent("a_saved_image_delete_err_file.delete()");
            }
        } catch(Exception exc) {
            ErrorLogger.logError(exc);
            AnalyticsEvents.logRawEvent("a_saved_image_delete_err"+exc.getMessage());
        }
    }

    /**
     * Inner (non-static) class, so it keeps a reference to this activity until the ad manager
     * drops it.
     */
    private class SavedImageEditorAction extends EditorPreviewAction {

        public String path;

        public SavedImageEditorAction(String path) {
            this.path = path;
        }

        @Override
        public void onDismiss() {
            EditorActivity.launchWithProjectDir(HomeActivity.this, path);
        }
    }

    public class NewEditorAction extends EditorPreviewAction {

        @Override
        public void onDismiss() {
            // Opens the editor from a draft instead of from a path.
            EditorActivity.launchFromDraft(HomeActivity.this);
        }
    }

    private class EditorPathAction extends EditorPreviewAction {

        public String path;

        public EditorPathAction(String path) {
            this.path = path;
        }

        @Override
        public void onDismiss() {
            EditorActivity.launchWithBackgroundPath(HomeActivity.this, path);
        }

    }

    /**
     * Shared base for the editor-launching ad listeners. It refuses dismissal once the activity is
     * finishing and reports the "editor_preview" touchpoint.
     */
    private abstract class EditorPreviewAction extends InterstitialAdManager2.AdListener {

        @Override
        public boolean canDismiss() {
            return getActivity()!=null && !getActivity().isFinishing();
        }

        public Activity getActivity() {
            return HomeActivity.this;
        }

        @Override
        public String getTouchpoint() {
            return "editor_preview";
        }
    }
}
