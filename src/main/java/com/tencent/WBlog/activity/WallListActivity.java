/*
 * Lists walls around the user's location and opens a wall's message list when one is tapped. A
 * refresh asks the location manager for a POI result, and more pages come from getWallList.
 * Results arrive through the two callback objects, which are registered in onCreate and removed in
 * onDestroy. The adapter's footer state gates paging: a load runs only at state 0 and sets it to
 * 1, which blocks duplicate loads. Tapping a pagination row or scrolling to the bottom triggers
 * the next page.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.WallListAdapter;
import com.tencent.WBlog.component.MicroBlogHeaderLight;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

import java.util.concurrent.ConcurrentHashMap;

public class WallListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

	MicroBlogHeaderLight header;
	ListView listView;
	View loadingIndicator;
	GpsInf gpsInf;
	WallListAdapter adapter;
	/**
	 * Paging state passed with every getWallList call; this class only reads cookie and cursor.
	 */
	byte[] cookie;
	GetWallListResponse wallListResponse;
	/**
	 * Holds the last positive id returned by requestPoi, so onDestroy can cancel that request.
	 */
	int lastCount = 0;
	long cursor = 0;
	int pageNum = 0;
	/**
	 * Maps each wall-list request id issued here to 1; cleared in onDestroy.
	 */
	protected ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
	private MsgCallback syncListener = new WallListDataCallback(this);
	private PoiCallback wallListener = new WallListLocationCallback(this);

	private View emptyView;
	private ViewSwitcher blankSwitcher;
	private TextView blankText;
	private Button blankRefreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both listeners are registered before refreshWallData runs, so the result of its POI
		// request has a receiver.
		mApp.getLocationManager2().getCallbacks().register(wallListener);
		mApp.getMessageManager().getMsgCallbacks().register(syncListener);
		setContentView(R.layout.wall_page);
		setSlashFunction(0, R.id.rl_wall);
		// initHeader and initViews must run before refreshWallData, which reads header,
		// loadingIndicator and adapter.
		initHeader();
		initViews();
		refreshWallData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
		case RESULT_OK:
			refreshWallData();
			break;
		}
	}

	private void initHeader() {
		header = (MicroBlogHeaderLight) findViewById(R.id.header);
		header.applyLayout(MicroBlogHeaderLight.PositionType.ONLY_LEFT, MicroBlogHeaderLight.ButtonType.BUTTON,
				MicroBlogHeaderLight.ButtonType.BUTTON);
		header.setLeftText(R.string.btn_back);
		header.getLeftView().setPadding(0, 0, 0, 3);
		header.setLeftTextColor(R.color.white);
		header.setLeftSkinResId(R.drawable.walllist_btnback_selector);
		header.setLeftClickListener(new WallListBackListener(this));
		header.setTitle(getString(R.string.wall_list_title));
		header.getTitleLayout().setBackgroundResource(R.drawable.wb_wall_title);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		loadingIndicator = findViewById(R.id.fullscreen_loading_indicator);
		loadingIndicator.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.list_empty);
		blankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		blankText = (TextView) findViewById(R.id.txt_blank);
		blankRefreshButton = (Button) findViewById(R.id.blank_refresh);
		listView.setEmptyView(emptyView);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		showBlankMessage();
		adapter = new WallListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		blankRefreshButton.setOnClickListener(new WallListRefreshListener(this));
	}

	private void showBlankMessage() {
		blankText.setText(R.string.blank_wall_msg);
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// The pagination footer row loads the next page only when its state is 0; any other row
		// opens that wall's message list.
		if ((view instanceof PaginationListItem)) {
			if (adapter.getFooterState() == 0)
				loadNextPage();
		} else {
			Wall wall = adapter.getItem(position);
			Intent intent = new Intent(this, WallMsgListActivity.class);
			// The whole wall is serialized under "wall"; WallMsgListActivity decodes this extra
			// when its intent carries no data URI.
			intent.putExtra("wall", JceUtils.encodeStruct(wall));
			intent.putExtra("wallname", wall.wallName);
			intent.putExtra("wallId", wall.wallId);
			intent.putExtra("regionId", wall.regionId);
			if (!TextUtils.isEmpty(wall.wallDesc)) // wall desc
				intent.putExtra("wallDesc", wall.wallDesc);
			startActivity(intent);
		}
	}

	final void loadNextPage() {
		// The footer goes to state 1 before the request is sent, so onScroll and onItemClick
		// cannot start a second load for the same page; the page size is 10.
		adapter.setFooterState(1);
		int requestId = mApp.getMessageManager().getWallList(cookie, cursor, 10);
		pendingRequests.put(requestId, 1);
	}

	protected int refreshWallData() {
		BackoffPoller.getInstance().start();
		// The header spinner is shown only when the fullscreen indicator is
		// not, so two spinners never show at once.
		if (loadingIndicator.getVisibility() != View.VISIBLE)
			header.showProgress();
		// A positive result is a request id to keep (for example 7 becomes lastCount); -1 opens
		// the GPS dialog; -2 ends loading. Any other value changes nothing.
		int result = mApp.getLocationManager2().requestPoi();
		if (result > 0) {
			lastCount = result;
		} else if (result == -1) {
			DialogUtils.showGpsDialog(this);
		} else if (result == -2) {
			// On -2 both spinners are cleared; the user gets a toast if walls are already shown,
			// or the blank view if the list is empty.
			if (loadingIndicator.getVisibility() == View.VISIBLE)
				loadingIndicator.setVisibility(View.GONE);
			header.hideProgress();
			if (adapter.getDataCount() > 0)
				toast(R.string.error_by_network);
			else
				showBlankView();
		}
		// Always returns 0, whatever requestPoi returned.
		return 0;
	}

	protected void showBlankView() {
		// Child 1 of the switcher is the blank-state view holding the message and refresh button.
		blankSwitcher.setDisplayedChild(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApp.getMessageManager().getMsgCallbacks().unregister(syncListener);
		mApp.getLocationManager2().getCallbacks().unregister(wallListener);
		mApp.getLocationManager2().cancelRequest(lastCount);
		if (adapter != null)
			adapter.unregisterSkinObserver();
		adapter.clear();
		pendingRequests.clear();
	}

	public void onListReset() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Auto-load needs all five checks: the preference is on, the list has data, the footer is
		// at state 0, the last row is visible, and the network is up. For example, with first 15,
		// visible 5 and total 20, the last row is visible.
		if (mApp.getPreferenceStore().isAutoLoadMore() && adapter.getDataCount() > 0
				&& adapter.getFooterState() == 0
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& NetworkUtils.isNetworkConnected(mContext)) {
			loadNextPage();
		}
	}

	@Override
	protected boolean isShowUserTip() {
		return mApp.getPreferenceStore().isUserTipShown();
	}

	@Override
	protected View getUserTipView() {
		return LayoutInflater.from(this).inflate(
				R.layout.usertip_clicktohome, null);
	}

	@Override
	protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RelativeLayout margins are in pixels, so the tip's offset does not scale with screen
		// density.
		layoutParams.leftMargin = 100;
		layoutParams.topMargin = 10;
		return layoutParams;
	}

	@Override
	protected void afterShowTipView() {
		mApp.getPreferenceStore().setUserTipShown(false);
	}
}
