/*
 * Draws a bitmap held in a FileBackedBitmap as an overlay, using the opacity and blend mode from
 * BitmapOverlayStyle. The bitmap comes from a drawable resource rasterized at the sticker size,
 * from a Bitmap, or from an image file. OverlayData round trips keep the file path and the style.
 * The parcel appends the bitmap, the resource id and the style after the base fields.
 */
package com.next.atextxt.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.res.ResourcesCompat;

import com.solsavex.common.bitmap.FileBackedBitmap;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.transform.OverlayTransform;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapOverlayCreator;
import unnamed.BitmapOverlayData;
import unnamed.ErrorLogger;
import unnamed.OverlayData;
import unnamed.ProjectStore;
import unnamed.StringUtils;
import unnamed.XfermodeUtils;

public class BitmapOverlay extends AbstractOverlay {
	public FileBackedBitmap fileBitmap;
	public Paint paint;
	/**
	 * -1 means the bitmap did not come from a resource; hasResourceId checks for it.
	 */
	public int resourceId = -1;
	public BitmapOverlayStyle style;

	public BitmapOverlay() {
		super("BITMAP");
		// Flag value 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG.
		this.paint = new Paint(3);
		this.style = new BitmapOverlayStyle();
	}

	public BitmapOverlay(int resId, OverlayTransform transform) {
		super("BITMAP", transform);
		this.paint = new Paint(3);
		this.style = new BitmapOverlayStyle();
		this.resourceId = resId;
		loadResource(resId);
	}

	public BitmapOverlay(Bitmap bitmap, OverlayTransform transform) {
		super("BITMAP", transform);
		this.paint = new Paint(3);
		this.style = new BitmapOverlayStyle();
		setBitmap(bitmap);
	}

	public BitmapOverlay(String imagePath, OverlayTransform transform) {
		super("BITMAP", transform);
		this.paint = new Paint(3);
		this.style = new BitmapOverlayStyle();
		this.fileBitmap = FileBackedBitmap.fromFile(imagePath);
	}

	/**
	 * Loads the bitmap from the stored path and falls back to a default style when none was saved.
	 * It then lets readProjData restore the name, transform and selection. An IOException is
	 * logged and yields null.
	 */
	public static BitmapOverlay fromProjData(OverlayData projData) {
		BitmapOverlayData cloneData = (BitmapOverlayData) projData;
		BitmapOverlay bitmapOverlay;
		try {
			// loading from a file can throw an IOException that is not declared
			if (false) {
				throw (IOException) null;
			}
			bitmapOverlay = new BitmapOverlay(cloneData.path, new OverlayTransform(cloneData.transform));
			bitmapOverlay.style = cloneData.style == null ? new BitmapOverlayStyle() : cloneData.style;
			bitmapOverlay.readProjData(projData);

			return bitmapOverlay;
		} catch (IOException e) {
			ErrorLogger.logError("BitmapOverlay.createFromProjData()", e);
			return null;
		}
	}

	/**
	 * Renders the drawable into a square ARGB_8888 bitmap whose side is the sticker_initial_size
	 * dimension, then wraps it under a newly generated overlay name. An id of -1 leaves the bitmap
	 * untouched.
	 */
	public final void loadResource(int id) {
		if (id != -1) {
			int size = AddTextApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.sticker_initial_size);
			Drawable svgDrawable = ResourcesCompat.getDrawable(AddTextApplication.getInstance().getResources(), id, null);
			svgDrawable.setBounds(0, 0, size, size);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			svgDrawable.draw(new Canvas(bitmap));
			this.fileBitmap = FileBackedBitmap.fromBitmap(bitmap, ProjectStore.createBitmapOverlayName());
		}
	}

	/**
	 * Calls copy on the bitmap and the style, whereas copyFrom shares those objects with the
	 * source.
	 */
	@Override
	public AbstractOverlay duplicate() {
		BitmapOverlay item = new BitmapOverlay();
		copyTo(item);
		item.fileBitmap = this.fileBitmap.copy();
		item.resourceId = this.resourceId;
		item.style = this.style.copy();
		return item;
	}

	/**
	 * Expects a BitmapOverlay; any other type fails the cast.
	 */
	@Override
	public void copyFrom(AbstractOverlay overlay) {
		super.copyFrom(overlay);
		BitmapOverlay bitmapOverlay = (BitmapOverlay) overlay;
		this.fileBitmap = bitmapOverlay.fileBitmap;
		this.resourceId = bitmapOverlay.resourceId;
		this.style = bitmapOverlay.style;
	}

	/**
	 * Draws nothing while the file-backed bitmap has no loaded Bitmap. Otherwise the paint alpha
	 * comes from the style's opacity, 0 to 255, and its transfer mode from the blend mode.
	 */
	@Override
	public void drawContent(Canvas canvas) {
		if (this.fileBitmap.getBitmap() != null) {
			this.paint.setAlpha(this.style.getOpacity());
			this.paint.setXfermode(XfermodeUtils.forBlendMode(this.style.getBlendMode()));
			canvas.drawBitmap(this.fileBitmap.getBitmap(), 0.0f, 0.0f, this.paint);
		}
	}

	@Override
	public float getHeight() {
		return (float) this.fileBitmap.getHeight();
	}

	@Override
	public float getWidth() {
		return (float) this.fileBitmap.getWidth();
	}

	/**
	 * An empty bitmap makes this overlay a placeholder, so drawState shows no handles for it.
	 */
	@Override
	public boolean isPlaceholder() {
		return this.fileBitmap.isEmpty();
	}

	/**
	 * Both style setters notify the change listener after updating the style.
	 */
	public void setOpacity(int opacity) {
		this.style.setOpacity(opacity);
		notifyChanged();
	}

	public void setBlendMode(int blendMode) {
		this.style.setBlendMode(blendMode);
		notifyChanged();
	}

	public boolean hasResourceId() {
		return this.resourceId != -1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.fileBitmap, flags);
		dest.writeInt(this.resourceId);
		dest.writeParcelable(this.style, flags);
	}

	/**
	 * Reads in writeToParcel's order: base fields, bitmap, resource id, style. The parcelled style
	 * replaces the default set just before it.
	 */
	public BitmapOverlay(Parcel in) {
		super("BITMAP", in);
		this.paint = new Paint(3);
		this.style = new BitmapOverlayStyle();
		this.fileBitmap = (FileBackedBitmap) in.readParcelable(FileBackedBitmap.class.getClassLoader());
		this.resourceId = in.readInt();
		this.style = (BitmapOverlayStyle) in.readParcelable(BitmapOverlayStyle.class.getClassLoader());
	}

	/**
	 * Puts the style object into the data by reference, not as a copy.
	 */
	@Override
	public OverlayData toProjData() {
		BitmapOverlayData projectData = new BitmapOverlayData();
		fillProjData(projectData);
		projectData.path = this.fileBitmap.getPath();
		projectData.style = this.style;
		return projectData;
	}

	/**
	 * Does nothing for an empty path or a missing file; a failed load is logged and the current
	 * bitmap is kept.
	 */
	public void loadFromPath(String path) {
		if (!StringUtils.isEmpty(path) && new File(path).exists()) {
			try {
				// loading from a file can throw an IOException that is not declared
				if (false) {
					throw (IOException) null;
				}
				setFileBitmap(FileBackedBitmap.fromFile(path));
			} catch (IOException e) {
				ErrorLogger.logError("EditorState.loadBackgroundImageFromRawPathForHistory()", e);
			}
		}
	}

	public FileBackedBitmap getFileBitmap() {
		return this.fileBitmap;
	}

	public void setFileBitmap(FileBackedBitmap fileBitmap) {
		this.fileBitmap = fileBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.fileBitmap = FileBackedBitmap.fromBitmap(bitmap, ProjectStore.createBitmapOverlayName());
	}

	public Bitmap getBitmap() {
		return this.fileBitmap != null ? this.fileBitmap.getBitmap() : null;
	}

	public BitmapOverlayStyle getStyle() {
		return this.style;
	}

	public static final Creator<BitmapOverlay> CREATOR = new BitmapOverlayCreator();
}
