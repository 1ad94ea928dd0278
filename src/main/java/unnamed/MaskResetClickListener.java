package unnamed;

import android.view.View;

/**
 * Reset on the mask brush screen: the whole mask becomes opaque again (the text fully shown) and
 * the mask history is cleared.
 */
public class MaskResetClickListener implements View.OnClickListener {
    public final MaskBrushFragment owner;

    public MaskResetClickListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MaskBrushFragment.getEditor(owner) == null) {
            return;
        }
        MaskBrushFragment.getEditor(owner).clearAll();
    }
}
