package com.solmevel.mots_fleches.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alvolia.SlowSmoothScroller;

/**
 * A linear layout manager whose smooth scrolls run slowly (SlowSmoothScroller). itemSize is the
 * size of one item and slowDownDistance the distance under which scrolls are slowed most.
 */
public class SmoothScrolledLinearLayoutManager extends LinearLayoutManager
{
    public static int itemSize = 1;
    public static float slowDownDistance = 1.0f;

    public SmoothScrolledLinearLayoutManager(int orientation)
    {
        super(null, orientation, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        slowDownDistance = 2.0f * itemSize;
        SlowSmoothScroller scroller = new SlowSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
