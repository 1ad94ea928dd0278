/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<OverlayData> can be read at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class OverlayDataListType extends TypeToken<ArrayList<OverlayData>>
{
}
