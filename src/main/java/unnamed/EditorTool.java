/*
 * Lists the editor's tool panels, each pairing a label, an icon resource and a layout resource.
 * Labels given as resource ids are read through AddTextApplication.getAppContext() while the enum
 * class initializes, so the enum must not be touched before that context exists. inflateInto
 * builds a tool's panel hidden inside a parent, and getToolTag gives the per-tool key that
 * isAvailable checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

public enum EditorTool {
  STYLES(R.string.text_style, R.drawable.ic_style_outline_24dp, R.layout.tool_styles),
  FORMAT(R.string.gen_format, R.drawable.ic_text_format_24dp, R.layout.tool_format),
  COLOR(R.string.gen_color, R.drawable.ic_palette_outline_24dp, R.layout.tool_color),
  STROKE(R.string.gen_stroke, R.drawable.ic_outline_24dp, R.layout.tool_stroke),
  HIGHLIGHT(R.string.gen_highlight, R.drawable.ic_color_highlight, R.layout.tool_highlight),
  SPACING(R.string.gen_spacing, R.drawable.ic_compare_arrows_24px, R.layout.tool_space),
  POSITION(R.string.gen_position, R.drawable.ic_grid_on_24dp, R.layout.tool_position),
  TDROTATE(R.string.td_rotate, R.drawable.ic_3d_rotation_24dp, R.layout.tool_td_rotate),
  /**
   * TD uses the String constructor, so its label is the literal "3D" instead of a looked-up
   * resource.
   */
  TD("3D", R.drawable.ic_3d_24dp, R.layout.tool_td),
  PERSPECTIVE(R.string.gen_perspective, R.drawable.ic_free_transform_24dp, R.layout.tool_free_trans),
  BEND(R.string.gen_bend, R.drawable.ic_bend_24dp, R.layout.tool_bend),
  SHADOW(R.string.gen_shadow, R.drawable.ic_shadow_24dp, R.layout.tool_shadow),
  GRADIENT(R.string.gen_gradient, R.drawable.ic_gradient_24dp, R.layout.tool_gradient),
  TEXTURE(R.string.gen_texture, R.drawable.ic_texture_24dp, R.layout.tool_texture),
  STYLING(R.string.gen_opacity, R.drawable.ic_opacity_24px, R.layout.tool_opacity),
  /**
   * BRUSH has layout -1, which hasLayout reports as having no panel.
   */
  BRUSH(R.string.gen_erase, R.drawable.ic_eraser_24dp, -1);

  public String label;
  public int iconRes;
  public int layoutRes;

  EditorTool(int labelRes, int iconRes, int layoutRes) {
    this.label = AddTextApplication.getAppContext().getString(labelRes);
    this.iconRes = iconRes;
    this.layoutRes = layoutRes;
  }

  public View inflateInto(ViewGroup viewGroup) {
    // attachToRoot is false so the parent's layout params are applied without attaching; the view
    // is then added explicitly and hidden, leaving it to the caller to show it.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
    viewGroup.addView(inflate);
    inflate.setVisibility(View.GONE);
    return inflate;
  }

  public String getToolTag() {
    // For example, TDROTATE yields "TextOverlayTool_TDROTATE".
    return "TextOverlayTool_" + name();
  }

  public String getLabel() {
    return this.label;
  }

  public int getIconRes() {
    return this.iconRes;
  }

  public boolean hasLayout() {
    return this.layoutRes != -1;
  }

  public boolean isAvailable() {
    // True only for TD and TDROTATE, and only while SelectionTooltipHelper reports the key as new for
    // their tag. Every other tool returns false.
    return this == TD && SelectionTooltipHelper.isNew(getToolTag()) || this == TDROTATE && SelectionTooltipHelper.isNew(getToolTag());
  }

  EditorTool(String label, int iconRes, int layoutRes) {
    this.label = label;
    this.iconRes = iconRes;
    this.layoutRes = layoutRes;
  }
}
