/*
 * Cycles the selected text overlay's alignment on each tap, from normal to center to opposite and
 * back to normal. The edit field's gravity and the align button's icon are kept in step with the
 * new value, and an analytics event is logged after each change.
 */
package unnamed;

import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.next.atextxt.R;

public class AlignClickListener implements View.OnClickListener {

    public final AddTextPanel editor;

    public AlignClickListener(AddTextPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // With no overlay the tap does nothing: the alignment, gravity and icon stay as they are
        // and no event is logged.
        if (AddTextPanel.getTextOverlay(editor) == null) return;
        // The left icon is the default and is kept when the cycle returns to normal alignment; the
        // other branches replace it with the icon for the value they set.
        int drawable = R.drawable.ic_format_align_left_24dp;
        switch (AddTextPanel.getTextOverlay(editor).getStyle().getLayoutAlign()) {
            case ALIGN_NORMAL:
                drawable = R.drawable.ic_format_align_center_24dp;
                AddTextPanel.getTextOverlay(editor).setAlignment(Layout.Alignment.ALIGN_CENTER);
                editor.editText.setGravity(Gravity.CENTER);
                break;
            case ALIGN_CENTER:
                drawable = R.drawable.ic_format_align_right_24dp;
                AddTextPanel.getTextOverlay(editor).setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                editor.editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case ALIGN_OPPOSITE:
                AddTextPanel.getTextOverlay(editor).setAlignment(Layout.Alignment.ALIGN_NORMAL);
                editor.editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            // Any alignment other than the three handled ones falls back to normal, the same as
            // after opposite.
            default:
                AddTextPanel.getTextOverlay(editor).setAlignment(Layout.Alignment.ALIGN_NORMAL);
                editor.editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
        }
        // Only the top slot gets a drawable, so the icon shows above the button's text.
        editor.alignButton.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        AnalyticsEvents.logRawEvent("a_add_text_align_tap");
    }

}
