/*
 * On click, puts the mask brush fragment's editor into drawing: it sets the brush tool to DRAW
 * mode, then selects tool type 0 with the flag true.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.brush.MaskBrushTool;

public class BrushModeClickListener implements View.OnClickListener {
    public final MaskBrushFragment fragment;

    public BrushModeClickListener(MaskBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MaskBrushFragment.getEditor(this.fragment).getBrushTool().setMode(MaskBrushTool.BrushMode.DRAW);
        MaskBrushFragment.getEditor(this.fragment).setToolType(0, true);
    }
}
