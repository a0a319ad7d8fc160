// Stand-in for SmartRefreshLayout 1.x: a layout around its content that calls its refresh and load-more listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The first child from XML is the content. A refresh starts with {@link #autoRefresh()} or by
 * pulling the content down while it is at its top; a load-more starts with {@link #autoLoadMore()},
 * by pulling it up while it is at its end, or (auto load-more, on by default) when the content is
 * scrolled to its end. While one runs, a spinner shows above (refresh) or the footer below
 * (load-more) the content, and no other starts until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int indicatorSize;
    private final int touchSlop;
    private final ProgressBar header;
    private View footer;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;

    private float downY;
    private int pulling; // 0 none, 1 down (refresh), -1 up (load more)

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        View content = getContent();
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1)) {
            autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header and footer are both 48dp here, and a pull must reach this height to start;
        // SmartRefreshLayout defaults to 100dp for the header and 60dp for the footer.
        indicatorSize = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        int pad = indicatorSize / 6;
        header.setPadding(pad, pad, pad, pad);
        addView(header, new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) removeView(footer);
        footer = refreshFooter.getView();
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorSize, Gravity.BOTTOM));
    }

    /** Starts a refresh and calls the refresh listener (posted), unless refresh is off or one is running. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) return false;
        state = REFRESHING;
        header.setVisibility(VISIBLE);
        moveContent(indicatorSize);
        post(() -> {
            if (state == REFRESHING && refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    /** Starts a load-more and calls the load-more listener (posted), unless load-more is off or one is running. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || state != IDLE || loadMoreListener == null) return false;
        state = LOADING;
        if (footer == null) {
            ProgressBar spinner = new ProgressBar(getContext());
            int pad = indicatorSize / 6;
            spinner.setPadding(pad, pad, pad, pad);
            footer = spinner;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorSize, Gravity.BOTTOM));
        }
        footer.setVisibility(VISIBLE);
        moveContent(-indicatorSize);
        post(() -> {
            if (state == LOADING && loadMoreListener != null) loadMoreListener.onLoadMore(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runAfter(delayed, () -> {
            if (state != REFRESHING) return;
            state = IDLE;
            header.setVisibility(GONE);
            moveContent(0);
        });
        return this;
    }

    /** Ends a refresh at once; the stand-in shows no success or failure mark. */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        runAfter(delayed, () -> {
            if (state != LOADING) return;
            state = IDLE;
            if (footer != null) footer.setVisibility(GONE);
            moveContent(0);
        });
        return this;
    }

    public RefreshState getState() {
        // Only three states are reported, and None during a pull; SmartRefreshLayout also reports
        // pulling, releasing and finishing states such as PullDownToRefresh and ReleaseToRefresh.
        return state == REFRESHING ? RefreshState.Refreshing : state == LOADING ? RefreshState.Loading : RefreshState.None;
    }

    private void runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) content.setTranslationY(offset);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || state != IDLE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                        && !content.canScrollVertically(1)) {
                    pulling = -1;
                }
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveContent(Math.max(-2 * indicatorSize, Math.min(2 * indicatorSize, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(dy / 2) >= indicatorSize && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = pulling;
                pulling = 0;
                moveContent(0);
                if (far && direction > 0) {
                    autoRefresh();
                } else if (far) {
                    autoLoadMore();
                }
                return true;
        }
        return true;
    }
}
