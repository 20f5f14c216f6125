/*
 * Footer of a pulled list that shows either a resting label or a loading label with a progress
 * bar, driven by LoadingLayout state changes. RESET returns it to idle, PULL_TO_REFRESH switches
 * to the loading look, and NO_MORE_DATA hides the whole footer. The release and refreshing states
 * change nothing. The loading flag makes showLoading update its views once, until showIdle clears
 * the flag.
 */
package com.tencent.WBlog.component.wisper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class FooterLoadingLayout extends LoadingLayout {
    private ProgressBar footerProgressBar;
    private TextView footerTextView;

    private ProgressBar progressBar;
    private TextView textView;
    private boolean loading = false;

    public FooterLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The lookups find views in the inflated footer, which the LoadingLayout constructor has
        // already added.
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        textView = (TextView) findViewById(R.id.pull_to_refresh_text);
        // Moving the state from NONE to RESET also runs onReset, so the footer starts idle.
        setState(ILoadingLayout.State.RESET);
        showIdle();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.new_pullrefresh_footer, null);
    }

    @Override
    public int getContentSize() {
        // The footer's own current height, which is zero until it has been laid out.
        return getHeight();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }
    
    @Override
    protected void onReset() {
        showIdle();
    }

    @Override
    protected void onPullToRefresh() {
        showLoading();
    }

    @Override
    protected void onReleaseToRefresh() {
    }

    @Override
    protected void onRefreshing() {
    }

    @Override
    protected void onNoMoreData() {
        setVisibility(View.GONE);
    }

    public void showLoading() {
        if (!loading) {
            textView.setText(R.string.str_refresh_loadding);
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
        }
    }

    public void showIdle() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.str_refresh_loadmore);
    }
}
