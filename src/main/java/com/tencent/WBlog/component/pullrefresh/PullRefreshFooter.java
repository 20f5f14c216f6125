/*
 * Footer that shows either a load-more label or a spinner with loading text. onFinishInflate looks
 * up refresh_progress and refresh_text and then resets, so both must exist in the inflated layout.
 * The loading flag stops showLoading from redoing its work, and resetLoading always returns the
 * footer to its idle look.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

/**
 * 底部的载入更多组件
 */
public class PullRefreshFooter extends RelativeLayout {
	
	/** 下来刷新控件状态 */
	private boolean loading = false;

	/** 载入更多图标 */
	private ProgressBar progressBar;
	
	/** 载入更多 文本 */
	private TextView loadingText;
	
	public PullRefreshFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (ProgressBar) findViewById(R.id.refresh_progress);
		loadingText = (TextView) findViewById(R.id.refresh_text);
		resetLoading();
	}
	
	/** 显示载入更多 */
	public void showLoading() {
		// Repeated calls while loading change nothing until resetLoading clears the flag.
		if(!loading) {
			loadingText.setText(R.string.str_refresh_loadding);
			progressBar.setVisibility(View.VISIBLE);
			loading = true;
		}
	}
	
	/** 重置载入更多 */
	public void resetLoading() {
		loading = false;
		progressBar.setVisibility(View.GONE);
		loadingText.setText(R.string.str_refresh_loadmore);
	}
	
}
