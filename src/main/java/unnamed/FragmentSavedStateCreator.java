/*
 * Parcelable creator that rebuilds Fragment.SavedState objects from a Parcel, passing through the
 * class loader it is given, or null when none is supplied; newArray only allocates an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public final class FragmentSavedStateCreator implements Parcelable.ClassLoaderCreator<Fragment.SavedState> {
  @Override
  public Fragment.SavedState[] newArray(int size) { return new Fragment.SavedState[size]; }
  @Override
  public Fragment.SavedState createFromParcel(Parcel in) { return new Fragment.SavedState(in, null); }
  @Override
  public Fragment.SavedState createFromParcel(Parcel in, ClassLoader loader) {
    return new Fragment.SavedState(in, loader);
  }
}
