/*
 * On click, calls zoomBy(-1.0f) on the editor view that SquareFitFragment.getEditorView returns
 * for the owner.
 */
package unnamed;

import android.view.View;

public class ZoomOutClickListener implements View.OnClickListener {
  public final SquareFitFragment owner;

  public void onClick(View view) {
    SquareFitFragment.getEditorView(owner).zoomBy(-1.0f);
  }

  public ZoomOutClickListener(SquareFitFragment owner) {
    this.owner = owner;
  }
}
