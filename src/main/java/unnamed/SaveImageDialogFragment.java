/*
 * Dialog that asks for a file name, format and quality and starts saving the editor's image.
 * saveImage validates the trimmed name, appends the extension, rejects a name already taken in the
 * saved-images folder, clamps quality and runs SaveImageTask; errors show on the name field and
 * bring the buttons back through setProgressVisible. While onboarding is enabled the dialog cannot
 * be cancelled, its cancel button is hidden and the save button pulses. PreviewHomeTask opens
 * HomeActivity with a saved image when its ad listener is dismissed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.home.HomeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImageDialogFragment extends BaseDialogFragment {
    /**
     * Returns without effect when the fragment has no view. Example: "  poster " saved as PNG
     * becomes "poster.png".
     */
    @SuppressLint("StaticFieldLeak")
    public void saveImage(String filename, Bitmap.CompressFormat format, String qualityString) {
        final View contentView = getView();
        if (contentView == null) return;

        filename = filename.trim();
        // A name of only spaces counts as empty; the error shows on the name field and the buttons
        // return.
        if (StringUtils.isEmpty(filename)) {
            TextInputLayout saveFileNameContainer =
                    (TextInputLayout) contentView.findViewById(R.id.save_image_filename_layout);
            saveFileNameContainer.setError(getString(R.string.gen_err_empty_file_name));
            setProgressVisible(false);
        } else {
            final String imageFolder = PathUtils.getSavedImagesDirectory();
            // Every format other than PNG, WEBP included, gets the jpg extension.
            final String extension = format == Bitmap.CompressFormat.PNG ?
                    "png" :
                    "jpg" ;
            filename = filename + "." + extension;

            final File f = new File(imageFolder, filename);
            // An existing file is never overwritten; the user has to pick another name.
            if (f.exists()) {
                TextInputLayout saveFileNameContainer =
                        (TextInputLayout) contentView.findViewById(R.id.save_image_filename_layout);
                saveFileNameContainer.setError(getString(R.string.gen_filename_already_exists));
                setProgressVisible(false);
            } else {
                // Unparsable text keeps 90, and parsed values are clamped to 0..100: "150" gives
                // 100, "-5" gives 0.
                int quality = 90; // default
                try {
                    quality = Integer.parseInt(qualityString);
                } catch (NumberFormatException ignored) {
                }
                if (quality < 0) quality = 0;
                if (quality > 100) quality = 100;

                // The host must be an EditorActivity, or this cast throws.
                final EditorActivity activity = (EditorActivity) getActivity();
                new SaveImageTask(this, imageFolder, filename, activity, format, quality, extension).execute();
                // The task starts first; the analytics event is logged only during onboarding.
                if (OnboardingHelper.isOnboardingEnabled()) {
                    AnalyticsEvents.logRawEvent("a_guideSaveImageDialogSaveTap");
                }
            }
        }
    }

    public void setProgressVisible(boolean progress) {
        // No-op before the view exists or after it is destroyed.
        final View contentView = getView();
        if (contentView == null) return;
        // Progress mode hides both buttons and shows the bar; false brings the cancel button back
        // as well, except during onboarding.
        contentView.findViewById(R.id.save_image_cancel_btn).setVisibility(
                progress || OnboardingHelper.isOnboardingEnabled() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.save_image_save_btn).setVisibility(progress ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.save_image_progress_bar).setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppThemeApplier.apply(this);
        // Back and outside taps cannot close the dialog during onboarding.
        if (OnboardingHelper.isOnboardingEnabled())
            setCancelable(false);
        else
            setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.save_image_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EditText editText = view.findViewById(R.id.save_image_filename);
        // Default name: the image_pre_name string, an underscore and the current
        // month-day-hour.minute.second.
        String pattern = getString(R.string.image_pre_name) +
                "_" +
                new SimpleDateFormat("MM-dd-hh.mm.ss").format(new java.util.Date());
        editText.setText(pattern);

        RadioGroup formatRadioGroup = view.findViewById(R.id.save_image_format);
        final EditorActivity editorActivity = (EditorActivity) getActivity();
        final boolean backgroundNeedsPng = editorActivity.getEditorState().hasTransparentBackground();
        // PNG is chosen when the background is transparent or was loaded from a PNG, otherwise JPEG.
        formatRadioGroup.check(!backgroundNeedsPng && !editorActivity.getEditorState().isSaveDialogPngHint() ?
                R.id.save_image_format_jpeg : R.id.save_image_format_png);

        final EditText qualityInput = view.findViewById(R.id.save_image_quality);

        View cancelButton = view.findViewById(R.id.save_image_cancel_btn);
        cancelButton.setOnClickListener(v -> dismiss());
        View positiveButton = view.findViewById(R.id.save_image_save_btn);
        positiveButton.setOnClickListener(new SaveImageClickListener(this,
                editText, qualityInput, formatRadioGroup, backgroundNeedsPng));

        // During onboarding the user cannot cancel and the save button pulses at 1.1.
        if (OnboardingHelper.isOnboardingEnabled()) {
            cancelButton.setVisibility(View.GONE);
            OnboardingHelper.pulseView(positiveButton, 1.1f);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If super.show throws IllegalStateException, the fragment is added through a transaction
        // from manager.beginTransaction() with a null tag; the given tag is not used there.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, null);
            transaction.commitAllowingStateLoss();
            AnalyticsEvents.logRawEvent("a_saveImgDialogOpenErrorFix");
        }
    }

    /**
     * Ad listener that, when the ad is dismissed, opens HomeActivity with the saved image path,
     * but only while the fragment's activity exists and is not finishing.
     */
    class PreviewHomeTask extends InterstitialAdManager2.AdListener {
        public String imagePath;

        public PreviewHomeTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onDismiss() {
            if (canDismiss())
                HomeActivity.launchWithSavedImage(getHostActivity(), imagePath);
        }

        @Override
        public boolean canDismiss() {
            // getActivity() is null once the fragment is detached, so this guards the launch.
            return getHostActivity() != null && !getHostActivity().isFinishing();
        }

        public Activity getHostActivity() {
            return SaveImageDialogFragment.this.getActivity();
        }

        @Override
        public String getTouchpoint() {
            return "preview_home";
        }
    }
}
