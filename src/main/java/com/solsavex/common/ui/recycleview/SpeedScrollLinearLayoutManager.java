package com.solsavex.common.ui.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SpeedScroller;

/**
 * A LinearLayoutManager whose smooth scrolls run at a fixed speed in milliseconds per inch
 * (see SpeedScroller), so a jump to a far position does not crawl.
 */
public class SpeedScrollLinearLayoutManager extends LinearLayoutManager {

    // 50 ms per inch: half the speed of the default 25 ms, smooth but still quick.
    public float millisecondsPerInch = 50.0F;

    public final Context context;

    public SpeedScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public static float getMillisecondsPerInch(SpeedScrollLinearLayoutManager layoutManager) {
        return layoutManager.millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SpeedScroller scroller = new SpeedScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
