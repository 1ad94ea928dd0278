/*
 * Extends FileBackedBitmap with a record of where a background image came from (a path, URL,
 * colour or in-memory bitmap) and carries that record through parcelling and copying. One factory
 * wraps an existing bitmap under a fresh name from ProjectStore and calls loadAsync. The path and
 * URL factories decode the image at once and leave the source record unset. SourceInfo is a small
 * parcelable value object with chainable setters.
 */
package com.next.atextxt.ui.editor;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.solsavex.common.bitmap.FileBackedBitmap;

import unnamed.BitmapDecoder2;
import unnamed.ProjectStore;

public class BackgroundFileBackedBitmap extends FileBackedBitmap {
    public SourceInfo sourceInfo;
    public static BackgroundFileBackedBitmap fromBitmap(Bitmap bitmap, SourceInfo sourceInfo) {
        BackgroundFileBackedBitmap out = new BackgroundFileBackedBitmap();
        out.bitmap = bitmap;
        out.path = ProjectStore.createBackgroundName();
        out.sourceInfo = sourceInfo;
        out.loadAsync();
        return out;
    }

    public static BackgroundFileBackedBitmap fromPath(String path) {
        BackgroundFileBackedBitmap out = new BackgroundFileBackedBitmap();
        out.path = path;
        out.bitmap = BitmapDecoder2.decodeFromPath(path);
        return out;
    }

    public static BackgroundFileBackedBitmap fromUrl(String url) {
        BackgroundFileBackedBitmap out = new BackgroundFileBackedBitmap();
        // The URL itself is stored as the path.
        out.path = url;
        out.bitmap = BitmapDecoder2.decodeFromUrl(url);
        return out;
    }

    public BackgroundFileBackedBitmap() {

    }

    /**
     * Copies the path and a separate SourceInfo but not the bitmap, so the copy's bitmap field
     * stays as a new instance has it.
     */
    public BackgroundFileBackedBitmap copy2() {
        BackgroundFileBackedBitmap out = new BackgroundFileBackedBitmap();
        out.path = this.path;
        if (this.sourceInfo != null)
            out.sourceInfo = this.sourceInfo.copy();
        return out;
    }

    public static class SourceInfo implements Parcelable {
        public String path;
        public String url;
        public int color;
        public SourceType sourceType;

        public SourceInfo(SourceType sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Setters return this so that calls can be chained, as in new
         * SourceInfo(SourceType.URL).setUrl(url).
         */
        public SourceInfo setPath(String path) {
            this.path = path;
            return this;
        }

        public SourceInfo setUrl(String url) {
            this.url = url;
            return this;
        }

        public SourceInfo setColor(int color) {
            this.color = color;
            return this;
        }

        public SourceInfo copy() {
            SourceInfo out = new SourceInfo();
            out.sourceType = this.sourceType;
            out.path = this.path;
            out.url = this.url;
            out.color = this.color;
            return out;
        }

        /**
         * Reads fields in the order writeToParcel writes them. The type travels as its ordinal, so
         * reordering SourceType changes how saved parcels decode.
         */
        public SourceInfo(Parcel in) {
            sourceType = SourceType.values()[in.readInt()];
            path = in.readString();
            url = in.readString();
            color = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // sourceType must be set before writing, because its ordinal is taken directly.
            dest.writeInt(this.sourceType.ordinal());
            dest.writeString(this.path);
            dest.writeString(this.url);
            dest.writeInt(this.color);
        }

        public SourceInfo() {
        }

        public int getColor() {
            return color;
        }

        public String getPath() {
            return path;
        }

        public SourceType getSourceType() {
            return sourceType;
        }

        public String getUrl() {
            return url;
        }

        public static final Creator<SourceInfo> CREATOR = new Creator<SourceInfo>() {
            @Override
            public SourceInfo createFromParcel(Parcel in) {
                return new SourceInfo(in);
            }

            @Override
            public SourceInfo[] newArray(int size) {
                return new SourceInfo[size];
            }
        };
    }

    /**
     * Reads the base class state first and the source record after it, matching writeToParcel.
     */
    public BackgroundFileBackedBitmap(Parcel in) {
        super(in);
        sourceInfo = in.readParcelable(SourceInfo.class.getClassLoader());
    }



    public static final Creator<BackgroundFileBackedBitmap> CREATOR = new Creator<BackgroundFileBackedBitmap>() {
        @Override
        public BackgroundFileBackedBitmap createFromParcel(Parcel in) {
            return new BackgroundFileBackedBitmap(in);
        }

        @Override
        public BackgroundFileBackedBitmap[] newArray(int size) {
            return new BackgroundFileBackedBitmap[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(sourceInfo, flags);
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    /**
     * Each value is parcelled by its position in this list.
     */
    public enum SourceType {
        PATH,
        URL,
        COLOR,
        BITMAP
    }
}
