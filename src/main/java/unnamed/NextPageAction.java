/*
 * Moves a ViewPager2 forward one page by passing the next index to the callback's c method.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class NextPageAction implements PageAction {

    public final ViewPager2.f callback;

    public NextPageAction(ViewPager2.f callback) {
        this.callback = callback;
    }

    @Override public boolean perform(View view, Callback instance) {
        // Throws ClassCastException if the view is not a ViewPager2.
        ViewPager2 pager = (ViewPager2) view;
        // Requests the current item plus one; for example, page 2 leads to c(3).
        callback.c(pager.getCurrentItem() + 1);
        return true;
    }
}
