/*
 * Pairs an in-memory Bitmap with the path of a file it can be reloaded from. Getters that need
 * pixels call ensureLoaded, which decodes the file again when the bitmap is missing or recycled.
 * The bitmap can therefore be recycled to free memory while the file remains. Only the path is
 * parcelled, and the Parcel constructor decodes the file immediately. recycle frees the bitmap and
 * also deletes the file.
 */
package com.solsavex.common.bitmap;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapDecoder2;
import unnamed.ErrorLogger;
import unnamed.FileBackedBitmapCreator;
import unnamed.FileUtils;
import unnamed.LoadAsyncTask;
import unnamed.StringUtils;

public class FileBackedBitmap implements Parcelable {
  public Bitmap bitmap;
  public String path;
  
  public FileBackedBitmap() {
  }
  
  public static FileBackedBitmap fromFile(String path) {
    FileBackedBitmap fileBackedBitmap = new FileBackedBitmap();
    fileBackedBitmap.path = path;
    fileBackedBitmap.bitmap = BitmapDecoder2.decodeFile(fileBackedBitmap.path);
    return fileBackedBitmap;
  }
  
  public static FileBackedBitmap fromBitmap(Bitmap bitmap, String path) {
    FileBackedBitmap fileBackedBitmap = new FileBackedBitmap();
    fileBackedBitmap.bitmap = bitmap;
    fileBackedBitmap.path = path;
    // The new instance is handed to LoadAsyncTask at once, before the caller receives it.
    fileBackedBitmap.loadAsync();
    
    return fileBackedBitmap;
  }
  
  public static FileBackedBitmap empty() {
    return new FileBackedBitmap();
  }
  
  public FileBackedBitmap copy() {
    FileBackedBitmap fileBackedBitmap = new FileBackedBitmap();
    fileBackedBitmap.path = path;
    // Path and Bitmap object are shared, not duplicated, so calling recycle on either instance
    // frees the same pixels and deletes the same file.
    fileBackedBitmap.bitmap = bitmap;
    
    return fileBackedBitmap;
  }
  
  public void setPath(String path) {
    this.path = path;
  }
  
  public final void ensureLoaded() {
    if (bitmap == null || bitmap.isRecycled()) {
      // Without a readable file the bitmap stays null or recycled; the same holds after a logged
      // IOException below.
      if (!hasFile())
        return;
      
      try {
        bitmap = BitmapDecoder2.decodeFile(path);
      } catch (Exception e) {
        // decodeFile may throw an undeclared IOException; anything else is passed on
        if (!(e instanceof IOException))
          throw e;
        ErrorLogger.logError("FileBackedBitmap.ensureBitmapIsLoaded()", e);
      }
    }
  }
  
  public boolean hasFile() {
    return !StringUtils.isEmpty(path) && new File(path).exists();
  }
  
  public Bitmap getBitmap() {
    ensureLoaded();
    return bitmap;
  }
  
  public String getPath() {
    return path;
  }
  
  public int getHeight() {
    ensureLoaded();
    return bitmap == null ? 0 : bitmap.getHeight();
  }
  
  public int getWidth() {
    ensureLoaded();
    return bitmap == null ? 0 : bitmap.getWidth();
  }
  
  public boolean isEmpty() {
    // Unlike the size getters, this does not call ensureLoaded, so a recycled bitmap whose file
    // still exists reports empty.
    return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
  }
  
  public void recycle() {
    if (bitmap != null)
      bitmap.recycle();
    
    try {
      // Failures while deleting are logged rather than thrown.
      FileUtils.deleteExternalFile(path, false);
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
  
  @SuppressLint("StaticFieldLeak")
  public void loadAsync() {
    new LoadAsyncTask(this).execute();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the path is written; the Parcel constructor rebuilds the bitmap from that file.
    dest.writeString(path);
  }
  
  public FileBackedBitmap(Parcel in) {
    this.path = in.readString();
    
    if (hasFile()) {
      try {
        bitmap = BitmapDecoder2.decodeFile(path);
      } catch (Exception e) {
        // decodeFile may throw an undeclared IOException; anything else is passed on
        if (!(e instanceof IOException))
          throw e;
        ErrorLogger.logError("FileBackedBitmap(Parcel in)", e);
      }
    }
  }
  
  public static final Parcelable.Creator<FileBackedBitmap> CREATOR = new FileBackedBitmapCreator();
}
