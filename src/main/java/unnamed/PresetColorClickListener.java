/*
 * Click handler for one shade panel in a ColorPickerDialog. Clicking the panel already marked (tag
 * Boolean true) reports the dialog's selected color and closes the dialog. Otherwise the clicked
 * panel's color becomes selected and the adapter's selection is cleared. Each shade in
 * shadesLayout is then updated, so only the clicked one shows the check image and carries tag
 * true.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaredrummler.android.colorpicker.ColorPanelView;

public class PresetColorClickListener implements View.OnClickListener {
  public final ColorPanelView colorPanel;
  public final ColorPickerDialog dialog;

  public PresetColorClickListener(ColorPickerDialog d, ColorPanelView panel) {
    dialog = d;
    colorPanel = panel;
  }

  @Override
  public void onClick(View v) {
    if (v.getTag() instanceof Boolean && (Boolean) v.getTag()) {
      ColorPickerDialog.notifyColorSelected(dialog, dialog.selectedColor);
      dialog.dismiss();
      return;
    }

    final ColorPanelView colorPanelView = colorPanel;
    dialog.selectedColor = colorPanelView.getColor();
    dialog.colorAdapter.clearSelection();

    for (int i = 0; i < dialog.shadesLayout.getChildCount(); i++) {
      FrameLayout container = (FrameLayout) dialog.shadesLayout.getChildAt(i);
      ColorPanelView panelView = (ColorPanelView) container.findViewById(ViewIds.cpv_color_panel_view);
      ImageView imageView = (ImageView) container.findViewById(ViewIds.cpv_color_image_view);
      imageView.setImageResource(panelView == v ? DrawableIds.cpv_preset_checked : 0);

      // Because && binds tighter than ||, the black tint applies to the clicked panel when its
      // luminance is at least 0.65. It also applies to any panel whose alpha is 165 or less,
      // clicked or not.
      if (panelView == v && ColorUtils2.getLuminance(panelView.getColor()) >= 0.65
          || Color.alpha(panelView.getColor()) <= 165) {
        imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
      } else {
        imageView.setColorFilter(null);
      }

      panelView.setTag(panelView == v);
    }
  }
}
