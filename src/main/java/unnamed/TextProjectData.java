package unnamed;

import com.google.gson.annotations.SerializedName;
import com.next.atextxt.overlay.TextOverlayStyle;

/**
 * Saved text overlay: the text, its style, the layout width (-1 when there was no layout) and
 * the mask file path.
 */
public class TextProjectData extends OverlayData {
    @SerializedName("text")
    public String text;

    @SerializedName("layoutWidth")
    public int layoutWidth = -1;

    @SerializedName("style")
    public TextOverlayStyle style;

    @SerializedName("maskPath")
    public String maskPath;
}
