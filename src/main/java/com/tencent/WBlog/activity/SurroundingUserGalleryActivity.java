/*
 * Gallery mode of the nearby-people screen: it sets currentMode to 0 after the base onCreate and
 * shows results through SurroundingGalleryAdapter. Responses arrive in onSurroundingGet, which
 * uses the mSeqMap tag to replace (0) or append (1) items, updates page and contextData, and sets
 * the adapter's pagination state. onScroll requests the next page when the end of the list is
 * visible and that state is 0.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ClickListenerProvider;
import com.tencent.WBlog.adapter.SurroundingGalleryAdapter;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.GpsInf;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人：图片列表界面
 */
public class SurroundingUserGalleryActivity extends SurroundingUserBaseActivity implements ClickListenerProvider {

	// ---------------------- UI组件数据 ---------------------------
	SurroundingGalleryAdapter mAdapter;
	private ListView mListView;
	private View.OnClickListener mOnClickListener = new SurroundingUserGalleryUserClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentMode = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.register();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdapter.unregister();
	}

	protected int getLayoutRes() {
		return R.layout.list_gallery;
	}

	protected void initListView() {
		mListView = (ListView) findViewById(R.id.list);
		mListView.setDivider(null);
		loadingView = findViewById(R.id.fullscreen_loading_indicator);
		loadingView.setVisibility(View.VISIBLE);

		mEmptyView = findViewById(R.id.list_empty);
		mBlankViewSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		mBlankText = (TextView) findViewById(R.id.txt_blank);
		mRefreshBtn = (Button) findViewById(R.id.blank_refresh);

		mListView.setEmptyView(mEmptyView);
		// beforeSetAdapter writes to mBlankText, so the views must be looked up before it runs.
		beforeSetAdapter();
		mAdapter = new SurroundingGalleryAdapter(this, mListView, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new SurroundingUserGalleryItemClickListener(this));
		mListView.setOnScrollListener(this);
		mRefreshBtn.setOnClickListener(new SurroundingUserGalleryRetryClickListener(this));
	}

	@Override
	public void onSurroundingGet(int seq, boolean success, boolean left, List<DistanceUserItem> mTempItemList,
			byte[] data, GpsInf gps) {
		if (success) {
			// Example: a fresh load (tag 0) with more items left sets page to 1 and then 2, so the
			// next loadData asks for page 2; a load-more (tag 1) appends and advances page again.
			Integer type = mSeqMap.get(seq);
			if (type.intValue() == 0) {
				page = 1;
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
			}

			if (type.intValue() == 0) {
				mAdapter.setItems(mTempItemList);
			} else {
				mAdapter.appendItems(mTempItemList);
			}

			// The saved paging context is sent with the next page request.
			contextData = data;

			// 61447 marks the end of results, and a toast tells the user. Any pagination state
			// other than 0 keeps onScroll from loading more.
			if (!left) {
				Toast.makeText(this, R.string.pagination_nomore_user, Toast.LENGTH_SHORT).show();
				mAdapter.setPaginationState(61447);
			} else {
				page++;
				mAdapter.setPaginationState(0);
			}

			if (mAdapter.getDataSize() == 0) {
				// 没有信息的时候 刷新按钮
				mBlankText.setText(mContentNulls[mCurrentGender]);
				showNoMessageTips();
			}

			if (type.intValue() == 0) {
				// 滚动到第一行
				mListView.setSelection(0);
			}

		} else {
			// On failure, a fresh load shows the refresh view, while a failed load-more resets
			// pagination to 0 so scrolling can retry.
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			switch (mSeqMap.get(seq)) {
			case 0:
				showRefreshInfo();
				break;
			case 1:
				mAdapter.setPaginationState(0);
				toast(R.string.toast_load_more_fail);
				break;
			}
			mAdapter.notifyDataSetChanged();
		}

		// 清空指定的Sequence
		mSeqMap.remove(seq);
	}

	@Override
	public void onDestroy() {

		if (mAdapter != null) {
			mAdapter.release();
		}

		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "SurroundingUserGalleryActivity";
	}

	@Override
	public void onScroll(AbsListView vview, int firstVisible, int visibleCount, int totalCount) {
		// Loads more only when auto-load is on, items exist, pagination state is 0, the last row
		// is visible (e.g. firstVisible 5 + visibleCount 5 == totalCount 10) and the network is
		// up. loadData sets state 1 first, so further scroll events wait for the response.
		if (mApp.getPreferenceStore().isAutoLoadMore() && mAdapter.getDataSize() > 0
				&& mAdapter.getPaginationState() == 0
				&& firstVisible + visibleCount == totalCount && NetworkUtils.isNetworkConnected(mContext)) {
			loadData(false);
		}
	}

	protected void updateAdapter() {
		mAdapter.setPaginationState(1);
	}

	/**
	 * Shows items handed over from list mode. found=true advances page from 1 to 2, so the next
	 * scroll loads page 2.
	 */
	protected void updateView(List<DistanceUserItem> mList, boolean found) {
		loadingView.setVisibility(View.GONE);
		mHeader.setTitle(mTitels[mCurrentGender], true);
		mAdapter.setItems(mList);
		if (!found) {
			mAdapter.setPaginationState(61447);
		} else {
			page++;
			mAdapter.setPaginationState(0);
		}
	}
	
	protected void onListIdle(AbsListView view, int scrollState) {
		super.onListIdle(view, scrollState);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void needOpenNetWorkError() {
		// When items are already shown, only a toast appears; an empty list shows the refresh view
		// instead.
		if (mAdapter.getDataSize() > 0) {
			toast(R.string.error_by_network);
		} else {
			showRefreshInfo();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}

	public void onViewClick(View view) {
		mOnClickListener.onClick(view);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return mOnClickListener;
	}
	@Override
	protected void putData(Intent intent, String key)
	{
	    intent.putParcelableArrayListExtra(key, (ArrayList)mAdapter.getItems());
	}
	
}
