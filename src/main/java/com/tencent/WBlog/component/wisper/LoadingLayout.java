/*
 * Base frame layout for pull headers and footers. The constructor adds the subclass's loading
 * view, and setState records the previous state and calls one hook for the new state. Subclasses
 * supply the view and its content size and override the hooks they need. NONE and LOADING call no
 * hook, and the label and drawable setters do nothing unless overridden.
 */
package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private ILoadingLayout.State currentState = ILoadingLayout.State.NONE;
    private View loadingView;
    private ILoadingLayout.State previousState = ILoadingLayout.State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context, attrs);
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    public abstract int getContentSize();

    protected void initLoadingView(Context context, AttributeSet attrs) {
        // createLoadingView runs inside the superclass constructor, before the subclass's field
        // initialisers and constructor body. A field it sets keeps that value only if the field
        // has no initialiser.
        loadingView = createLoadingView(context, attrs);
        if (loadingView == null) {
            throw new NullPointerException("Loading view can not be null.");
        } else {
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(loadingView, lp);
        }
    }

    public void setExpanded(boolean expanded) {
        // Acts only when the wanted state differs from the current visibility. Collapsing sets the
        // content height to 0 and makes this view INVISIBLE, and expanding restores WRAP_CONTENT
        // and VISIBLE. If the content has no layout params, nothing changes.
        if (expanded != (getVisibility() == VISIBLE)) {
            ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
            if (lp != null) {
                if (expanded) {
                    lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.height = 0;
                }
                setVisibility(expanded ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void setPullLabel(CharSequence pullLabel) {
    }

    public void setLoadingDrawable(Drawable drawable) {
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    public void setState(ILoadingLayout.State state) {
        // Setting the same state twice is ignored, so the hooks run once per change; for example,
        // RESET followed by RESET calls onReset once.
        if (currentState != state) {
            previousState = currentState;
            currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public ILoadingLayout.State getState() {
        return currentState;
    }

    public void onPull(float scaleOfLayout) {
    }

    protected ILoadingLayout.State getPreviousState() {
        return previousState;
    }

    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        switch (curState) {
        case RESET:
            onReset();
            break;

        case RELEASE_TO_REFRESH:
            onReleaseToRefresh();
            break;

        case PULL_TO_REFRESH:
            onPullToRefresh();
            break;

        case REFRESHING:
            onRefreshing();
            break;

        case NO_MORE_DATA:
            onNoMoreData();
            break;

        default:
            break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
