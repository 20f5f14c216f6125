package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.WBlog.msglist.MsgPageVisibilityListener;

/**
 * A refreshable view between a header and a footer that are pulled into sight. This layout scrolls
 * itself: a negative scroll shows the header, a positive one the footer. A header pulled past its
 * height and released refreshes; a footer pulled past its height, or past the pagination height
 * when a pull state listener pages instead, and released loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Finger travel is divided by this, so a pull feels heavier than a scroll. */
    private static final float FRICTION = 2.5f;
    private static final int SCROLL_DURATION = 200;

    HeaderLoadingLayout headerLayout;
    FooterLoadingLayout footerLayout;
    int headerHeight;
    private int footerHeight;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private OnRefreshListener<T> refreshListener;
    private PullStateListener pullStateListener;
    private MsgPageVisibilityListener visibilityListener;
    private View pullHeaderView;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean hasMoreData = true;
    /** Set while a finished refresh or load puts its layout back; a new down clears it. */
    private boolean resetting = false;
    private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State pullUpState = ILoadingLayout.State.NONE;
    private int paginationHeight;
    private int headerOffset;
    /** Whether the pull header view was last seen on screen; starts shown. */
    private boolean pullHeaderShown = true;

    private final int touchSlop;
    private float lastMotionY = -1;
    private float downY;
    private boolean dragging = false;
    private SmoothScrollRunnable smoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new HeaderLoadingLayout(context);
        footerLayout = new FooterLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(this));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first content at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view shows its last content at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    static void onGlobalLayoutDone(PullToRefreshBase<?> base) {
        base.refreshLoadingViewsSize();
    }

    static void setResetting(PullToRefreshBase<?> base, boolean resetting) {
        base.resetting = resetting;
    }

    static void setScrollPosition(PullToRefreshBase<?> base, int x, int y) {
        base.scrollTo(x, y);
    }

    /**
     * Hides header and footer behind negative padding, so only a pull brings them in.
     */
    private void refreshLoadingViewsSize() {
        headerHeight = headerLayout.getContentSize();
        footerHeight = footerLayout.getContentSize();
        if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Header and footer change height when they are collapsed or expanded.
        refreshLoadingViewsSize();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullStateListener(PullStateListener listener) {
        pullStateListener = listener;
    }

    public void setVisibilityListener(MsgPageVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        headerLayout.setExpanded(enabled);
        post(new RequestLayoutRunnable(this));
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        footerLayout.setExpanded(enabled);
        post(new RequestLayoutRunnable(this));
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return pullDownState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return pullUpState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isRefreshBusy() {
        return isPullRefreshing() || isPullLoading();
    }

    /**
     * Without more data the footer shows the no-more-data state and a pull up loads nothing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (hasMoreData) {
            footerLayout.setVisibility(View.VISIBLE);
            footerLayout.setState(ILoadingLayout.State.RESET);
        } else {
            footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /** The pull up, in pixels, that pages when a pull state listener is set. */
    public void setPaginationHeight(int height) {
        paginationHeight = height;
    }

    /** Shifts the line the pull header view must pass to count as hidden, in pixels. */
    public void setHeaderOffset(int offset) {
        headerOffset = offset;
    }

    /** Moves the header's labels down by offset pixels, below what covers the top of the view. */
    public void setOffsetText(int offset) {
        headerLayout.setPadding(headerLayout.getPaddingLeft(), offset, headerLayout.getPaddingRight(),
                headerLayout.getPaddingBottom());
    }

    /** Shows text as the header's time of the last update. */
    public void setLastUpdateText(String text) {
        headerLayout.setLastUpdatedLabel(text);
    }

    /** How far header (negative) or footer (positive) is pulled in, in pixels. */
    public int getPullOffset() {
        return getScrollY();
    }

    /** The header labels for a pull that would and would not refresh on release. */
    public void setPullRange(int releaseLabelRes, int pullLabelRes) {
        headerLayout.setLabels(releaseLabelRes, pullLabelRes);
    }

    /**
     * A view inside the refreshable view (a tab bar in a list header, say) whose scrolling in and
     * out of sight is told to the visibility listener.
     */
    public void addPullHeaderView(View view) {
        pullHeaderView = view;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullHeaderView != null && visibilityListener != null) {
            boolean shown = pullHeaderView.isShown() && bottomOf(pullHeaderView) > -headerOffset;
            if (shown != pullHeaderShown) {
                pullHeaderShown = shown;
                if (shown) {
                    visibilityListener.onShow();
                } else {
                    visibilityListener.onHide();
                }
            }
        }
    }

    /** The bottom of a descendant view in this view's coordinates, without this view's scroll. */
    private int bottomOf(View view) {
        int[] at = new int[2];
        int[] mine = new int[2];
        view.getLocationInWindow(at);
        getLocationInWindow(mine);
        return at[1] - mine[1] + view.getHeight();
    }

    // ---------------------------------------------------------------- refresh and load

    /** Fires the pull down: the header shows refreshing and the listener reloads. */
    void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        pullDownState = ILoadingLayout.State.REFRESHING;
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Fires the pull down after delay milliseconds, without bringing the header into sight. */
    public void startRefreshing(long delay) {
        postDelayed(new ScrollBackRunnable(this), delay);
    }

    /** Brings the header in, smoothly or at once, after delay milliseconds and refreshes. */
    public void doPullRefreshing(boolean smooth, long delay) {
        postDelayed(new ScrollToRefreshPositionRunnable(this, smooth), delay);
    }

    /** Shows the header refreshing, for a reload already under way; the listener is not called. */
    public void showRefreshingHeader(boolean smooth) {
        pullDownState = ILoadingLayout.State.REFRESHING;
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        smoothScrollTo(-headerHeight, smooth ? SCROLL_DURATION : 0, 0);
    }

    /** Fires the pull up: the footer (or the paging listener) shows loading and the listener loads. */
    void startLoading() {
        if (isPullLoading()) {
            return;
        }
        pullUpState = ILoadingLayout.State.REFRESHING;
        if (pullStateListener != null) {
            pullStateListener.onStateChanged(ILoadingLayout.State.REFRESHING);
        }
        if (!pagesOnPullUp()) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            pullDownState = ILoadingLayout.State.RESET;
            postDelayed(new ResetRefreshStateRunnable(this), SCROLL_DURATION);
            smoothScrollTo(0, SCROLL_DURATION, 0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            pullUpState = ILoadingLayout.State.RESET;
            postDelayed(new ResetRefreshStateIfLoadingRunnable(this), SCROLL_DURATION);
            if (pullStateListener != null) {
                pullStateListener.onStateChanged(ILoadingLayout.State.RESET);
            }
            smoothScrollTo(0, SCROLL_DURATION, 0);
        }
    }

    /**
     * Drops a load in progress or a pulled footer at once and loads anew (the page's first load,
     * its pagination item and the end of its list load through this).
     */
    public void resetPullLoad() {
        pullUpState = ILoadingLayout.State.RESET;
        resetting = true;
        footerLayout.setState(ILoadingLayout.State.RESET);
        if (getScrollY() > 0) {
            smoothScrollTo(0, 0, 0);
        }
        startLoading();
    }

    /**
     * Scrolls this layout to y within duration milliseconds, starting after delay milliseconds; a
     * scroll still running is stopped first.
     */
    void smoothScrollTo(int y, long duration, long delay) {
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.cancel();
        }
        if (getScrollY() != y) {
            smoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), y, duration);
            if (delay > 0) {
                postDelayed(smoothScrollRunnable, delay);
            } else {
                post(smoothScrollRunnable);
            }
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean pagesOnPullUp() {
        return pullStateListener != null && pullStateListener.isPullEnabled();
    }

    private boolean canPullDown() {
        return pullRefreshEnabled && !isRefreshBusy() && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return (pullLoadEnabled && hasMoreData || pagesOnPullUp()) && !isRefreshBusy() && isReadyForPullUp();
    }

    /** Starts a pull once the finger has moved past the touch slop towards a side that can be pulled. */
    private void checkDrag(MotionEvent event) {
        float deltaY = event.getY() - downY;
        if (!dragging && !resetting && Math.abs(deltaY) > touchSlop) {
            // A header or footer already in sight goes on moving with the finger.
            dragging = getScrollY() != 0 || (deltaY > 0 ? canPullDown() : canPullUp());
            lastMotionY = event.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            resetting = false;
            dragging = false;
            downY = lastMotionY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            checkDrag(event);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Reached only when no child took the down, an empty list say.
            downY = lastMotionY = event.getY();
            return canPullDown() || canPullUp();
        case MotionEvent.ACTION_MOVE:
            checkDrag(event);
            if (!dragging) {
                return true;
            }
            float deltaY = event.getY() - lastMotionY;
            lastMotionY = event.getY();
            pullBy(deltaY / FRICTION);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                release();
            }
            return true;
        default:
            return true;
        }
    }

    /** Moves the layout by the pulled distance and updates the state of what is pulled in. */
    private void pullBy(float delta) {
        int y = (int) (getScrollY() - delta);
        if (y < 0) {
            if (!pullRefreshEnabled) {
                y = 0;
            }
            scrollTo(0, y);
            int distance = -y;
            headerLayout.onPull(headerHeight == 0 ? 0 : distance / (float) headerHeight);
            setPullDownState(distance > headerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH);
        } else {
            if (!(pullLoadEnabled && hasMoreData) && !pagesOnPullUp()) {
                scrollTo(0, 0);
                return;
            }
            scrollTo(0, y);
            if (pagesOnPullUp()) {
                setPullUpState(y > paginationHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
            } else {
                footerLayout.onPull(footerHeight == 0 ? 0 : y / (float) footerHeight);
                setPullUpState(y > footerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
            }
        }
    }

    private void setPullDownState(ILoadingLayout.State state) {
        if (pullDownState != state && !isPullRefreshing()) {
            pullDownState = state;
            headerLayout.setState(state);
        }
    }

    private void setPullUpState(ILoadingLayout.State state) {
        if (pullUpState != state && !isPullLoading()) {
            pullUpState = state;
            if (pagesOnPullUp()) {
                pullStateListener.onStateChanged(state);
            } else {
                footerLayout.setState(state);
            }
        }
    }

    private void release() {
        int y = getScrollY();
        if (y < 0 && pullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            startRefreshing();
            smoothScrollTo(-headerHeight, SCROLL_DURATION, 0);
        } else if (y > 0 && pullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            startLoading();
            smoothScrollTo(pagesOnPullUp() ? 0 : footerHeight, SCROLL_DURATION, 0);
        } else {
            if (y < 0) {
                setPullDownState(ILoadingLayout.State.RESET);
            } else if (y > 0) {
                setPullUpState(ILoadingLayout.State.RESET);
            }
            smoothScrollTo(0, SCROLL_DURATION, 0);
        }
    }
}
