/*
 * Dialog button handler that skips the transparency warning and has the owning
 * SaveImageClickListener's host save as JPEG, with the stored title and description.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;

/**
 * "Ignore" in the transparency warning: saves as JPEG anyway.
 */
public class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final SaveImageClickListener owner;
    public final String title;
    public final String description;

    public IgnoreClickListener(SaveImageClickListener owner, String title, String description) {
        this.owner = owner;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // JPEG keeps no alpha channel, so transparent areas are not kept in this save.
        owner.host.saveImage(title, Bitmap.CompressFormat.JPEG, description);
    }
}
