package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskBrushTool;

/**
 * Switches the mask editor to the brush tool in erase mode; like BrushModeClickListener the mode
 * is set before the tool is selected.
 */
public class EraseModeClickListener implements View.OnClickListener {
    public final MaskBrushFragment fragment;

    public EraseModeClickListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MaskBrushFragment.getEditor(this.fragment).getBrushTool().setMode(MaskBrushTool.BrushMode.ERASE);
        MaskBrushFragment.getEditor(this.fragment).setToolType(0, true);
    }
}
