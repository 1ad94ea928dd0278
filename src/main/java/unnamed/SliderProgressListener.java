package unnamed;

public class SliderProgressListener implements RotationSnapper.RotationListener {

    public final TransformHandles owner;

    public SliderProgressListener(TransformHandles owner) {
        this.owner = owner;
    }

    @Override
    public void onRotate(float rotationDeg) {
        // The rotation is applied before notifying, so the listener sees the new value. The
        // listener is optional.
        owner.overlay.getTransform().setRotation(rotationDeg);
        if (TransformHandles.getListener(owner) != null) {
            TransformHandles.getListener(owner).onTransformChanged();
        }
    }
}
