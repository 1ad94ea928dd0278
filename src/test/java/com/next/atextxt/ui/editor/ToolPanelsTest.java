package com.next.atextxt.ui.editor;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EditorTool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolPanelsTest {
    EditorActivity a;
    TextOverlay ov;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        TextOverlayStyle st = new TextOverlayStyle();
        st.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, 11);
        st.getFillColor().fill(0xff000000, 0, 11);
        EditorActivity.launchWithTextOverlay(app, new TextOverlay("Hello world", st));
        Intent i = shadowOf(app).getNextStartedActivity();
        a = Robolectric.buildActivity(EditorActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        ov = a.getEditorState().getSelectedTextOverlay();
    }

    View open(int recyclerId, int pos) {
        RecyclerView r = a.findViewById(recyclerId);
        r.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 4000, 200);
        RecyclerView.ViewHolder vh = r.findViewHolderForAdapterPosition(pos);
        vh.itemView.findViewById(R.id.btn_main).performClick();
        ShadowLooper.idleMainLooper();
        return null;
    }

    @Test
    public void probe() {
        assertNotNull(ov);
        System.out.println("tools vis " + a.findViewById(R.id.text_tools).getVisibility());
        for (EditorTool t : EditorTool.values()) {
            if (t == EditorTool.BRUSH) continue;
            open(R.id.text_tools_recycler, t.ordinal());
            View p = a.getUiManager().textTools.panelViews.get(t);
            System.out.println("tool " + t + " panel " + (p == null ? "null" : p.getVisibility()));
        }
    }
}
