/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no registry here
 * serves: a container for one content view, built on the support library's SwipeRefreshLayout for
 * pull-to-refresh. Load-more fires once a load-more listener is set and the content has reached its
 * end: when the user drags past the end, and (unless auto load-more is off) as soon as a scroll
 * reaches it. It fires again only after finishLoadMore, and never after finishLoadMoreWithNoMoreData
 * until setNoMoreData(false). No footer view is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mAutoLoadMore = true;
    private boolean mLoadMoreWhenContentNotFull = true;
    /** The view inside this layout that scrolled last; its end is where load-more starts. */
    private View mScrollTarget;
    private boolean mTargetAtEnd;

    /**
     * Scrolls anywhere in the window come here, so only the moment this layout's own content
     * arrives at its end counts.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mScrollTarget == null) {
                return;
            }
            boolean atEnd = !mScrollTarget.canScrollVertically(1);
            if (atEnd && !mTargetAtEnd && mAutoLoadMore) {
                loadMoreAtEnd();
            }
            mTargetAtEnd = atEnd;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /** Off: load-more starts only when the user drags past the end of the content. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mAutoLoadMore = enabled;
        return this;
    }

    /** Off: no load-more while the content is too short to scroll. */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Lets this layout pass nested scrolls on to a scrolling parent. */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** The spinner can be pulled this many times its own size. */
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        setSlingshotDistance((int) (rate * getProgressCircleDiameter()));
        return this;
    }

    /** Kept for callers: there is no footer to drag here. */
    public RefreshLayout setFooterMaxDragRate(float rate) {
        return this;
    }

    /** Kept for callers: there is no footer to follow the content here. */
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mScrollTarget = target;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A drag upwards that the content could not take any more: the user pulls past the end.
        if (dyUnconsumed > 0) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        View target = mScrollTarget;
        if (mLoadMoreListener == null || mLoading || mNoMoreData || isRefreshing() || target == null
                || target.canScrollVertically(1)
                || (!mLoadMoreWhenContentNotFull && !target.canScrollVertically(-1))) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }
}
