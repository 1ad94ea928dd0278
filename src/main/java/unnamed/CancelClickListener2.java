package unnamed;

import android.view.View;

/**
 * The cancel button of the text-entry panel: asks before a new text is thrown away, and puts an
 * edited text back as it was.
 */
public class CancelClickListener2 implements View.OnClickListener {

    public final AddTextPanel panel;

    public CancelClickListener2(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.requestClose("Cancel button");
    }
}
