/*
 * Reports paste actions from the text context menu to an optional ContextMenuListener, leaving the
 * menu's own behaviour unchanged.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.util.AttributeSet;

public class ContextMenuAwareEditText extends androidx.appcompat.widget.AppCompatEditText {
    public ContextMenuAwareEditText(Context context) {
        super(context);
    }

    public ContextMenuAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyPaste() {
        if (contextMenuListener != null)
            contextMenuListener.onPaste();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, so the listener sees the text after the paste has been
        // applied. Its result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                notifyPaste();
                break;
        }
        return consumed;
    }

    public void setTextContextListener(ContextMenuListener listener) {
        this.contextMenuListener = listener;
    }

    public interface ContextMenuListener {
        void onPaste();
    }

    public ContextMenuListener contextMenuListener;
}
