/*
 * The preview screen shown after editing. It displays the result image, which PhotoLoadTask loads
 * when no cached result is valid, along with the image size and a warning for small images. It
 * also sets up the save, save-project and share buttons and a row of installed social apps. Ads or
 * the onboarding save guide come last. The done button shows an interstitial for the
 * "preview_home" touchpoint and then opens home. The done button's visibility is kept in the saved
 * state, and onDestroy releases the preview loader and resets that touchpoint's listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SaveSharePreviewFragment extends Fragment {

    public ImageView doneIcon;
    /**
     * Created only when onboarding is off, so it can be null; onResume and onDestroy check for
     * this.
     */
    public AdFlags previewLoader;
    public View adRemoverButton;
    public AdView adView;
    /**
     * True when the ad remover purchase has hidden the ads.
     */
    public boolean adHidden;
    public boolean shareEnabled = true;

    /**
     * Interstitial listener for the "preview_home" touchpoint. It opens the home screen once the
     * ad is dismissed, but only if the host activity still exists and is not finishing.
     */
    class HomeNavigationTask extends InterstitialAdManager2.AdListener {
        public HomeNavigationTask() {
        }

        @Override
        public String getTouchpoint() {
            return "preview_home";
        }

        @Override
        public void onDismiss() {
            if (canDismiss()) {
                HomeActivity.launchHome(getHostActivity());
            }
        }

        @Override
        public boolean canDismiss() {
            return getHostActivity() != null && !getHostActivity().isFinishing();
        }

        public Activity getHostActivity() {
            return SaveSharePreviewFragment.this.getActivity();
        }
    }

    public static AdFlags getPreviewLoader(SaveSharePreviewFragment fragment) {
        return fragment.previewLoader;
    }

    public static boolean isAdHidden(SaveSharePreviewFragment fragment) {
        return fragment.adHidden;
    }

    public static void showAds(SaveSharePreviewFragment fragment) {
        fragment.showAdViews();
    }

    public static void hideAds(SaveSharePreviewFragment fragment) {
        fragment.hideAdViews();
    }

    /**
     * Returns the value it just assigned, so callers can use it inline.
     */
    public static boolean setShareEnabled(SaveSharePreviewFragment fragment, boolean shareEnabled) {
        fragment.shareEnabled = shareEnabled;
        return shareEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is recreated from saved state while a listener for "preview_home" is
        // still registered, a new listener tied to this instance is created and clearAndDismiss is
        // called on it.
        if (savedInstanceState != null && InterstitialAdManager2.getInstance().getListenerFor("preview_home") != null) {
            new HomeNavigationTask().clearAndDismiss();
        }
        // Preloads the "home" native ad using the application instead of this activity as the
        // context.
        NativeAdManager.getInstance().load("home", AddTextApplication.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.save_share_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        setupViews(root, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the result cache makes the next preview rebuild the image rather than reuse the
        // cached bitmap that loadPreview reads.
        if (EditorActivity.isEditorActive(getActivity())) {
            getEditorActivity().getEditorState().clearResultCache();
        }
    }

    public final void setupViews(View root, @Nullable Bundle savedInstanceState) {
        final EditorActivity editorActivity = (EditorActivity) getActivity();

        // back button
        final View btn_back = root.findViewById(R.id.btn_back_save_share);
        btn_back.setOnClickListener(v -> {
            AnalyticsEvents.logPreviewUpButtonToEditor();
            final FragmentManager fragmentManager = editorActivity.getSupportFragmentManager();
            // The preview was added on the back stack, so it is popped from there: a plain remove
            // left the entry behind, and onBackPressed's tag lookup still found the fragment.
            // Noting the state as not saved first lets Back work even after the activity saved it.
            editorActivity.onStateNotSaved();
            fragmentManager.popBackStack();
            // The editor's busy flag is cleared only after the preview has been popped.
            editorActivity.setBusy(false);
        });
        // done button
        doneIcon = root.findViewById(R.id.btn_preview_done);
        // The done icon reappears after recreation if it was visible when the state was saved.
        if (savedInstanceState != null && savedInstanceState.getBoolean("doneBtnVisible", false)) {
            showDoneIcon();
        } else {
            doneIcon.setVisibility(View.GONE);
        }

        doneIcon.setOnClickListener(v -> {
            AnalyticsEvents.logPreviewDone();
            // Home opens only from the listener's onDismiss, after the interstitial step has
            // finished.
            InterstitialAdManager2.getInstance().show("preview_home", AddTextApplication.getInstance(), new HomeNavigationTask());
        });
        loadPreview(root);
        updateImageInfo();
        // The save button is kept so that the onboarding guide can press it for the user.
        final Button saveBtn = setupSaveButton(root);
        setupSaveProjectButton(root);
        setupShareButton(root);
        populateSocials();
        // Ads and the preview loader are set up only outside onboarding. setupAdRemover must run
        // before setupAdView, because showAdViews uses the remover button.
        if (!OnboardingHelper.isOnboardingEnabled()) {
            setupAdRemover(root);
            setupAdView(root);
            createPreviewLoader();
        } else {
            OnboardingHelper.showSaveImageGuide(editorActivity, () -> {
                saveBtn.callOnClick();
                AnalyticsEvents.logRawEvent("a_guideSaveImageDialog");
                OnboardingHelper.setOnBoardingState("SAVE_IMAGE_DIALOG");
            });
        }
        // Track events
        AnalyticsEvents.logScreenView("Preview");
    }

    public final void createPreviewLoader() {
        previewLoader = new AdFlags(getEditorActivity(), new PreviewCallback(this));
    }

    public final void setupAdRemover(View root) {
        adRemoverButton = root.findViewById(R.id.ad_remover_btn);
        adRemoverButton.setOnClickListener(new AdRemoverClickListener(this));
    }

    public final void setupAdView(View root) {
        adView = root.findViewById(R.id.adView_save_share);
        // Without the ad remover purchase, the ads are shown and a banner request is loaded; with
        // it, both views are hidden.
        if (!AdFlags.isAdRemoverPurchased()) {
            showAdViews();
            adHidden = false;
        } else {
            hideAdViews();
            adHidden = true;
        }
    }

    public final void showAdViews() {
        adRemoverButton.setVisibility(View.VISIBLE);
        // A new request is built on every call, so showing the ads again reloads the banner.
        final AdRequest.Builder requestBuilder = InterstitialAdManager.buildAdRequest();
        AdRequest adRequest = requestBuilder.build();
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
    }

    public final void hideAdViews() {
        adRemoverButton.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadPreview(View root) {
        ImageView photo_preview = root.findViewById(R.id.final_img_preview);
        View progress = root.findViewById(R.id.preview_progress_bar);
        // Without a valid cached result, PhotoLoadTask receives the header, info, share and save
        // views along with the image and progress views. Otherwise the cached bitmap is shown at
        // once and the progress bar is hidden.
        if (!getEditorActivity().getEditorState().hasValidResult()) {
            View header = root.findViewById(R.id.save_share_toolbar);
            View imageInfo = root.findViewById(R.id.image_info_container);
            View shareContainer = root.findViewById(R.id.share_container);
            View saveContainer = root.findViewById(R.id.save_container);
            new PhotoLoadTask(this, header, imageInfo, shareContainer, saveContainer, photo_preview, progress).execute();
        } else {
            progress.setVisibility(View.GONE);
            photo_preview.setVisibility(View.VISIBLE);
            photo_preview.setImageBitmap(getEditorActivity().getEditorState().getResultBitmap());
        }
    }

    public EditorActivity getEditorActivity() {
        return (EditorActivity) getActivity();
    }

    public final void updateImageInfo() {
        // Returns early when there is no view yet. The size shown is the background image's, for
        // example "1080 x 1920".
        if (getView() == null) {
            return;
        }
        EditorActivity activity = (EditorActivity) getActivity();
        final int finalPhotoWidth = activity.getEditorState().getBackgroundImage().getWidth();
        final int finalPhotoHeight = activity.getEditorState().getBackgroundImage().getHeight();
        TextView txt_image_info = getView().findViewById(R.id.txt_image_info);
        txt_image_info.setText(finalPhotoWidth + " x " + finalPhotoHeight);
        final TextView txt_image_info_warning = getView().findViewById(R.id.txt_image_info_warning);
        if (isSmallImage(finalPhotoWidth, finalPhotoHeight)) {
            txt_image_info_warning.setVisibility(View.VISIBLE);
        } else {
            txt_image_info_warning.setVisibility(View.GONE);
        }
    }

    /**
     * An image counts as small when its pixel count is below 600 × 600 = 360000. For example, 500
     * × 700 = 350000 is small, while exactly 600 × 600 is not.
     */
    public final boolean isSmallImage(int width, int height) {
        return (width * height) < (600 * 600);
    }

    public final void populateSocials() {
        // Needs both the view and the activity; the package list is narrowed to the apps that are
        // installed.
        if (getView() == null || getActivity() == null) {
            return;
        }
        List<SocialItem> socials = new ArrayList<>();
        for (String packJa : SocialAppList.getPackages(getActivity())) {
            if (ClipboardHelper.isAppInstalled(getActivity(), packJa)) {
                SocialItem item = new SocialItem(ClipboardHelper.getAppIcon(getActivity(), packJa), packJa);
                socials.add(item);
            }
        }
        RecyclerView list = getView().findViewById(R.id.socials_list);
        SocialAdapter socialAdapter = new SocialAdapter(socials);
        socialAdapter.setOnItemClickListener(new SocialItemClickListener(this));
        list.setAdapter(socialAdapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final Button setupSaveButton(View root) {
        final Button saveImgBtn = root.findViewById(R.id.btn_save_image);
        saveImgBtn.setOnClickListener(v -> {
            AnalyticsEvents.logPreviewSaveImageTap();
            final SaveImageDialogFragment saveImgFragment = new SaveImageDialogFragment();
            saveImgFragment.show(getEditorActivity().getSupportFragmentManager(), "saveImageDialog_tag");
        });
        return saveImgBtn;
    }

    public final void setupSaveProjectButton(View root) {
        root.findViewById(R.id.btn_save_project).setOnClickListener(new SaveProjectClickListener(this));
    }

    public final void setupShareButton(View root) {
        root.findViewById(R.id.btn_share_save_share_icon).setOnClickListener(new ShareClickListener(this));
    }

    public final void showDoneIcon() {
        // Acts only while the icon is hidden, so the animation runs once per appearance. When the
        // animated drawable can't be created, a static check icon is used.
        if (doneIcon.getVisibility() == View.GONE) {
            doneIcon.setVisibility(View.VISIBLE);
            final AnimatedVectorDrawableCompat done = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.avd_done_anim);
            if (done != null) {
                doneIcon.setImageDrawable(done);
                done.start();
            } else {
                doneIcon.setImageResource(R.drawable.ic_done_24dp);
            }
        }
    }

    /**
     * System back: the preview gives way to the editor, except during the onboarding tour, which
     * goes on to saving the image.
     */
    public boolean handleBack() {
        return !OnboardingHelper.isOnboardingEnabled();
    }

    @Override
    public void onDestroy() {
        // The loader is released before the superclass teardown. The "preview_home" listener is
        // reset afterwards, so a later instance starts without it.
        if (previewLoader != null) {
            previewLoader.release();
        }
        super.onDestroy();
        InterstitialAdManager2.getInstance().resetListener("preview_home");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A busy editor on resume makes the done icon show.
        if (getEditorActivity().isBusy()) {
            showDoneIcon();
        }
        // The loader is resumed only when its state is 0.
        if (previewLoader != null && previewLoader.getState() == 0) {
            previewLoader.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the done icon's visibility under the key that setupViews reads back.
        outState.putBoolean("doneBtnVisible", doneIcon.getVisibility() == View.VISIBLE);
    }
}
