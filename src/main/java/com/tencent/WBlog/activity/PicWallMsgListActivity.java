/*
 * Shows the pictures posted to one wall in a three-column waterfall, under a header with the
 * wall's description and picture count. The wall is built from a data URI's query parameters, or
 * otherwise decoded from a "wall" byte-array extra. A refresh first requests a POI; on failure it
 * shows a dialog or a toast and stops the refresh view after 200 ms. Loading more pages through
 * the wall's messages 10 at a time, using mLastMsgId and mLastMsgCreatedTimestamp, and records
 * request sequences in mSeqMap. Successful publish broadcasts for this wall raise the count and
 * add the new item on the UI thread.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PicWallMsgListActivity extends BaseActivity
{
	AlbumWaterFlow				mListView;
	RefreshableView				refreshableView;
	TextView					picNum;
	MicroBlogHeader				mHeader;

	/**
	 * Sequence of the last accepted POI request; it stays 0 until a refresh succeeds.
	 */
	int							startLocationSeq		= 0;
	/**
	 * Sequence numbers of page requests from doLoadMore, each mapped to 1.
	 */
	ConcurrentHashMap<Integer, Integer>	mSeqMap					= new ConcurrentHashMap<Integer, Integer>();

	long						mWallId;
	String						mWallName;
	/**
	 * Paging cursors sent with every load-more request; the message id starts at -1 and the
	 * timestamp at 0.
	 */
	long						mLastMsgCreatedTimestamp	= 0;
	long						mLastMsgId					= -1;

	GpsInf						mGps;
	byte[]						mLbsData;
	private Uri					mUri;
	Wall						mWall;
	CellTextView				wallDes;
	/**
	 * Account map handed to the text parser when the wall description is turned into cells.
	 */
	HashMap<String, SimpleAccount>		mAccountsMap		= new HashMap<String, SimpleAccount>();
	/**
	 * Receives message 0, which onPause sends with a delay and onResume and onDestroy remove.
	 */
	private Handler				mHandler				= new WallMsgListHandler(
																this);
	private MsgCallback			mMessageManagerCallback	= new WallMsgListResponseCallback(
																this);

	private PoiCallback			mLocationLBSCallback	= new WallMsgListLbsCallback(
																this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
		parseIntent(getIntent());
		initLayout();
		mListView.isFloatAtBottom();
		setSlashFunction(0, R.id.win_bg);

		IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/api/publishMessage");
		registerForMission(filter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cancels the message sent by onPause. Example: if the user leaves and returns within 500
		// ms, message 0 is removed before it is ever handled.
		mHandler.removeMessages(0);
		mListView.relayoutColumns();
	}

	@Override
	protected void onPause()
	{

		super.onPause();
		// Message 0 is handled only if the activity stays paused for 1000 ms.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onDestroy()
	{
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
		// Removes any pending message 0 so that it is never delivered after teardown.
		mHandler.removeMessages(0);
		if (mListView != null)
		{
			// Detaches the header view before the waterfall refreshes.
			mListView.setHeaderView(null);
			mListView.refreshIfNeeded();
		}
		try
		{
			// The cache for type 8 is cast to ImageCacheEx. Any exception from the lookup, the
			// cast or the release is swallowed, so super.onDestroy still runs.
			ImageCacheEx gallaryCache = (ImageCacheEx) mApp.getRemoteResourceManager().cacheForType(
					8);
			gallaryCache.checkRelease();
		}
		catch (Exception e)
		{
		}
		super.onDestroy();
	}

	private void parseIntent(Intent intent)
	{
		// A data URI takes priority; otherwise the wall comes from the encoded extra.
		mUri = getIntent().getData();

		if (mUri != null)
		{
			mWall = new Wall();
			// wallId is parsed with Long.valueOf and written to both mWallId and mWall.wallId.
			mWallId = mWall.wallId = Long.valueOf(mUri
					.getQueryParameter("wallId"));
			// Each optional parameter is copied only when it is non-empty. Example: "name=" leaves
			// mWallName null, and initHeader then passes null as the title.
			String name = mUri.getQueryParameter("name");
			if (name != null && !TextUtils.isEmpty(name))
			{
				mWall.wallName = name;
				mWallName = name;
			}
			String topic = mUri.getQueryParameter("wallTopic");
			if (topic != null && !TextUtils.isEmpty(topic))
			{
				mWall.topicText = topic;
			}
			String regionId = mUri.getQueryParameter("regionId");
			if (regionId != null && !TextUtils.isEmpty(regionId))
			{
				mWall.regionId = regionId;
			}
			String wallDesc = mUri.getQueryParameter("wallDesc");
			if (wallDesc != null && !TextUtils.isEmpty(wallDesc))
			{
				mWall.wallDesc = wallDesc;
			}
		}
		else
		{
			byte[] data = getIntent().getByteArrayExtra("wall");
			// The "wall" extra is decoded as a JCE struct of type Wall.
			mWall = (Wall) JceUtils.decodeStruct(data, Wall.class);
			mWallId = mWall.wallId;
			mWallName = mWall.wallName;
		}
	}

	private void initListView()
	{
		mListView = (AlbumWaterFlow) findViewById(R.id.content);
		// The column count is set before initView and relayoutColumns lay the grid out.
		mListView.setColumnCount(3);
		mListView.initView(this);
		mListView.relayoutColumns();
		mListView.setPageLoader(new WallMsgListLoadListener(this));
		// Padding of 3, 4, 3 and 0 dip is converted to pixels for the left, top, right and bottom
		// edges.
		mListView.setContainerPadding((int) ViewUtils.dipToPx(3.0F),
				(int) ViewUtils.dipToPx(4.0F), (int) ViewUtils.dipToPx(3.0F), 0);
		mListView.setEmptyText(getString(R.string.topic_gallery_blank));
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_layout);
		refreshableView.setRefreshListener(new WallMsgListRefreshListener(this));

		View headerView = inflate(R.layout.pic_wall_header);
		wallDes = (CellTextView) headerView.findViewById(R.id.wall_des);
		TextParser parser = new TextParser();
		// The description is trimmed and then parsed into text cells, with mAccountsMap available
		// to resolve accounts.
		wallDes.setCells(parser.parseTextWithWall(mWall.wallDesc.trim(), mAccountsMap, null));
		picNum = (TextView) headerView.findViewById(R.id.pic_num);
		// Example: a msgCount of 12 shows as 12 followed by the unit string.
		picNum.setText(mWall.msgCount + getText(R.string.zhang).toString());
		mListView.setHeaderView(headerView);
	}

	public boolean doLoadMore()
	{
		// Requests the next 10 messages after mLastMsgId and mLastMsgCreatedTimestamp; only a
		// positive sequence is recorded.
		int seq = mApp.getMessageManager().getMsgListOfWall(0L, mWall, mLbsData,
				1, mLastMsgId, 10,
				mLastMsgCreatedTimestamp);
		if (seq > 0)
		{
			mSeqMap.put(seq, 1);
		}
		return seq > 0;
	}

	public boolean doRefresh()
	{
		// The poller is started on every refresh, whatever requestPoi returns.
		BackoffPoller.getInstance().start();
		int result = mApp.getLocationManager2().requestPoi();
		if (result > 0)
		{
			startLocationSeq = result;
		}
		else
		{
			// -1: location service unavailable, -2: network error
			if (result == -1)
			{
				DialogUtils.showGpsDialog(this);
			}
			else if (result == -2)
			{
				// Ends the header spinner. The toast appears only when some column already has
				// height, meaning pictures are shown, and the footer is then set to state 5.
				mHeader.setLoading(false);
				if (mListView.getShortestColumnHeight() > 0)
				{
					toast(R.string.error_by_network);
				}
				mListView.setFooterState(5);
			}
			// Any failed result, not only -1 and -2, stops the refresh view after 200 ms.
			refreshableView.postDelayed(new WallMsgListStopRefreshRunnable(
					this), 200);
		}
		return result > 0;
	}

	private void initLayout()
	{
		setContentView(R.layout.wall_msg_gallery_layout);
		initHeader();
		initListView();
	}

	private void initHeader()
	{
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON,
				ButtonType.BUTTON);
		mHeader.setTitle(mWallName);
		mHeader.setRightText(getString(R.string.publish_wall));
		mHeader.setLeftClickListener(new WallMsgListBackClickListener(this));

		mHeader.setRightClickListener(new WallMsgListPostClickListener(this));
		mHeader.setRightLongClickListener(new WallMsgListPostLongClickListener(
				this));
	}

	@Override
	protected void handleEvent(Intent data)
	{
		super.handleEvent(data);
		if (data == null)
		{
			return;
		}

		String action = data.getAction();
		if ("/cbdata/api/publishMessage".equals(action))
		{
			PostMsgItemV2 requestMsg = (PostMsgItemV2) data
					.getSerializableExtra("requestMsgItem");
			MsgItem microGallaryFakeMsg = (MsgItem) data
					.getSerializableExtra("msgItem");
			int result = data.getIntExtra("result", -1);

			// Items are added only when the mission carries no exception and its result is 0.
			if (!MissionUtil.hasException(data) && result == 0)
			{
				onMicroGalleryFakeMsg(requestMsg, microGallaryFakeMsg);
			}
		}
	}

	private void onMicroGalleryFakeMsg(PostMsgItemV2 requestMsg,
			MsgItem microGallaryFakeMsg)
	{
		// The post must be an original wall post with pictures, for the same wall as the request.
		// Example: msgCount 12 plus a post of 2 pictures gives 14.
		if (microGallaryFakeMsg.type == MsgItem.FeedType.ORIGINAL.value()
				&& microGallaryFakeMsg.isWallMsg()
				&& microGallaryFakeMsg.picInfos != null
				&& microGallaryFakeMsg.picInfos.size() > 0
				&& microGallaryFakeMsg.wallId == requestMsg.wallId)
		{
			mWall.msgCount += microGallaryFakeMsg.picInfos.size();
			picNum.setText(mWall.msgCount + getText(R.string.zhang).toString());
			// Adding the item is posted to the UI thread.
			runOnUiThread(new WallMsgListAddItemRunnable(this,
					microGallaryFakeMsg));
		}
	}
}
