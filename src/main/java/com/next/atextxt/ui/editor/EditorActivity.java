/*
 * Hosts the editing screen. onCreate builds the undo history, the canvas state and the UI session
 * from the saved bundle, in that order. On a fresh start it fills the canvas from the launching
 * intent: a saved draft, a passed text overlay, a background path, URL or color, a project
 * directory, or shared text or an image. Work that needs the editor view is queued with
 * runWhenReady and flushed by markReady once the view is bound to the state. Picker and camera
 * results arrive in onActivityResult; the back button is routed through open panels and fragments
 * before leaving; onboarding steps re-enter runOnboardingStep as each hint finishes.
 */
package com.next.atextxt.ui.editor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddButtonHintTask;
import unnamed.AnalyticsEvents;
import unnamed.AppThemeApplier;
import unnamed.BackgroundReplacedCallback;
import unnamed.BitmapDecoder2;
import unnamed.BlurBackgroundFragment;
import unnamed.CameraHelper;
import unnamed.ConfirmDialogBuilder;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.EditorSession;
import unnamed.EditorState;
import unnamed.EditorViewHelper;
import unnamed.ErrorLogger;
import unnamed.FeedbackPlayer;
import unnamed.FileUtils;
import unnamed.FontManager;
import unnamed.FormatFullscreenFragment;
import unnamed.GoogleFontCatalog;
import unnamed.HistoryManager;
import unnamed.InsertOverlayTask;
import unnamed.InterstitialAdManager2;
import unnamed.LoadCallback;
import unnamed.MaskBrushFragment;
import unnamed.NetworkUtils;
import unnamed.OnboardingHelper;
import unnamed.PathUtils;
import unnamed.PanelAnimations;
import unnamed.PanelToggleFragment;
import unnamed.ProjectStore;
import unnamed.RewardedAdManager;
import unnamed.SaveSharePreviewFragment;
import unnamed.TextClearTouchListener;
import unnamed.TintResolver;
import unnamed.ToastHelper;
import unnamed.WrapAnimationListener;

/**
 * The static launch helpers below set the extras that loadInitialContent reads. Only the first
 * content key it finds is used, in the order it checks them.
 */
public class EditorActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, so it is in effect before any instance inflates its
        // layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created first in onCreate from the saved bundle and written back in onSaveInstanceState.
     * release() is called on it only after the state and session exist.
     */
    public HistoryManager history;

    /**
     * Holds the canvas content. It is saved to and restored from the instance bundle together with
     * the history.
     */
    public EditorState editorState;

    public EditorSession getUiManager() {
        return uiManager;
    }

    /**
     * Gives access to the top bar, the tools panel and the text editor panel. It is destroyed in
     * onDestroy.
     */
    public EditorSession uiManager;

    /**
     * Assigned in onCreate after loadInitialContent, so it is null while that method runs on a
     * fresh start. Code that needs it goes through runWhenReady or a post.
     */
    public EditorView editorView;
    /**
     * Looked up before loadInitialContent so that overlay insertion can be posted to it.
     */
    public View rootView;

    /**
     * Read and written only through setBusy and isBusy. The back handler clears it before leaving
     * the save/share preview.
     */
    public boolean busy;

    public EditorView getEditorView() {
        return editorView;
    }

    public HistoryManager getHistory() {
        return history;
    }

    public EditorState getEditorState() {
        return editorState;
    }

    /**
     * Called from onCreate only when there is no saved bundle. A requested draft is loaded first,
     * and the key chain below still runs afterward. A content extra can therefore add to, or
     * overwrite, what the draft put into the state.
     */
    public final void loadInitialContent() {
        boolean didLoadDraft = false;
        Bundle extras = getIntent().getExtras();

        boolean loadFromDraftProject = false;
        if (extras != null) {
            // A missing key defaults to false, so a launch without extras skips the draft path.
            loadFromDraftProject = extras.getBoolean("loadFromDraftProject", false);
        }
        boolean loadFromDraftAfterCrash = false;
        if (extras != null) {
            loadFromDraftAfterCrash = extras.getBoolean("loadFromDraftProjectAfterCrash", false);
        }

        if (loadFromDraftProject) {
            // openDraftProject reports success. Only a successful load shows the restart notice
            // and reaches the cleanup below.
            didLoadDraft = ProjectStore.openDraftProject(editorState);
            if (didLoadDraft) {
                if (loadFromDraftAfterCrash) {
                    // Shown only for a draft opened after a crash. The dialog has no action
                    // besides dismissal.
                    new ConfirmDialogBuilder(EditorActivity.this)
                            .setTitle(R.string.gen_information)
                            .setMessage(R.string.gen_app_restarted)
                            .setPositiveButton(R.string.gen_ok, null)
                            .show();
                }
            } else {
                // A failed draft load shows a generic error and closes the editor.
                Toast.makeText(this, getString(R.string.gen_problem), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        // Runs only after a successful draft load.
        if (didLoadDraft) {
            ProjectStore.cleanupUnusedFiles(editorState);
        }

        // Only the first matching key is used. A text overlay wins over a background path, URL,
        // color or project directory, and a shared intent is handled only when none of them is
        // present.
        if (getIntent().hasExtra("textOverlay_key")) {
            TextOverlay textOverlay = getIntent().getParcelableExtra("textOverlay_key");
            // The color is read here as well because launchWithTextOverlay puts both keys. Without
            // it the default background color from TintResolver is used.
            int backgroundColor = getIntent().getIntExtra("backgroundColor_key", TintResolver.getDefaultBackgroundColor(this));
            editorState.setBackgroundColor(backgroundColor);

            // Posted so the insertion runs later on the main thread, after onCreate has bound the
            // editor view.
            rootView.post(new InsertOverlayTask(this, textOverlay));

        } else if (getIntent().hasExtra("backgroundPath_key")) {
            String bitmapPath = getIntent().getStringExtra("backgroundPath_key");
            editorState.loadBackgroundFromPath(bitmapPath, true, new LoadCallback());

        } else if (getIntent().hasExtra("backgroundImageUrl_key")) {
            String imageUrl = getIntent().getStringExtra("backgroundImageUrl_key");
            editorState.loadBackgroundFromUrl(imageUrl, new LoadCallback());

        } else if (getIntent().hasExtra("backgroundColor_key")) {
            // Reached only when the color is the only content key, as with
            // launchWithBackgroundColor.
            int color = getIntent().getIntExtra("backgroundColor_key", TintResolver.getDefaultBackgroundColor(this));
            editorState.setBackgroundColor(color);

        } else if (getIntent().hasExtra("openProjectDir")) {
            String projectDir = getIntent().getStringExtra("openProjectDir");
            try {
                if (false) {
                    throw (IOException) null;
                }
                // If reading the project fails with an IOException, the error is logged and a
                // toast is shown. The editor stays open with the state it already had.
                ProjectStore.readProjectJson(editorState, projectDir);
            } catch (IOException e) {
                ErrorLogger.logError("openProject", e);
                ToastHelper.showMessage(this, R.string.gen_problem);
            }

        } else {
            // Reached only when none of the known keys is present, for example when the app is the
            // target of a share.
            handleSharedIntent();
        }
    }

    /**
     * Takes the text from EXTRA_TEXT. Failing that, it reads the whole EXTRA_STREAM content as
     * text. If both fail, it logs an analytics error and inserts the welcome string instead.
     */
    public final void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText == null) {
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                try {
                    InputStream is = getContentResolver().openInputStream(uri);
                    // A read failure leaves sharedText null, so the welcome text is used.
                    sharedText = FileUtils.readStream(is);
                } catch (IOException e) {
                    ErrorLogger.logError("handleSendText", e);
                }
            }
        }
        if (sharedText == null) AnalyticsEvents.logAddTextIntentNullError();

        final String text;
        if (sharedText != null) {
            text = sharedText;
        } else {
            text = getString(R.string.gen_welcome);
        }

        // Deferred because this runs from loadInitialContent before the editor view exists.
        // markReady runs it later in onCreate.
        runWhenReady(() -> {
            editorState.setBackgroundColor(0xffCFD8DC);
            TextOverlayStyle style = new TextOverlayStyle();
            // Both style ranges run from index 0 to the text length, so every character gets the
            // default size and an opaque black fill. For example, "hello" covers indices 0 to 5.
            style.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
            style.getFillColor().fill(0xff000000, 0, text.length());

            TextOverlay overlay = new TextOverlay(text, style);
            editorState.insertTextOverlay(overlay);
        });

        // Logs 0 when nothing could be read, even though the welcome text is still inserted.
        AnalyticsEvents.logAddTextIntentLength(sharedText != null ? sharedText.length() : 0);
    }

    /**
     * Turns the shared image URI into a local file path and loads it as the background. It returns
     * without any message when the stream extra is missing or is not a Uri.
     */
    public final void handleSendImage(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !(getIntent().getExtras().get(Intent.EXTRA_STREAM) instanceof Uri))
            return;

        Uri uri = (Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM);
        if (uri == null) return;

        String path = null;
        if (uri.toString().contains("file://")) {
            path = uri.toString().substring(7);
            if (!new File(path).exists()) {
                path = Uri.decode(uri.toString().substring(7));
            }
        } else {
            // Other schemes first try to map the URI to a real path. If that fails, the content is
            // copied into the temp directory.
            path = BitmapDecoder2.getPathFromUri(uri, this);
            if (path == null) {
                path = BitmapDecoder2.copyFromUri(this, uri, PathUtils.getTempDirectory());
                // An empty copy result while offline also shows a network dialog, on top of the
                // load error below.
                if (TextUtils.isEmpty(path) && !NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    DialogUtils.showNetworkErrorDialog(this);
                }
            }
        }

        if (TextUtils.isEmpty(path)) {
            // -1 goes where onActivityResult passes its request code.
            EditorViewHelper.showLoadError(this, -1);
        } else {
            editorState.loadBackgroundFromPath(path, true, new LoadCallback());
        }
    }

    public final void handleSharedIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent);
            } else if (type.startsWith("image/")) {
                handleSendImage(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeApplier.apply(this);
        setContentView(R.layout.editor);
        rootView = findViewById(R.id.root_view);

        history = new HistoryManager(this, savedInstanceState);

        editorState = new EditorState(this, savedInstanceState);

        uiManager = new EditorSession(this, savedInstanceState);
        history.release();

        if (savedInstanceState == null) {
            loadInitialContent();
        }

        editorView = findViewById(R.id.editor_view);
        editorView.setEditorState(editorState);
        // Any onAttachFragment wiring queued before this point runs here.
        markReady();

        editorState.updateLayerType();

        FontManager.downloadExtraFonts(this);
        GoogleFontCatalog.fetchFonts();
        FontManager.runFontTest();

        // While onboarding is on, the guided steps start and ads are not preloaded.
        if (OnboardingHelper.isOnboardingEnabled()) {
            runOnboardingStep();
        } else {
            RewardedAdManager.getInstance().loadAd("premium_shapes", this, (RewardedVideoAdListener) null);
            InterstitialAdManager2.getInstance().preload("editor_preview", getApplicationContext());
            InterstitialAdManager2.getInstance().preload("preview_home", getApplicationContext());

        }

        AnalyticsEvents.logScreenView("Editor");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both the canvas state and the undo history are written, so onCreate can rebuild both
        // from this bundle.
        editorState.saveState(outState);
        history.saveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiManager.destroy();

        RewardedAdManager.getInstance().destroyAd("extra_fonts");
        RewardedAdManager.getInstance().destroyAd("premium_shapes");
    }

    /**
     * True only for a non-null EditorActivity that is not finishing.
     */
    public static boolean isEditorActive(Activity activity) {
        return activity != null && !activity.isFinishing() && activity instanceof EditorActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a picker or the camera, so the panels
        // reflect any change made meanwhile.
        uiManager.getTextEditor().refreshPanel();
        uiManager.getToolsPanel().refresh();

        DensityUtils.updateMetrics(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 2:
                AnalyticsEvents.logCameraBackgroundInEditor();

                //take photo
                String path = CameraHelper.getPhotoPath(this, data);
                // Like a gallery pick (case 1), the photo replaces the background as one undo step.
                editorState.loadBackgroundFromPath(path, true, new BackgroundReplacedCallback(this, editorState.getBackgroundBitmap().getPath()));
                break;

            case 7:
                // Only saves a draft of the current state; the returned intent is not read.
                FeedbackPlayer.saveDraft(editorState);
                break;

            case 4:
                AnalyticsEvents.logAddedOverlay(AnalyticsEvents.OverlayType.OVERLAY_TYPE_PHOTO);

                // The picked image is decoded into the temp directory. Null means it could not be
                // read, and the request code is passed to the error display.
                String photoPath = BitmapDecoder2.decodeFromIntent(this, data, PathUtils.getTempDirectory());
                if (photoPath == null) {
                    EditorViewHelper.showLoadError(this, 4);
                } else {
                    editorState.addPhoto(photoPath);
                }
                break;

            case 1:
                AnalyticsEvents.logGalleryBackgroundInEditor();
                String bitmapPath = BitmapDecoder2.decodeFromIntent(this, data, PathUtils.getTempDirectory());
                if (bitmapPath == null) {
                    EditorViewHelper.showLoadError(this, 1);
                } else {
                    // Read before loading so the callback receives the path being replaced.
                    String oldPath = editorState.getBackgroundBitmap().getPath();
                    editorState.loadBackgroundFromPath(bitmapPath, true, new BackgroundReplacedCallback(this, oldPath));
                }
                break;

            case 8: {
                String imagePath = BitmapDecoder2.decodeFromIntent(this, data, PathUtils.getTempDirectory());
                if (imagePath == null) {
                    EditorViewHelper.showLoadError(this, 8);
                } else {
                    TextOverlay overlay = editorState.getSelectedTextOverlay();
                    // With no selected text overlay, the decoded image is left unused.
                    if (overlay != null) {
                        // The history action is taken before the texture changes and receives the
                        // changed overlay afterward, so the swap spans one recorded change. The
                        // tools panel is then updated for the new texture.
                        OverlayPropertyChangeAction action = getHistory().recordPropertyChange(overlay);
                        overlay.setTextureFromPath(imagePath);
                        action.setNewOverlay(overlay);
                        uiManager.getToolsPanel().update(overlay);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        runWhenReady(() -> {
            if (fragment instanceof PanelToggleFragment) {
                ((PanelToggleFragment) fragment).setOnToggleListener(toggled -> {
                    // If the fullscreen format fragment exists, it is repositioned when visible,
                    // or shown when the toggle turned on. Without it, the tools panel gets the
                    // same treatment.
                    Fragment formatFragment = getSupportFragmentManager().findFragmentByTag("formatFullscreen");
                    if (formatFragment != null) {
                        FormatFullscreenFragment fullscreenFragment = (FormatFullscreenFragment) formatFragment;
                        if (fullscreenFragment.isVisible()) {
                            PanelAnimations.reposition(formatFragment.getView(), true);
                        } else if (toggled) {
                            getSupportFragmentManager().beginTransaction().show(fullscreenFragment).commit();
                        }
                    } else if (uiManager.getToolsPanel().isPanelVisible()) {
                        PanelAnimations.reposition(uiManager.getToolsPanel().getPanelView(), true);
                    } else if (toggled) {
                        uiManager.getToolsPanel().showPanel();
                    }
                });
            } else if (fragment instanceof FormatFullscreenFragment) {
                ((FormatFullscreenFragment) fragment).setDetachCallback(() -> {
                    // When the fullscreen format fragment detaches, a visible tools panel is
                    // repositioned to take its place.
                    if (uiManager.getToolsPanel().isPanelVisible()) {
                        PanelAnimations.reposition(uiManager.getToolsPanel().getPanelView());
                    }
                });
            }
        });
    }

    /**
     * Handles the system back button
     */
    @Override
    public void onBackPressed() {
        // While the text editor panel is open, back closes it. On the onboarding add-text screen,
        // back does nothing.
        if (uiManager.getTextEditor().isPanelVisible()) {
            if (!OnboardingHelper.isOnboardingEnabled() || !"EDITOR_ADD_TEXT_SCREEN".equals(OnboardingHelper.getOnBoardingState())) {
                uiManager.getTextEditor().requestClose("Back (system) button");
            }
        } else {
            if(getSupportFragmentManager().findFragmentByTag("tag_cropFragBackground") != null
                    || getSupportFragmentManager().findFragmentByTag("tag_flipRotateFragBackground") != null
                    || getSupportFragmentManager().findFragmentByTag("tag_squareFitFragBackground") != null
                    || getSupportFragmentManager().findFragmentByTag("tag_cropFragBitmapOverlay") != null) {

                // Crop, flip/rotate, square-fit and overlay-crop fragments are left by the default
                // back behavior.
                super.onBackPressed();

            } else {
                // The blur fragment handles back itself, and the activity does not pop it.
                if (getSupportFragmentManager().findFragmentByTag("tag_blurFragBackground") != null) {
                    ((BlurBackgroundFragment) getSupportFragmentManager().findFragmentByTag("tag_blurFragBackground")).handleBack();

                } else if (getSupportFragmentManager().findFragmentByTag("tag_shapePickerFrag") != null
                        || getSupportFragmentManager().findFragmentByTag("tag_stickerPickerFrag") != null
                        || getSupportFragmentManager().findFragmentByTag("tag_photoPickerFrag") != null
                        || getSupportFragmentManager().findFragmentByTag("tag_textStylePickerFrag") != null) {
                    super.onBackPressed();
                }  else if (getSupportFragmentManager().findFragmentByTag("formatFullscreen") != null
                        || getSupportFragmentManager().findFragmentByTag("addFontsFrag_tag") != null) {
                    super.onBackPressed();
                } else if (getSupportFragmentManager().findFragmentByTag("tag_textBrushFragment") != null) {
                    ((MaskBrushFragment) getSupportFragmentManager().findFragmentByTag("tag_textBrushFragment")).postToEditor((Runnable) null);

                } else if (getSupportFragmentManager().findFragmentByTag("tag_saveShareFragBackground") != null) {
                    // busy is cleared before the preview is asked whether it may be left. The
                    // default back runs only when handleBack returns true.
                    setBusy(false);
                    SaveSharePreviewFragment fragment = (SaveSharePreviewFragment) getSupportFragmentManager().findFragmentByTag("tag_saveShareFragBackground");
                    if (fragment.handleBack()) {
                        AnalyticsEvents.logPreviewSystemBackToEditor();
                        super.onBackPressed();
                    }

                } else {
                    // With no fragment open, back first hides the background tools, then clears a
                    // selection, then lets the top bar consume it. Only when none of these applies
                    // is a draft saved and the editor left. During onboarding this branch does
                    // nothing.
                    if (uiManager.getTopBar().isBgToolVisible()) {
                        uiManager.getTopBar().hideBgTools();
                    } else {
                        if (!OnboardingHelper.isOnboardingEnabled()) {
                            if (!editorState.clearSelection()) {
                                if (!uiManager.getTopBar().onBackPressed()) {
                                    AnalyticsEvents.logEditorSystemBackToHome();
                                    FeedbackPlayer.saveDraft(editorState);
                                    super.onBackPressed();
                                }
                            }
                        }
                    }


                }
            }
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public static void launchWithBackgroundColor(Context context, int color) {
        Intent i = new Intent(context, EditorActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // loadInitialContent applies this color only when no higher-priority key is present.
        i.putExtra("backgroundColor_key", color);
        context.startActivity(i);
    }

    public static void launchWithBackgroundPath(Context context, String path) {
        Intent i = new Intent(context, EditorActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Loaded by loadInitialContent through the state's path loader.
        i.putExtra("backgroundPath_key", path);
        context.startActivity(i);
    }

    public static void launchWithTextOverlay(Context context, TextOverlay textOverlay) {
        Intent i = new Intent(context, EditorActivity.class);
        i.putExtra("textOverlay_key", textOverlay);
        // The default background color is included, and loadInitialContent applies it alongside
        // the overlay. This launch sets no SINGLE_TOP flag.
        i.putExtra("backgroundColor_key", TintResolver.getDefaultBackgroundColor(context));
        context.startActivity(i);
    }

    public static void launchFromDraft(Context context) {
        Intent i = new Intent(context, EditorActivity.class);
        //to avoid from creating multiple instances of EditorActivity
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The after-crash flag is not set here, so this launch never shows the restart notice.
        i.putExtra("loadFromDraftProject", true);

        context.startActivity(i);
    }

    public static void launchWithProjectDir(Context context, String projectDir) {
        Intent i = new Intent(context, EditorActivity.class);
        //to avoid from creating multiple instances of EditorActivity
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("openProjectDir", projectDir);

        context.startActivity(i);
    }

    // Tasks queued here run once the editor UI has been initialized
    public boolean ready;
    /**
     * markReady drains it in insertion order and empties it afterward.
     */
    public List<Runnable> pendingTasks = new ArrayList<>(1);

    /**
     * Runs the task at once after markReady, and queues it before that. The flag and list are not
     * synchronized; every caller here is on the main thread.
     */
    public void runWhenReady(Runnable runnable) {
        if (ready) {
            runnable.run();
        } else {
            pendingTasks.add(runnable);
        }
    }

    /**
     * The flag is set before the loop, so a task that calls runWhenReady runs at once. It is not
     * added to the list being iterated.
     */
    public void markReady() {
        ready = true;

        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }

        pendingTasks.clear();
    }

    /**
     * Dispatches on the stored onboarding state. A step advances by setting the next state and
     * calling this method again, from a guide callback or a button. A state with no case does
     * nothing.
     */
    public void runOnboardingStep() {
        String onboardingStep = OnboardingHelper.getOnBoardingState();
        switch (onboardingStep) {
            case "HOME_SCREEN":
            case "EDITOR_ADD_TEXT_FOCUS":
                final View addOverlayBtn = uiManager.getTopBar().getAddOverlayButton();
                if (addOverlayBtn == null) {
                    // A missing add button ends onboarding and logs the reason.
                    OnboardingHelper.disableOnboarding();
                    ErrorLogger.logError("Onboarding quit: addOverlayBtn is null");
                } else {
                    // Disabled while the hint is pending. The hint task, posted one second later,
                    // receives the button.
                    addOverlayBtn.setEnabled(false);
                    addOverlayBtn.postDelayed(new AddButtonHintTask(this, addOverlayBtn), 1000);
                }

                break;
            case "EDITOR_ADD_TEXT_SCREEN":
                // Waits 500 ms, then opens the topmost text overlay in the editor, or adds one when
                // there is none.
                findViewById(R.id.btn_addtext).postDelayed(
                        () -> {
                            TextOverlay textOverlay = editorState.getLastTextOverlay();
                            if (textOverlay != null) {
                                uiManager.getTopBar().hideTopPanel();
                                uiManager.getToolsPanel().reset();
                                uiManager.getTextEditor().showOverlay(textOverlay, false);
                            } else {
                                uiManager.getTopBar().addTextOverlay("Guide AKM");
                            }
                        }, 500);
                break;
            case "EDITOR_TOOLS_PANEL_DEMO":
                // Expanded so the guide shows an open tools panel. When the guide finishes, the
                // state moves to the text size step and this method runs again.
                uiManager.getToolsPanel().expand();

                OnboardingHelper.showToolsPanelGuide(this, () -> {
                    OnboardingHelper.setOnBoardingState("EDITOR_CHANGE_TEXT_SIZE");
                    runOnboardingStep();
                });
                break;
            case "EDITOR_CHANGE_TEXT_SIZE":

                // Binds and shows the tools for the currently selected text overlay.
                uiManager.bindOverlay(editorState.getSelectedTextOverlay());
                uiManager.showOverlayTools(editorState.getSelectedTextOverlay());

                // The same hint panel is reused by the text size and text wrap steps. Each step
                // resets its title and button.
                final View panel = findViewById(R.id.onboarding_panel_above_tools_panel);
                panel.setVisibility(View.VISIBLE);
                Button doneBtn = panel.findViewById(R.id.tools_panel_above_onboarding_btn);
                doneBtn.setText(R.string.gen_next);
                doneBtn.setOnClickListener(v -> {
                    AnalyticsEvents.logRawEvent("a_guideTextSizeHintNextTap");
                    OnboardingHelper.setOnBoardingState("EDITOR_CHANGE_TEXT_WRAP");
                    runOnboardingStep();
                });

                TextView titleText = panel.findViewById(R.id.tools_panel_above_onboarding_title);
                titleText.setText(R.string.guide_change_text_size);

                // The top bar stays hidden while the hint is shown; quitting shows it again.
                uiManager.getTopBar().hideTopBar();

                final View quitBtn = findViewById(R.id.quit_onboarding_btn_editor_scr);
                quitBtn.setVisibility(View.VISIBLE);
                quitBtn.setOnClickListener(v -> {
                    AnalyticsEvents.logRawEvent("a_guideTextSizeHintQuitTap");
                    new ConfirmDialogBuilder(EditorActivity.this)
                            .setTitle(R.string.gen_warning)
                            .setMessage(R.string.gen_are_you_sure)
                            .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                                // Yes disables onboarding and undoes this step's changes: the quit
                                // button, the hint panel and the hidden top bar.
                                OnboardingHelper.disableOnboarding();
                                quitBtn.setVisibility(View.GONE);
                                panel.setVisibility(View.GONE);
                                uiManager.getTopBar().showTopBar();
                                AnalyticsEvents.logRawEvent("a_guideTextSizeHintQuitYes");
                            })
                            .setNegativeButton(R.string.gen_no, (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideTextSizeHintQuitNo"))
                            .show();

                });

                AnalyticsEvents.logRawEvent("a_guideTextSizeHint");
                break;
            case "EDITOR_CHANGE_TEXT_WRAP":

                final View panel2 = findViewById(R.id.onboarding_panel_above_tools_panel);
                panel2.setVisibility(View.VISIBLE);

                TextView titleText2 = panel2.findViewById(R.id.tools_panel_above_onboarding_title);
                titleText2.setText(R.string.guide_change_text_wrap);

                // Null when there is no text overlay, so every cancel below checks for null.
                final ValueAnimator animator = startWrapAnimation();
                // The touch listener receives the animator and the title, so it can act on both
                // when the editor view is touched.
                editorView.setOnTouchListener(new TextClearTouchListener(this, animator, titleText2));

                uiManager.getTopBar().hideTopBar();

                final View quitBtn2 = findViewById(R.id.quit_onboarding_btn_editor_scr);
                quitBtn2.setVisibility(View.VISIBLE);
                quitBtn2.setOnClickListener(v -> {
                    AnalyticsEvents.logRawEvent("a_guideTextWrapHintQuitTap");
                    new ConfirmDialogBuilder(EditorActivity.this).setTitle(R.string.gen_warning).setMessage(R.string.gen_are_you_sure)
                            .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                                OnboardingHelper.disableOnboarding();
                                if (animator != null) animator.cancel();
                                quitBtn2.setVisibility(View.GONE);
                                panel2.setVisibility(View.GONE);
                                uiManager.getTopBar().showTopBar();
                                AnalyticsEvents.logRawEvent("a_guideTextWrapHintQuitYes");
                            }).setNegativeButton(R.string.gen_no, (dialog, which) -> AnalyticsEvents.logRawEvent("a_guideTextWrapHintQuitNo"))
                            .show();
                });

                Button doneBtn2 = panel2.findViewById(R.id.tools_panel_above_onboarding_btn);
                doneBtn2.setText(R.string.gen_all_done);
                doneBtn2.setOnClickListener(v -> {
                    AnalyticsEvents.logRawEvent("a_guideTextWrapHintDoneTap");
                    // Done cancels the animation first, because it repeats without end.
                    if (animator != null) animator.cancel();
                    quitBtn2.setVisibility(View.GONE);
                    panel2.setVisibility(View.GONE);
                    uiManager.getTopBar().showTopBar();

                    // Moves to the final step, which highlights the done button.
                    OnboardingHelper.setOnBoardingState("EDITOR_DONE_FOCUS");
                    runOnboardingStep();
                });

                AnalyticsEvents.logRawEvent("a_guideTextWrapHint");
                break;

            case "EDITOR_DONE_FOCUS":
                // The guide's callback prepares the top bar for preview.
                OnboardingHelper.showDoneButtonGuide(this, () -> getUiManager().getTopBar().prepareForPreview());
                break;

        }
    }

    /**
     * Animates from the topmost text overlay's full width to 0 and repeats forever, so the caller
     * has to cancel it. Returns null when there is no text overlay.
     */
    public final ValueAnimator startWrapAnimation() {

        TextOverlay textOverlay = editorState.getLastTextOverlay();
        if (textOverlay == null) return null;
        final float fullWidth = textOverlay.getWidth();

        // Single-element arrays give the listener state it can change between frames. The text
        // size starts at 0 and the direction sign at -1.
        final float[] textSize = {0f};

        // The first value is the overlay width, so a 600 px wide overlay animates 600 to 0 and
        // then restarts at 600.
        ValueAnimator animator = ValueAnimator.ofFloat(fullWidth, 0);

        final int[] diffSigns = {-1};
        // One dp in pixels, handed to the listener.
        final float heightDiff = DensityUtils.dpToPx(1f);

        animator.addUpdateListener(new WrapAnimationListener(this, textOverlay, textSize, diffSigns, fullWidth, animator, heightDiff));

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        return animator;
    }
}
