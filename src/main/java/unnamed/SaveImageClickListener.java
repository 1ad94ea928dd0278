/*
 * Reads the dialog's title, description and chosen format when save is clicked, then either saves
 * at once or asks for confirmation first. The confirmation appears only when the image has
 * transparent parts and JPEG is chosen. Its ignore and use-PNG buttons get listeners built from
 * this listener, the title and the description.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.next.atextxt.R;

/** Listener attached to save button. */
public class SaveImageClickListener implements View.OnClickListener {
    public final SaveImageDialogFragment host;
    public final EditText titleInput;
    public final EditText descriptionInput;
    public final RadioGroup formatGroup;

    // whether the image contains any fully transparent parts
    public final boolean hasTransparency;

    public SaveImageClickListener(SaveImageDialogFragment host, EditText titleInput,
            EditText descriptionInput, RadioGroup formatGroup, boolean hasTransparency) {
        this.host = host;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.formatGroup = formatGroup;
        this.hasTransparency = hasTransparency;
    }

    @Override
    public void onClick(View v) {
        DensityUtils.hideKeyboard(v);

        String title = titleInput.getText().toString();
        String description = descriptionInput.getText().toString();

        // Any checked id other than the PNG button yields JPEG, including the case where nothing
        // is checked (-1).
        Bitmap.CompressFormat format = formatGroup.getCheckedRadioButtonId() == R.id
                .save_image_format_png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

        // Example: a transparent image saved as PNG is saved directly, while the same image as
        // JPEG shows the warning first.
        if(!hasTransparency || format == Bitmap.CompressFormat.PNG) {
            host.saveImage(title, format, description);
        } else {
            new ConfirmDialogBuilder(host.getActivity())
                    .setTitle(R.string.gen_warning)
                    .setMessage(R.string.warning_transparent_parts)
                    .setNegativeButton(R.string.gen_ignore, new IgnoreClickListener(this, title, description))
                    .setPositiveButton(R.string.use_png, new UsePngClickListener(this, title, description))
                    .show();
        }
    }
}
