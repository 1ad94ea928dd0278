/*
 * Fragment that shows either the editor's background image or the selected bitmap overlay in a
 * CropImageView and writes the cropped result back. onViewCreated picks the source from the
 * "bitmapOverlay" argument, starts in free mode and routes the eleven buttons to one
 * CropClickListener. The static getCropView, finishCrop and cancelCrop helpers give other classes
 * the view, applyCrop and removeSelf. applyCrop replaces the overlay bitmap with a history record,
 * or the background through the image holder, and always ends in removeSelf.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.isseiaoki.simplecropview.CropImageView;
import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Background crop screen. The crop frame starts free over the whole image; the buttons switch it
 * to fit, a fixed ratio or a circle (CropClickListener). Done replaces the background with the
 * cropped part; Cancel leaves it.
 */
public class ImageCropper extends Fragment {
    public CropImageView cropView;

    public static ImageCropper newInstance() {
        return new ImageCropper();
    }

    /**
     * Crops the selected photo or sticker overlay instead of the background; Done replaces the
     * overlay's bitmap (one undo step).
     */
    public static ImageCropper newInstanceForBitmapOverlay() {
        ImageCropper cropper = new ImageCropper();
        Bundle args = new Bundle();
        args.putBoolean("bitmapOverlay", true);
        cropper.setArguments(args);
        return cropper;
    }

    public final boolean isForBitmapOverlay() {
        // Without arguments, as from newInstance, or without the flag, the cropper works on the
        // background.
        return getArguments() != null && getArguments().getBoolean("bitmapOverlay", false);
    }

    public static CropImageView getCropView(ImageCropper cropper) {
        return cropper.cropView;
    }

    public static void finishCrop(ImageCropper cropper) {
        cropper.applyCrop();
    }

    public static void cancelCrop(ImageCropper cropper) {
        cropper.removeSelf();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_crop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        EditorActivity activity = (EditorActivity) getActivity();
        cropView = root.findViewById(R.id.crop_image_view);
        com.next.atextxt.overlay.BitmapOverlay overlay = activity.getEditorState().getSelectedBitmapOverlay();
        // If the overlay mode is asked for but no bitmap overlay is selected, the background is
        // shown instead; applyCrop then changes neither, because its overlay branch needs an
        // overlay and its other branch needs background mode.
        cropView.setImageBitmap(isForBitmapOverlay() && overlay != null ? overlay.getBitmap()
                : activity.getEditorState().getBackgroundImage());
        cropView.setCropMode(CropImageView.CropMode.FREE);
        CropClickListener listener = new CropClickListener(this);
        int[] buttonIds = {R.id.btn_crop_free, R.id.btn_crop_fit, R.id.button1_1, R.id.button3_4, R.id.button4_3,
                R.id.button9_16, R.id.button16_9, R.id.buttonCustom7_5, R.id.buttonCircle,
                R.id.btn_done_crop, R.id.btn_cancel_crop};
        for (int id : buttonIds) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    public final void applyCrop() {
        Bitmap result = cropView.getCroppedBitmap();
        // A frame over the whole image gives back the image itself, which changes nothing.
        if (result != null && result != cropView.getImageBitmap()) {
            EditorActivity activity = (EditorActivity) getActivity();
            com.next.atextxt.overlay.BitmapOverlay overlay = activity.getEditorState().getSelectedBitmapOverlay();
            if (isForBitmapOverlay() && overlay != null) {
                // The path is read before setBitmap so the history gets both the path from before
                // the change and the one read after it.
                String oldPath = overlay.getFileBitmap().getPath();
                overlay.setBitmap(result);
                overlay.notifyChanged();
                activity.getHistory().recordBitmapRasterChange(oldPath, overlay.getFileBitmap().getPath());
            } else if (!isForBitmapOverlay()) {
                activity.getUiManager().getImageHolder().replaceBitmap(result);
            }
        }
        // Reached on every outcome, including a null or unchanged crop, so Done always closes the
        // screen.
        removeSelf();
    }

    public final void removeSelf() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        // Besides the removal just committed, the top entry of the back stack is popped as well.
        fragmentManager.popBackStack();
    }
}
