/*
 * Click handler that marks its stored url string as seen through SelectionTooltipHelper; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

public final class LinkClickListener implements View.OnClickListener {

    public final String url;

    public LinkClickListener(String str) {
        super();
        this.url = str;
    }

    @Override
    public void onClick(View view) {
        SelectionTooltipHelper.markSeen(url);
    }
}
