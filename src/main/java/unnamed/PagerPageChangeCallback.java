/*
 * Page change callback bound to one ViewPager2. A state of 0 calls pager.g(). A position that
 * differs from pager.e is stored there before pager.u.g() is called.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public class PagerPageChangeCallback extends ViewPager2.e {
	public final ViewPager2 pager;

	public PagerPageChangeCallback(ViewPager2 pager) {
		this.pager = pager;
	}

	@Override
	public void a(int state) {
		if (state == 0) {
			pager.g();
		}
	}

	@Override
	public void b(int position) {
		// Equal positions are ignored, so repeated reports of the same page call nothing.
		if (pager.e != position) {
			pager.e = position;
			pager.u.g();
		}
	}
}
