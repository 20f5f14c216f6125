/*
 * A pull-to-refresh header with an arrow, status text, spinner and last-update time. state records
 * the last look shown: 0 reset, 1 refreshing, 2 release, 3 pull. showReleaseState and
 * showPullState check it so the arrow flip plays only when the look changes. setOffset and
 * setDrawEnabled control how dispatchDraw shifts or hides the children. The child views are found
 * in onFinishInflate, so any method that touches them needs the header inflated from XML first.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.Date;

public class PullRefreshHeader extends RelativeLayout {

	/** 上一次的状态 */
	private int state = 0;
	
	/** 偏移量 */
	private int offset = 0;
	
	/** 正在载入 图标 */
	private ProgressBar progressBar;
	
	/** 下拉刷新 图标 */
	private ImageView arrowImage;
	
	/** 下拉刷新 文本 */
	private TextView statusText;
	
	/** cuteline */
	private ImageView cutLineImage;
	
	/** 最后一次更新时间 */
	private TextView updatedAtText;
	
	/** 下拉还是松开 */
	private int releaseTextRes = R.string.str_refresh_release;
	/**
	 * Default pull text; setTextResources can replace it together with the release text.
	 */
	private int pullTextRes = R.string.str_refresh_pull;
	
	/** 上次更新数据时间 */
	private long lastUpdateTime = 0;
	private String lastUpdateText = "";
	private boolean timeVisible = true;
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	
	private boolean drawEnabled = true;
	
	/**
	 * Starts at the refresh_header_height dimension in pixels and is overwritten by setHeaderSize.
	 */
	int headerHeight;
	
	/** 上下文 */
	private Context context;
	
	public PullRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Rotates the arrow from 0 to -180 degrees about its center in 100 ms; fillAfter keeps it
		// turned once the animation ends. flipDownAnimation below turns it back from -180 to 0.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(100);
		flipUpAnimation.setFillAfter(true);
		
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(100);
		flipDownAnimation.setFillAfter(true);
		headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (ProgressBar) findViewById(R.id.refresh_progress);
		arrowImage = (ImageView) findViewById(R.id.refresh_image);
		statusText = (TextView) findViewById(R.id.refresh_text);
		updatedAtText = (TextView) findViewById(R.id.refresh_updated_at);
		cutLineImage = (ImageView) findViewById(R.id.cuteline);
		resetState();
	}
	
	/** 设置松开和下拉时的提示文本 */
	public void setTextResources(int releaseRetRes, int pullTextRes) {
		this.releaseTextRes = releaseRetRes;
		this.pullTextRes = pullTextRes;
	}
	
	/** 修改上次刷新时间 */
	public void setLastUpdateTime(long updateTime) {
		// 0 means "now"; any other value replaces the stored time. The formatted text is rebuilt
		// either way, and when it comes back empty the label is left as it was.
		if(updateTime == 0){
			lastUpdateTime = new Date().getTime();
		} else if(lastUpdateTime != updateTime){
			lastUpdateTime = updateTime;
		}
		
		lastUpdateText = TimeUtils.formatTimeAgo(getContext(), lastUpdateTime, true);
		if (!"".equals(lastUpdateText)) {
			updatedAtText.setText(context.getString(R.string.str_refresh_lasttime, lastUpdateText));
			updatedAtText.setVisibility(timeVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	/** 显示或隐藏上次刷新时间 */
	public void setTimeVisible(boolean visible) {
		timeVisible = visible;
		// The label is shown only when visibility is on and there is text to show.
		updatedAtText.setVisibility(visible && !"".equals(lastUpdateText) ? View.VISIBLE : View.GONE);
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	/** 设置头部的大小 */
	public void setHeaderSize(int width, int height) {
		// headerHeight changes even before the view has layout params; the params are changed only
		// when they exist.
		headerHeight = height;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = height;
			setLayoutParams(lp);
		}
	}
	
	
	/**
	 * Clearing the arrow's animation drops any fillAfter rotation still applied, so the arrow is
	 * upright when it is shown again.
	 */
	public void startRefreshing(long updateTime) {
		setLastUpdateTime(updateTime);
		state = 1;
		statusText.setText(R.string.str_refresh_loadding);
		arrowImage.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/** 显示松开刷新 */
	public void showReleaseState(long updateTime) {
		// Only the first call after another state flips the arrow up; later calls during the same
		// drag just set the text.
		if(state != 2) {
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
		}
		state = 2;
		statusText.setText(releaseTextRes);
	}
	
	/** 显示下拉刷新 */
	public void showPullState(long updateTime) {
		// Plays flipDownAnimation only on entry into state 3.
		if(state != 3) {
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipDownAnimation);
		}
		statusText.setText(pullTextRes);
		state = 3;
	}
	
	/** 重置视图 */
	public void resetState() {
		state = 0;
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.clearAnimation();
		statusText.setText(pullTextRes);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With drawing disabled no child is drawn. A positive offset, for example 30, draws the
		// children 30 px lower and then translates back so the canvas is left as it was found;
		// zero or negative offsets draw in place.
		if(drawEnabled) {
			if (offset > 0) {
				canvas.translate(0, offset);
				super.dispatchDraw(canvas);
				canvas.translate(0, -offset);
			} else {
				super.dispatchDraw(canvas);
			}
		}
	}
	
	public void setDrawEnabled(boolean drawable) {
		this.drawEnabled = drawable;
	}

}
