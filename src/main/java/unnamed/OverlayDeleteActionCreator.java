/*
 * Parcelable creator that rebuilds an OverlayDeleteAction through its Parcel constructor and
 * allocates OverlayDeleteAction arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.history.OverlayDeleteAction;

public final class OverlayDeleteActionCreator implements Parcelable.Creator<OverlayDeleteAction> {
  public OverlayDeleteAction createFromParcel(Parcel parcel) {
    return new OverlayDeleteAction(parcel);
  }

  public OverlayDeleteAction[] newArray(int size) {
    return new OverlayDeleteAction[size];
  }
}
