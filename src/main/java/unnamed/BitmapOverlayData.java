package unnamed;

import com.google.gson.annotations.SerializedName;
import com.next.atextxt.overlay.BitmapOverlayStyle;

/**
 * Saved bitmap overlay: the image file path and its style.
 */
public class BitmapOverlayData extends OverlayData {
    @SerializedName("path")
    public String path;

    @SerializedName("style")
    public BitmapOverlayStyle style;
}
