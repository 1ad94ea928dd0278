package unnamed;

import com.google.gson.annotations.SerializedName;
import com.next.atextxt.overlay.SvgOverlayStyle;

/**
 * Saved vector shape overlay: the SVG path text and its style.
 */
public class SvgOverlayData extends OverlayData {
    @SerializedName("text")
    public String text;

    @SerializedName("style")
    public SvgOverlayStyle style;
}
