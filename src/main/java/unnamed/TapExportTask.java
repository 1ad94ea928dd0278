/*
 * Exports to a .tap file whose size limits can follow a file source. getFileName builds a new name
 * from a random UUID and a timestamp, and once setSource is given a source, its width and height
 * replace the base class's maximum dimensions.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public class TapExportTask extends BaseExportTask<FilterInput> {
    public FileSource source;

    public TapExportTask(
            final Context context,
            final ExportOptions exportOptions,
            final JsonContext jsonContext,
            final FileStore fileStore
    ) {
        super(context, exportOptions, jsonContext, fileStore, 100);
    }

    public void setSource(final FileSource source) {
        this.source = source;
    }

    @Override
    public String getFileName() {
        // A fresh random UUID is drawn on each call, so repeated calls return different names; a
        // caller needing one stable name must keep the first result.
        return "sa_"+ UUID.randomUUID().toString() + "_" + TimeUtils.currentTimestamp() + ".tap";
    }

    @Override
    public int getMaxWidth() {
        // With no source set the base limits apply, so setSource must be called before these
        // getters for the source's size to take effect.
        return source == null? super.getMaxWidth() : source.width;
    }

    @Override
    public int getMaxHeight() {
        return source == null? super.getMaxHeight() : source.height;
    }
}
