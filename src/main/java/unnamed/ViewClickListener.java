/*
 * Ignores which view was clicked and calls handleClick on the listener that ToolPanel.getListener
 * returns for its owner panel.
 */
package unnamed;

import android.view.View;

public class ViewClickListener implements  View.OnClickListener {

    public final ToolPanel owner;

    public ViewClickListener(ToolPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ToolPanel.getListener(owner).handleClick();
    }

}
