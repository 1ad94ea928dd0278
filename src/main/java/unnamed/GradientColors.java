package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * A gradient preset: start and end colours and a direction angle in degrees, using the same angle
 * convention as TextOverlay.buildGradient (0 up, 90 left, 180 down, 270 right).
 */
public class GradientColors {

    public final int startColor;
    public final int endColor;
    public final int direction;

    public GradientColors(int startColor, int endColor, int direction) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.direction = direction;
    }

    /**
     * A linear gradient across a width x height box, running from startColor to endColor along the
     * direction angle.
     */
    public Shader createShader(int width, int height) {
        return new LinearGradient(
                (float) (Math.sin(Math.toRadians(direction)) + 1.0) * width / 2.0F,
                (float) (Math.cos(Math.toRadians(direction)) + 1.0) * height / 2.0F,
                width * (float) (Math.sin(Math.toRadians(direction + 180)) + 1.0) / 2.0F,
                height * (float) (Math.cos(Math.toRadians(direction + 180)) + 1.0) / 2.0F,
                startColor, endColor, Shader.TileMode.CLAMP);
    }
}
