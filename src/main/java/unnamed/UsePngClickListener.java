/*
 * Ticks the PNG option in the owner's format group, then asks the owner's host to save the image
 * as PNG with the stored title and description.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.next.atextxt.R;

/**
 * "Use PNG" in the transparency warning: switches the format to PNG and saves.
 */
public class UsePngClickListener implements DialogInterface.OnClickListener {
    public final SaveImageClickListener owner;
    public final String title;
    public final String description;

    public UsePngClickListener(SaveImageClickListener owner, String title, String description) {
        this.owner = owner;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The radio button is set before saving, so the dialog's format choice matches the format
        // actually written.
        owner.formatGroup.check(R.id.save_image_format_png);
        owner.host.saveImage(title, Bitmap.CompressFormat.PNG, description);
    }
}
