/*
 * Listens to a transform and calls reset on the given MaskEditor each time a change is reported.
 * The changed transform passed in is not inspected.
 */
package unnamed;

import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.ui.editor.brush.MaskEditor;

public class MaskTransformListener implements AbstractTransform.TransformListener {
    public final MaskEditor editor;

    public MaskTransformListener(MaskEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged(AbstractTransform transform) {
        editor.reset();
    }
}
