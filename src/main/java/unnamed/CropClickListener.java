/*
 * Maps clicks on the crop screen's buttons to actions on an ImageCropper. Ratio and shape buttons
 * change the crop view's mode, and the done and cancel buttons call the cropper's finish and
 * cancel routines. Every branch reaches the cropper through static accessors on ImageCropper, and
 * a single listener covers all these ids by switching on the clicked view's id. A view whose id
 * matches no case is ignored.
 */
package unnamed;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.next.atextxt.R;

/** On click listener for crop options. */
public class CropClickListener implements View.OnClickListener {
    /**
     * The cropper whose crop view, finish routine and cancel routine every case acts on.
     */
    public final ImageCropper cropper;

    public CropClickListener(ImageCropper cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_crop_free:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.FREE);
                break;

            case R.id.btn_crop_fit:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.button1_1:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.SQUARE);
                break;

            case R.id.button3_4:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;

            case R.id.button4_3:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;

            case R.id.button9_16:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.button16_9:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;

            case R.id.buttonCustom7_5:
                // Unlike the other ratio buttons, this one uses no preset mode and sets a custom 7
                // to 5 ratio directly.
                ImageCropper.getCropView(cropper).setCustomRatio(7, 5);
                break;

            case R.id.buttonCircle:
                ImageCropper.getCropView(cropper).setCropMode(CropImageView.CropMode.CIRCLE);
                break;

            case R.id.btn_done_crop:
                ImageCropper.finishCrop(cropper);
                break;

            case R.id.btn_cancel_crop:
                ImageCropper.cancelCrop(cropper);
                break;
        }
    }
}
