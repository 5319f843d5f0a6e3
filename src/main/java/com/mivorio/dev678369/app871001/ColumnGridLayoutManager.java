/*
 * A grid layout manager that picks its span count again each time it is attached to a
 * RecyclerView. The RecyclerView is held weakly and is cleared on detach. On tablets
 * computeSpanCount searches for the span count whose column width best matches a target. If the
 * view has no width yet, it defers the work to a one-shot global layout listener, which recomputes
 * and applies the result once layout has happened.
 */
package com.mivorio.dev678369.app871001;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    protected WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Mirrors the value last passed to setSpanCount and is the base for each recompute; it has no
     * initializer, so a value stored while the superclass constructor runs is not reset.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Starts with an empty reference so get() returns null instead of the field itself being
        // null.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
        // The result goes through setSpanCount, so it also becomes the base spanCount for any
        // later recompute.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Returns the initial count unchanged when no view is attached, when the view has no width yet
     * (after scheduling a deferred recompute) or when the device is not a tablet.
     */
    final protected int computeSpanCount(int initialSpanCount) {

        RecyclerView recyclerView = recyclerViewRef.get();

        if (null == recyclerView) {
            return initialSpanCount;
        }

        if (0 == recyclerView.getWidth()) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
            return initialSpanCount;
        }

        Context c = recyclerView.getContext();
        int idealSpanCount;
        if (ScreenUtils.isTablet(c)) {
            int targetSpaceWidth = recyclerView.getWidth();
            // Target column width comes from the full screen width. For example, a 1280 px screen
            // with 2 spans targets 640. In a 1000 px view, 2 spans give 500 (error 140) and 3 give
            // 333 (error 307). The error rose, so the loop stops and keeps 2.
            int targetColumnSize = ScreenUtils.screenWidth(c) / initialSpanCount;

            int minError = Integer.MAX_VALUE;
            int minErrorSpanCount = initialSpanCount;
            int previousError = Integer.MAX_VALUE;

            // pick the span count whose column width is closest to the target column size
            for (int i = 0; i < 9; ++i) {
                // Tries at most nine candidates, from the initial count up to eight more, and
                // stops early once the error starts growing.
                int candidateSpanCount = i + initialSpanCount;
                int candidateColumnWidth = targetSpaceWidth / candidateSpanCount;
                int candidateError = Math.abs(candidateColumnWidth - targetColumnSize);
                if (candidateError < minError) {
                    minError = candidateError;
                    minErrorSpanCount = candidateSpanCount;
                } else if (candidateError > previousError) {
                    break;
                }
                previousError = candidateError;
            }
            idealSpanCount = minErrorSpanCount;

        } else {
            idealSpanCount = initialSpanCount;
        }
        return idealSpanCount;
    }

    /**
     * One-shot listener. It removes itself first, so the recompute runs once per deferral. Below
     * JELLY_BEAN it uses the older remove method.
     */
    final protected class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings({"deprecation"})
        @SuppressLint("NewApi")
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Reads the layout manager from the view at layout time and assumes it is a
            // GridLayoutManager. If the width is still 0, computeSpanCount registers another
            // listener.
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
