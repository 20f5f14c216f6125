/*
 * Header of a pulled list with an arrow, a title, a progress bar and a last-updated line, driven
 * by LoadingLayout state changes. The private int state records the last visual step: 0 after
 * resetViews, 2 after rotateArrowUp, 3 after rotateArrowDown and 1 after showRefreshing.
 * PULL_TO_REFRESH flips the arrow back down only when it was up, and otherwise resets the views.
 * RELEASE_TO_REFRESH flips the arrow up, and REFRESHING shows the progress bar and updates the
 * time label.
 */
package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.Date;

public class HeaderLoadingLayout extends LoadingLayout {
    private int state = 0;
    private Context context;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    private static final int ROTATION_ANIMATION_DURATION = 100;
    private View headerView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private TextView lastUpdatedTextView;
    private int releaseLabelRes;
    private int pullLabelRes;
    private long lastUpdateTime = 0L;
    private String lastUpdateText = "";
    private boolean flipEnabled = false;
    int headerHeight;

    public HeaderLoadingLayout(Context context) {
        super(context);
        this.state = 0;
        this.releaseLabelRes = R.string.str_refresh_release;
        this.pullLabelRes = R.string.str_refresh_pull;
        this.flipEnabled = false;

        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = 0;
        this.releaseLabelRes = R.string.str_refresh_release;
        this.pullLabelRes = R.string.str_refresh_pull;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        float pivotValue = 0.5F;

        // Both rotations pivot on the arrow's own centre over 100 ms and keep their end pose, so
        // the arrow stays flipped after the animation ends.
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, pivotValue, 1, pivotValue);
        rotateUpAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, pivotValue, 1, pivotValue);
        rotateDownAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        rotateDownAnimation.setFillAfter(true);

        Resources resources = context.getResources();
        this.headerHeight = resources.getDimensionPixelSize(R.dimen.refresh_header_height);

        // The lookups find views in the inflated header, which the superclass constructor added
        // before this method runs.
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
        titleTextView = (TextView) findViewById(R.id.pull_to_refresh_text);
        lastUpdatedTextView = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
    }

    public void setFlipEnabled(boolean enabled) {
        this.flipEnabled = enabled;
    }

    @Override
    public int getContentSize() {
        if (headerView != null) {
            return headerView.getHeight();
        } else {
            // Before the header view exists, falls back to 60 dp converted to pixels, for example
            // 180 px at density 3.
            return (int) (getResources().getDisplayMetrics().density * 60.0F);
        }
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Kept so that getContentSize can report the inflated header's height.
        headerView = LayoutInflater.from(context).inflate(R.layout.new_pullrefresh_header, null);
        return headerView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Puts the header in its pulling look when it is inflated from XML.
        resetViews();
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State newState, ILoadingLayout.State oldState) {
        super.onStateChanged(newState, oldState);
    }

    @Override
    protected void onReset() {
        resetViews();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override
    protected void onPullToRefresh() {
        // Coming back from the up position (state 2) animates the arrow down; any other prior
        // state resets the views instead.
        if (state == 2) {
            rotateArrowDown();
        } else {
            resetViews();
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        rotateArrowUp();
    }

    @Override
    protected void onRefreshing() {
        showRefreshing(this.lastUpdateTime);
    }

    public void resetViews() {
        state = 0;
        progressBar.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.VISIBLE);
        // Clearing the animation drops the kept rotation, which returns the arrow to its unrotated
        // drawable.
        arrowImageView.clearAnimation();
        titleTextView.setText(pullLabelRes);
    }

    public void rotateArrowDown() {
        // Skips restarting the animation when the arrow is already down, so repeated calls do not
        // replay it; the label is set either way.
        if (state != 3) {
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(rotateDownAnimation);
        }
        titleTextView.setText(pullLabelRes);
        state = 3;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedTextView.setText(label);
        lastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        // A zero argument stamps the current time. A different nonzero value replaces the stored
        // time, and an equal value keeps it.
        if (lastUpdateTime == 0L) {
            this.lastUpdateTime = (new Date()).getTime();
        } else if (this.lastUpdateTime != lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        this.lastUpdateText = TimeUtils.formatTimeAgo(getContext(), this.lastUpdateTime, true);
        if (!"".equals(this.lastUpdateText)) {
            lastUpdatedTextView.setText(context.getString(R.string.str_refresh_lasttime, this.lastUpdateText));
            lastUpdatedTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setLabels(int releaseLabelRes, int pullLabelRes) {
        this.releaseLabelRes = releaseLabelRes;
        this.pullLabelRes = pullLabelRes;
    }

    /**
     * Updates the time label before swapping the arrow for the progress bar. State 1 matches
     * neither 2 nor 3, so a later flip in either direction animates.
     */
    public void showRefreshing(long lastUpdateTime) {
        setLastUpdateTime(lastUpdateTime);
        state = 1;
        titleTextView.setText(R.string.str_refresh_loadding);
        arrowImageView.setVisibility(View.GONE);
        arrowImageView.clearAnimation();
        progressBar.setVisibility(View.VISIBLE);
    }

    public void rotateArrowUp() {
        if (state != 2) {
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(rotateUpAnimation);
        }
        state = 2;
        titleTextView.setText(releaseLabelRes);
    }
}
