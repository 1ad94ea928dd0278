package unnamed;

public class SliderProgressListener implements RotationSnapper.RotationListener {

    public final TransformHandles owner;

    public SliderProgressListener(TransformHandles owner) {
        this.owner = owner;
    }

    @Override
    public void onRotate(float rotationDeg) {
        // The rotation is applied (the matrix turns by the difference to the new angle) before
        // notifying, so the listener sees the new value. The listener is optional.
        owner.overlay.getTransform().rotateTo(rotationDeg);
        if (TransformHandles.getListener(owner) != null) {
            TransformHandles.getListener(owner).onChanged();
        }
    }
}
