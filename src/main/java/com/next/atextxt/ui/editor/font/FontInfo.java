/*
 * Describes one selectable font by a category string, a file path, a family name, an optional
 * subcategory and preview text. It converts the font to and from JSON and an Android Parcel, and
 * can make a plain copy. The static factories fix the category for each kind of font, and the is*
 * checks read it back. Equality and hashing use only path, category and family name, and the
 * Parcel form carries just those three, while copy and the JSON form keep all five fields.
 */
package com.next.atextxt.ui.editor.font;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import unnamed.StringUtils;
import unnamed.AssetFontNames;
import unnamed.FontInfoCreator;

public class FontInfo implements Parcelable {
    public static final Parcelable.Creator<FontInfo> CREATOR = new FontInfoCreator();
    /**
     * These Gson keys are the names used when Gson maps this class; they differ from the keys
     * toJSON and fromJSON use, e.g. name here against fontFamilyName there.
     */
    @SerializedName("category")
    public String category;

    @SerializedName("name")
    public String familyName;

    @SerializedName("filePath")
    public String filePath;
    /**
     * Without a SerializedName annotation, Gson uses these two field names themselves as keys.
     */
    public String previewText;
    public String subcategory;

    public FontInfo() {
    }

    /**
     * Rebuilds from a Parcel through readFromParcel, so subcategory and previewText stay null
     * because the Parcel form lacks them.
     */
    public FontInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Each factory sets only the fields its kind uses: an asset font gets path and name, while a
     * g_fonts entry gets name and subcategory but no path.
     */
    public static FontInfo createAssetFont(String filePath, String familyName) {
        FontInfo fontInfo = new FontInfo();
        fontInfo.setCategory("assets_fonts");
        fontInfo.setFilePath(filePath);
        fontInfo.setFamilyName(familyName);
        return fontInfo;
    }

    public static FontInfo createExtraFont(String filePath) {
        FontInfo fontInfo = new FontInfo();
        fontInfo.setCategory("extra_fonts");
        fontInfo.setFilePath(filePath);
        return fontInfo;
    }

    public static FontInfo createGFont(String familyName, String subcategory) {
        FontInfo fontInfo = new FontInfo();
        fontInfo.setCategory("g_fonts");
        fontInfo.setSubcategory(subcategory);
        fontInfo.setFamilyName(familyName);
        return fontInfo;
    }

    public static FontInfo createUserFont(String filePath) {
        FontInfo fontInfo = new FontInfo();
        fontInfo.setCategory("user_fonts");
        fontInfo.setFilePath(filePath);
        return fontInfo;
    }

    /**
     * Missing keys become null through the null fallback of optString. Only for assets_fonts, when
     * StringUtils.isEmpty reports the name empty, is the family name taken from the path through
     * AssetFontNames.
     */
    public static FontInfo fromJSON(JSONObject jsonObject) {
        FontInfo fontInfo = new FontInfo();
        String category = jsonObject.optString("fontCategory", null);
        fontInfo.setCategory(category);
        fontInfo.setSubcategory(jsonObject.optString("fontSubcategory", null));
        String filePath = jsonObject.optString("fontPath", null);
        fontInfo.setFilePath(filePath);
        String familyName = jsonObject.optString("fontFamilyName", null);
        if (StringUtils.isEmpty(familyName) && "assets_fonts".equals(category)) {
            familyName = AssetFontNames.fromPath(filePath);
        }
        fontInfo.setFamilyName(familyName);
        fontInfo.setPreviewText(jsonObject.optString("fontPreview", null));
        return fontInfo;
    }

    /**
     * Copies all five fields, unlike the Parcel form, which drops subcategory and previewText; the
     * fields are immutable Strings, so sharing them is enough.
     */
    public FontInfo copy() {
        FontInfo fontInfo = new FontInfo();
        fontInfo.category = this.category;
        fontInfo.filePath = this.filePath;
        fontInfo.familyName = this.familyName;
        fontInfo.subcategory = this.subcategory;
        fontInfo.previewText = this.previewText;
        return fontInfo;
    }

    /**
     * Compares filePath, category and familyName, treating two nulls as equal. Subcategory and
     * previewText are ignored, so entries differing only there are equal. These are the same three
     * fields hashCode uses, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof FontInfo)) {
            return false;
        }
        FontInfo otherInfo = (FontInfo) other;
        String filePath = this.filePath;
        if (filePath == null) {
            if (otherInfo.filePath != null) {
                return false;
            }
        } else if (!filePath.equals(otherInfo.filePath)) {
            return false;
        }
        String category = this.category;
        if (category == null) {
            if (otherInfo.category != null) {
                return false;
            }
        } else if (!category.equals(otherInfo.category)) {
            return false;
        }
        String familyName = this.familyName;
        if (familyName == null) {
            if (otherInfo.familyName != null) {
                return false;
            }
        } else if (!familyName.equals(otherInfo.familyName)) {
            return false;
        }
        return true;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    /**
     * Returns the part after the last slash, e.g. /fonts/a.ttf gives a.ttf; with no slash,
     * lastIndexOf gives -1, so substring(0) returns the whole path.
     */
    public String getFileName() {
        if (StringUtils.isEmpty(this.filePath)) {
            return "";
        }
        String filePath = this.filePath;
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Falls back to Abc when unset or empty, the same default both preview views use.
     */
    public String getPreviewText() {
        if (StringUtils.isEmpty(this.previewText)) {
            return "Abc";
        }
        return this.previewText;
    }

    @Override
    public int hashCode() {
        String filePath = this.filePath;
        int i = 0;
        // Uses the usual 31-multiplier combination over the three fields equals checks, seeded
        // with 1. With all fields null it gives ((0 + 31) * 31 + 0) * 31 + 0 = 29791.
        int hash = ((filePath == null ? 0 : filePath.hashCode()) + 31) * 31;
        String category = this.category;
        int result = (hash + (category == null ? 0 : category.hashCode())) * 31;
        String familyName = this.familyName;
        if (familyName != null) {
            i = familyName.hashCode();
        }
        return result + i;
    }

    public boolean isAssetsFonts() {
        return "assets_fonts".equals(this.category);
    }

    public boolean isExtraFonts() {
        return "extra_fonts".equals(this.category);
    }

    public boolean isGFonts() {
        return "g_fonts".equals(this.category);
    }

    public boolean isUserFonts() {
        return "user_fonts".equals(this.category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * Uses the same keys fromJSON reads. Android's JSONObject.put removes the key for a null
     * value, so null fields are left out and read back as null.
     */
    public JSONObject toJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fontCategory", this.category);
            jsonObject.put("fontSubcategory", this.subcategory);
            jsonObject.put("fontPath", this.filePath);
            jsonObject.put("fontFamilyName", this.familyName);
            jsonObject.put("fontPreview", this.previewText);
            return jsonObject;
        } catch (Throwable e) {
            // put declares the checked JSONException; sneakyThrow passes it on unchecked, so
            // toJSON needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return "[fontPath=" + this.filePath + ", fontCategory=" + this.category + ", fontFamilyName=" + this.familyName + ", hash=" + hashCode() + "]";
    }

    /**
     * Writes only three strings; readFromParcel must read them in this same order: path, category,
     * name.
     */
    @Override
    public void writeToParcel(Parcel out, int describeContents) {
        out.writeString(this.filePath);
        out.writeString(this.category);
        out.writeString(this.familyName);
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Final, so the constructor's call to it cannot reach an override in a subclass.
     */
    public final void readFromParcel(Parcel parcel) {
        this.filePath = parcel.readString();
        this.category = parcel.readString();
        this.familyName = parcel.readString();
    }

    /**
     * Rethrows the given throwable as is, without wrapping a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
