/*
 * Color pick listener for the 3D text color palette. It applies the picked color to the overlay
 * through accessApplyTdColor, using 0 when the tapped palette item is not selected, and then
 * refreshes the 3D toggle.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

public class SwitchOverlayListener implements TextToolsController.ColorPickListener {

    public final TextToolsController owner;
    public final View view;
    public final SwitchCompat toggle;

    public SwitchOverlayListener(TextToolsController owner,
                                       View view, SwitchCompat toggle) {
        this.owner = owner;
        this.view = view;
        this.toggle = toggle;
    }

    @Override
    public void onColorPicked(TextOverlay overlay, int position,
                                Integer predefinedColorValue,
                                ColorPaletteAdapter adapter) {
        if (!adapter.isItemSelected(position)) {
            predefinedColorValue = 0;
            AnalyticsEvents.logRawEvent("a_3dTextColorOffWithRecycler");
        }
        // Repeats the same selection test, so value is predefinedColorValue when selected and 0
        // otherwise. In the selected case, unboxing a null predefinedColorValue throws
        // NullPointerException.
        int value = adapter.isItemSelected(position) ? predefinedColorValue : 0;
        TextToolsController.accessApplyTdColor(owner, overlay, value);
        // The 3D toggle is refreshed on every tap, selected or not.
        TextToolsController.accessUpdateTdToggle(owner, overlay, view, toggle);
    }
}
