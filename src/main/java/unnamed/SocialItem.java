package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the preview screen's share strip.
 */
public class SocialItem {
    public final Drawable icon;
    public final String packageName;

    public SocialItem(Drawable icon, String packageName) {
        this.icon = icon;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
