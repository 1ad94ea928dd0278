/*
 * Wires the arrange panel of an editor activity. bindToolButtons attaches click and touch
 * listeners to the panel's buttons, and each listener is built with this controller so it can
 * reach the activity, the counter and the handler. The counter starts at one dp in pixels and is
 * read and changed through the static accessors. showGuides and hideGuides turn the selected
 * overlay's handles on or off and then redraw the editor view. The grid and magnet buttons take
 * their first selected state from SnapGuides' static flags, so the panel matches the global snap
 * setting when it is bound.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

public class ArrangeToolController {
    /**
     * One dp converted to whole pixels, computed once when the class loads and used as the
     * counter's initial value.
     */
    public static final int ONE_DP = DensityUtils.dpToPxInt(1.0F);

    public int counter = ONE_DP;
    public EditorActivity activity;

    /**
     * The handler is built with this controller, so messages it handles can reach the controller's
     * state; the annotation silences Android lint's HandlerLeak check for this field.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new ArrangeToolHandler(this);

    public ArrangeToolController(EditorActivity activity) {
        this.activity = activity;
    }

    public static EditorActivity getActivity(ArrangeToolController controller) {
        return controller.activity;
    }

    // Returns the current counter value, then increments it.
    public static int incrementCounter(ArrangeToolController controller) {
        return controller.counter++;
    }

    /**
     * Stores the value and returns it, so callers can assign and use it in one expression.
     */
    public static int setCounter(ArrangeToolController controller, int counter) {
        controller.counter = counter;
        return counter;
    }

    /**
     * Every link of the chain is checked, so a missing view, selection or overlay state makes
     * this a no-op. The guides are the selected overlay's handles. The invalidate call redraws
     * the editor so the change shows.
     */
    public void showGuides() {
        if (activity.getEditorView() != null && activity.getEditorState().getSelectedOverlay() != null
                && activity.getEditorState().getSelectedOverlay().getCurrentState() != null) {
            activity.getEditorState().getSelectedOverlay().getCurrentState().setHandlesEnabled(true);
            activity.getEditorView().invalidate();
        }
    }

    /**
     * The panel must contain every id looked up here; each findViewById result is dereferenced at
     * once, so a layout missing one of them throws NullPointerException.
     */
    public void bindToolButtons(View panel) {
        panel.findViewById(R.id.to_front).setOnClickListener(
                new ToFrontClickListener(this)
        );

        panel.findViewById(R.id.to_back).setOnClickListener(
                new PositionLayerClickListener(this)
        );

        final View gridBtn = panel.findViewById(R.id.btn_grid);
        final View magnetBtn = panel.findViewById(R.id.btn_magnet);

        // The grid and magnet listeners each receive both buttons, and both buttons start from the
        // current static flags, so a rebound panel shows the global setting.
        gridBtn.setSelected(SnapGuides.isGridEnabled());
        gridBtn.setOnClickListener(new GridToggleClickListener(this, gridBtn, magnetBtn));

        magnetBtn.setSelected(SnapGuides.isMagnetEnabled());
        magnetBtn.setOnClickListener(new MagnetToggleClickListener(this, magnetBtn, gridBtn));

        panel.findViewById(R.id.btn_rotate_ccw).setOnClickListener(new RotateCcwClickListener(this)
        );

        panel.findViewById(R.id.btn_rotate_cw).setOnClickListener(new RotateCwClickListener(this)
        );

        panel.findViewById(R.id.btn_align_horizontally).setOnClickListener(
                new AlignHorizontallyClickListener(this)
        );

        panel.findViewById(R.id.btn_align_vertically).setOnClickListener(
                new AlignVerticallyClickListener(this));

        // The four move buttons use touch listeners instead of click listeners, so each one sees
        // press and release events separately.
        panel.findViewById(R.id.move_left).setOnTouchListener(
                new PressTouchListener(this));

        panel.findViewById(R.id.move_up).setOnTouchListener(
                new HoldTouchListener2(this));

        panel.findViewById(R.id.move_right).setOnTouchListener(
                new MoveRightTouchListener(this));

        panel.findViewById(R.id.move_down).setOnTouchListener(
                new MoveDownTouchListener(this));
    }

    /**
     * Does the same as showGuides, with the same chain of null checks, but disables the handles.
     */
    public void hideGuides() {
        if (activity.getEditorView() != null && activity.getEditorState().getSelectedOverlay() != null
                && activity.getEditorState().getSelectedOverlay().getCurrentState() != null) {
            activity.getEditorState().getSelectedOverlay().getCurrentState().setHandlesEnabled(false);
            activity.getEditorView().invalidate();
        }
    }
}
