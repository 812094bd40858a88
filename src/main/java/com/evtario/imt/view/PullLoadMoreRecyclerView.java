/*
 * A SwipeRefreshLayout wraps the RecyclerView inside this frame, and both gestures raise the
 * loading flag before calling the listener. setPullLoadMoreCompleted lowers it and hides the
 * spinner. While the flag is up, reaching the end again asks for no further page, so the caller
 * must call setPullLoadMoreCompleted after every refresh or page load, whether it succeeded or
 * failed. Rows appear only once a layout manager is set, through setLinearLayout or
 * getRecyclerView.
 */
package com.evtario.imt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView list that reloads when pulled down and asks for the next page when scrolled to
 * its last row. Each direction can be switched off; setPullLoadMoreCompleted ends a load.
 */
public class PullLoadMoreRecyclerView extends FrameLayout {

    /** Receives the pull (onRefresh) and the push at the end of the list (onLoadMore). */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    /**
     * Without a listener, neither gesture changes loading.
     */
    private PullLoadMoreListener listener;
    private boolean pushRefreshEnable = true;
    /**
     * True from a gesture until setPullLoadMoreCompleted; it guards only the load-more path, not a
     * second pull.
     */
    private boolean loading;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                loading = true;
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) false means the last
                // row is reached; a list shorter than the view never scrolls, so it never asks for
                // more.
                if (dy > 0 && !view.canScrollVertically(1) && pushRefreshEnable && !loading && listener != null) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns the pull gesture, and with it onRefresh, on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Only gates onLoadMore; a page request already in flight is not affected.
     */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /**
     * Shows or hides the spinner only: it neither calls onRefresh nor changes loading.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setPullLoadMoreCompleted() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }
}
