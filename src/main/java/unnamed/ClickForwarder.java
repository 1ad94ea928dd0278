/*
 * Forwards each click on the view to the callback that ItemPresenter.getCallback returns for this
 * presenter.
 */
package unnamed;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

    public final ItemPresenter presenter;

    public ClickForwarder(ItemPresenter presenter) {
        this.presenter = presenter;

    }
    @Override
    public void onClick(View view) {
        ItemPresenter.getCallback(presenter).onClicked();
    }
}
