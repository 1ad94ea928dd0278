/*
 * Text view that shows preview text in a given typeface and keeps a weak link to the loader
 * working on it, as the TypefaceHolder contract needs.
 */
package com.next.atextxt.ui.editor.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

import unnamed.StringUtils;
import unnamed.TypefaceHolder;
import unnamed.TypefaceLoader;

/**
 * TextView 显示用户字体
 * 
 */
public class FontPreviewTextView extends AppCompatTextView implements TypefaceHolder {
    /**
     * Held weakly, so the view does not keep a pending loader alive; getTypefaceWorkerTask gives
     * null when the loader was never set or has been collected.
     */
    public WeakReference<TypefaceLoader> workerTaskRef;

    public FontPreviewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Typeface getTypeface2() {
        return getTypeface();
    }

    @Override
    public TypefaceLoader getTypefaceWorkerTask() {
        return this.workerTaskRef == null? null : this.workerTaskRef.get();
    }

    @Override
    public void setTypeface2(Typeface tf, String previewText) {
        // An empty preview falls back to Abc, matching FontInfo.getPreviewText.
        if(StringUtils.isEmpty(previewText)) {
            previewText = "Abc";
        }
        setText(previewText);
        setTypeface(tf);
    }

    @Override
    public void setTypefaceWorkerTask(TypefaceLoader workerTask) {
        this.workerTaskRef = new WeakReference<>(workerTask);
    }
}
