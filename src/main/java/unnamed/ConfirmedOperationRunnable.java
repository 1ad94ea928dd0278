package unnamed;

/**
 * What runs once leaving the mask brush is confirmed: the text gets back the mask it had before
 * (none if it had none), the brush screen closes, then the caller's operation, if any, runs.
 */
public class ConfirmedOperationRunnable implements Runnable {
    public final MaskBrushFragment fragment;
    public final Runnable operation;

    public ConfirmedOperationRunnable(MaskBrushFragment fragment, Runnable operation) {
        this.fragment = fragment;
        this.operation = operation;
    }

    @Override
    public void run() {
        if (MaskBrushFragment.getOverlay(fragment) != null) {
            MaskBrushFragment.getOverlay(fragment).setMaskBitmap(fragment.originalMask);
        }
        fragment.closeFragment();
        if (operation != null) {
            operation.run();
        }
    }
}
