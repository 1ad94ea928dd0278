package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Saved form of an overlay in a project file. "type" carries the overlay's name (TEXT, BITMAP,
 * VS), which OverlayProjDataDeserializer uses to pick the subclass when reading.
 */
public class OverlayData {
    @SerializedName("type")
    public String name;

    @SerializedName("transform")
    public MatrixSnapShot transform;

    @SerializedName("selected")
    public boolean selected;
}
