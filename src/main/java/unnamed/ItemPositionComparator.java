/*
 * Orders ViewPager item records by ascending position by returning the difference of their
 * positions.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import java.util.Comparator;

public final class ItemPositionComparator implements Comparator<ViewPager.ItemInfo> {
    @Override
    public int compare(ViewPager.ItemInfo first, ViewPager.ItemInfo second) {
        return first.position - second.position;
    }
}
