/*
 * Abstract list activity that tracks whether its list is scrolling. onScrollStateChanged routes
 * each scroll state to an overridable hook: the touch-scroll and fling hooks clear the idle flag,
 * the idle hook sets it, and isIdle reports the flag to ScrollIdleListener callers.
 */
package com.tencent.WBlog.activity;

import android.widget.AbsListView;

import com.tencent.WBlog.adapter.ScrollIdleListener;

/**
 * 用于List滚动状态处理的抽象基类
 */
public abstract class BaseListActivity extends BaseActivity implements
		AbsListView.OnScrollListener, ScrollIdleListener {
	/**
	 * 是否是滚动闲置状态（默认情况下为true）
	 */
	private boolean bScrollIdle = true;

	protected int mFromTop = 0;
	protected int mSelectedPos = 0;
	
	/**
	 * list滚动监听事件
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * 处理Android标准回调接口 onScrollStateChanged
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        
		// Unknown states fall through to default and leave the flag unchanged. A subclass that
		// overrides a hook without calling super also leaves the flag unchanged.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			onListIdle(view, scrollState);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			onListTouchScroll(view, scrollState);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			onListFling(view, scrollState);
			break;

		default:
			break;
		}
	}
	
	/**
	 * ListView处于Touch操作的回调方法
	 * @param view
	 * @param scrollState
	 */
	protected void onListTouchScroll(AbsListView view, int scrollState)
	{
		bScrollIdle = false;
	}
	
	/**
	 * ListView处于惯性滑动的回调方法
	 * @param view
	 * @param scrollState
	 */
	protected void onListFling(AbsListView view, int scrollState)
	{
		bScrollIdle = false;
	}	
	
	/**
	 * ListView处于闲置状态的回调方法
	 * @param view
	 * @param scrollState
	 */
	protected void onListIdle(AbsListView view, int scrollState)
	{
		bScrollIdle = true;
	}	
	
	@Override
	public boolean isIdle() {
		return bScrollIdle;
	}
}
