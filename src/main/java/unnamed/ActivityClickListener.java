/*
 * Dialog click listener that, for any button, passes its stored context and request code to
 * GalleryLauncher.launch; a request code of -1 turns the click into a no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
  public final int requestCode;
  public final Context context;

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (requestCode != -1) {
      // The context is cast to Activity here, so a listener built with any other kind of Context
      // throws ClassCastException on click.
      GalleryLauncher.launch((Activity)this.context, requestCode);
    }
  }

  public ActivityClickListener(int requestCode, Context context) {
    this.requestCode = requestCode;
    this.context = context;
  }
}
