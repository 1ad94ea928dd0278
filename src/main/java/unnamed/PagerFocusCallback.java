/*
 * When invoked, it ignores the position, clears the pager's focus and, if the pager still holds
 * focus afterwards, requests forward focus on its k member.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class PagerFocusCallback extends ViewPager2.e {
    public final ViewPager2 pager;

    public PagerFocusCallback(final ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void b(final int position) {
        pager.clearFocus();
        if (pager.hasFocus()) {
            pager.k.requestFocus(View.FOCUS_FORWARD);
        }
    }
}
