/*
 * Builds a FontRecord from the metadata's name, send value, dressed flag, gl color and extra, the
 * FONT_TOKEN attribute, the reset value read for the context, and the two version strings fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class BuildInfoFactory {

    public final Context context;
    public final Attributes metadata;
    public final String versionName;
    public final String buildVersion;

    public BuildInfoFactory(Context context, Attributes metadata, String versionName, String buildVersion) {
        this.context = context;
        this.metadata = metadata;
        this.versionName = versionName;
        this.buildVersion = buildVersion;
    }

    /**
     * Each call makes a fresh random UUID for the configuration field, so two records built from
     * the same metadata differ there. Serial is null when the attribute map has no FONT_TOKEN
     * entry.
     */
    public FontRecord buildInfo() {
        final Map<Attributes.AttributeKey, String> attributes = metadata.getAttributes();

        final String name = metadata.getName();
        final String send = metadata.getSend();
        final Boolean isDressed = metadata.isDressed();
        final String serial = attributes.get(Attributes.AttributeKey.FONT_TOKEN);
        final String reset = AppUtils.getReset(this.context);
        final String glColor = metadata.getGlColor();
        final String extra = metadata.getExtra();
        final String configuration = UUID.randomUUID().toString();

        return new FontRecord(name, configuration, send, isDressed, serial, reset, glColor, extra, this.versionName, this.buildVersion);
    }

}
