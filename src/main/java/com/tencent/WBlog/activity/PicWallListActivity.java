/*
 * Shows a list of picture walls near the user and keeps it current when the user posts to a wall.
 * A refresh first asks the location manager for a POI and keeps the returned sequence in
 * startLocationSeq. Loading more asks the message manager for the next 10 walls after mLastWallId
 * and records each request sequence in mSeqMap. Both callbacks are registered in onCreate and
 * unregistered in onDestroy, which also cancels a pending location request. Publish broadcasts
 * tagged for this activity add the new picture to the matching wall in mWalls and push the list
 * back to the adapter.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PicWallListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class PicWallListActivity extends BaseActivity implements PageLoadController
{
	/**
	 * List page that hosts the pull-to-refresh view and the adapter; onDestroy releases it.
	 */
	MessagePage					mMessaegPage;
	private MicroBlogHeader		mHeader;
	/**
	 * Sequence of the last accepted POI request; it stays 0 until doRefresh gets a positive
	 * result, so onDestroy cancels only a real request.
	 */
	int							startLocationSeq		= 0;
	/**
	 * Sequence numbers of wall-list requests started by doLoadMore, each mapped to 1; only
	 * positive sequences are stored.
	 */
	ConcurrentHashMap<Integer, Integer>	mSeqMap					= new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Paging cursor passed to getWallList; it starts at 0.
	 */
	long						mLastWallId				= 0;
	ArrayList<Wall>				mWalls					= new ArrayList<Wall>();
	ArrayList<PoiData>			mWallPoiList			= new ArrayList<PoiData>();
	/**
	 * Location payload passed to getWallList; it is null until assigned.
	 */
	byte[]						mLbsData;
	PicWallListAdapter			mAdapter;

	/**
	 * Both callbacks hold a reference to this activity, which is why onDestroy must unregister
	 * them.
	 */
	private PoiCallback			mLocationLBSCallback	= new WallListLbsCallback(
																this);
	private MsgCallback			mMessageManagerCallback	= new WallListResponseCallback(
																this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
		// Both callbacks are registered before refresh so its responses are delivered;
		// onDestroy unregisters them.
		mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

		// initLayout must come before refresh, because refresh goes through mMessaegPage, which
		// initLayout looks up.
		initLayout();
		setSlashFunction(0, R.id.list_page_pull);
		mMessaegPage.getPullRefreshView().refresh();

		// Subscribes to publish broadcasts so that handleEvent receives them.
		IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/api/publishMessage");
		registerForMission(filter);
	}

	@Override
	public void onDestroy()
	{
		mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		if (startLocationSeq > 0)
		{
			mApp.getLocationManager2().cancelRequest(startLocationSeq);
		}
		mApp.getLocationManager2().stopAllUpdates();
		// The lists are dropped before the page is released; the adapter may not exist if layout
		// never ran, hence the null check below.
		mWallPoiList = null;
		mWalls = null;
		mMessaegPage.release();
		if (mAdapter != null)
		{
			mAdapter.unregisterSkinObserver();
		}
		super.onDestroy();
	}

	private void initLayout()
	{
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON,
				ButtonType.BUTTON);
		mHeader.setTitle(getString(R.string.surround_condition_walltitle));
		mHeader.setRightText(getString(R.string.publish_wall));
		mHeader.setLeftClickListener(new WallListBackClickListener(this));

		mHeader.setRightClickListener(new WallListPostClickListener(this));
		mHeader.setRightLongClickListener(new WallListPostLongClickListener(
				this));

		mMessaegPage = (MessagePage) findViewById(R.id.message_page);
		mMessaegPage.getListView().setDivider(null);
		mMessaegPage.setItemLongClickListener(new WallListItemLongClickListener(
				this));
		mAdapter = new PicWallListAdapter(this);
		mMessaegPage.setAdapter(mAdapter);
		// The activity itself is the PageLoadController passed to the page, so doRefresh and
		// doLoadMore are reached through it.
		mMessaegPage.setFailListListener(this);
		mMessaegPage.setItemClickListener(new WallListItemClickListener(this));
	}

	@Override
	public boolean doLoadMore()
	{
		// Asks for 10 walls after mLastWallId. A positive sequence means the request was issued,
		// and the boolean result tells the page whether a load started.
		int seq = mApp.getMessageManager().getWallList(mLbsData, mLastWallId, 10);
		if (seq > 0)
		{
			mSeqMap.put(seq, 1);
		}
		return seq > 0;
	}

	@Override
	public boolean doRefresh()
	{
		// A positive result is a request sequence; -1 and -2 are handled below, and any other
		// non-positive value just returns false.
		int result = mApp.getLocationManager2().requestPoi();
		if (result > 0)
		{
			startLocationSeq = result;
		}
		// -1: location service unavailable
		else if (result == -1)
		{
			DialogUtils.showGpsDialog(this);
		}
		// -2: network error
		else if (result == -2)
		{
			// If walls are already shown, a toast is enough; with an empty list the runnable is
			// posted to the UI thread instead.
			if (mAdapter.getCount() > 0)
			{
				toast(R.string.error_by_network);
			}
			else
			{
				runOnUiThread(new WallListRefreshRunnable(this));
			}
		}
		return result > 0;
	}

	@Override
	public void resetFailList(){}

	@Override
	public String getPageName()
	{
		return "ListActivity";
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
			// Class.toString yields "class " plus the fully qualified name. Only publish events
			// carrying this extra continue, and the extra is removed from the intent once read.
			String localKey = ""
					+ PicWallListActivity.class;
			String key = data.getStringExtra(localKey);
			data.removeExtra(localKey);
			if (key == null)
			{
				return;
			}
			// Defaults of -1 apply when an extra is missing.
			int taskResult = data.getIntExtra("ret", -1);
			byte postType = data.getByteExtra("postType", (byte) -1);
			MsgItem fakeMsg = (MsgItem) data.getSerializableExtra("fakeMsg");
			onFakeMsg(taskResult, postType, fakeMsg);
		}
	}

	private void onFakeMsg(int taskResult, byte postType, MsgItem fakeMsg)
	{
		// Only original wall posts with at least one picture are used. A linear search matches
		// wallId; with no match nothing changes. Example: a wall with msgCount 5 and a post of 3
		// pictures becomes 8, and the first picture's URL is inserted at index 0.
		if (fakeMsg.type == MsgItem.FeedType.ORIGINAL.value()
				&& fakeMsg.isWallMsg() && fakeMsg.picInfos != null
				&& fakeMsg.picInfos.size() > 0)
		{
			boolean find = false;
			Wall w = null;
			Iterator<Wall> it = mWalls.iterator();
			while (it.hasNext())
			{
				w = it.next();
				if (w.wallId == fakeMsg.wallId)
				{
					find = true;
					break;
				}
			}
			if(find)
			{
				w.picUrlListOfWall.add(0, fakeMsg.picInfos.get(0).picUrl);
				w.msgCount += fakeMsg.picInfos.size();
				// Sets the same list again so the adapter redraws the changed wall.
				mAdapter.setItems(mWalls);
				return;
			}
		}
	}
}
