/*
 * Parcelable creator that rebuilds a MaskBrushTool through its Parcel constructor and allocates
 * MaskBrushTool arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.brush.MaskBrushTool;

public final class MaskBrushToolCreator implements Parcelable.Creator<MaskBrushTool> {
  public MaskBrushTool createFromParcel(Parcel parcel) {
    return new MaskBrushTool(parcel);
  }

  public MaskBrushTool[] newArray(int size) {
    return new MaskBrushTool[size];
  }
}
