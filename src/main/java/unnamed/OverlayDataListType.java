package unnamed;

import java.util.ArrayList;

/**
 * Declares no members. A concrete subclass keeps ArrayList<OverlayData> readable at run time
 * through getGenericSuperclass().
 */
public final class OverlayDataListType extends wba<ArrayList<OverlayData>>
{
}
