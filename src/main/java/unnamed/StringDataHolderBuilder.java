/*
 * DataHolder builder that passes its column array to the base constructor with two null arguments.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class StringDataHolderBuilder extends DataHolder.Builder {

    public StringDataHolderBuilder(String[] strArr, String str) {
        super(strArr, null, null);
    }
}
