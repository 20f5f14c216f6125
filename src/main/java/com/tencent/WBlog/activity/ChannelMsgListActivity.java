/*
 * Shows a channel's messages as a list page backed by ChannelMsgListAdapter and fetches pages of
 * 10 items through the message manager. doRefresh and doLoadMore anchor their requests on the
 * adapter's first or last real item and record each request's sequence in mSeqMap. Results arrive
 * through setData, which swaps the adapter contents, finishes the refresh and rebuilds the header
 * buttons for picture mode. The message callback is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.ChannelMsgListAdapter;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelMsgListActivity extends BaseActivity implements PageLoadController {

	// 请求序号 -> 0 刷新, 1 加载更多
	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
	private long mSeqCookie;
	MessagePage mMsgPage;
	ChannelMsgListAdapter mAdapter;
	private MicroBlogHeader mHeader;
	private boolean fromProxy;
	private boolean hasPicMode = false;
	int channelId;
	String channelName;
	boolean isShowBigPic = false;

	private MsgCallback  mMessageManagerCallback = new ListMessageListener(this);	

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

		mSeqCookie = mApp.nextSeqId();
		Intent intent = getIntent();
		fromProxy = intent.getBooleanExtra("from_group", false);
		channelId = intent.getIntExtra("channelId", 0);
		channelName = intent.getStringExtra("name");
		hasPicMode = intent.getBooleanExtra("haspicmode", false);

		boolean showpic = intent.getBooleanExtra("showbigpic", false);
		isShowBigPic = showpic;

		// The layout must be set before initMsgPage and initHeader, because both look up their
		// views in it.
		setContentView(R.layout.messagelist);
		
		initMsgPage();
		initHeader();
		setSlashFunction(0, R.id.list_page_pull);
		if(!fromProxy)
			mMsgPage.updateEmptyState();
	}


	public void setData(List<MsgItem> items, boolean enableLoadMore, boolean finishRefresh , boolean isShowBigPic){
		this.isShowBigPic = isShowBigPic;
		// The big-picture flag reaches the adapter before the items are replaced.
		mAdapter.setShowFlag(isShowBigPic);
		mAdapter.replaceItems(items);
		mMsgPage.finishRefreshWithCode(enableLoadMore, true, -3);
		// finishRefresh picks the header layout: true gives both buttons with the picture-mode
		// text on the right, false gives only the left button.
		initPicMode(finishRefresh);
	}

	public void onDestroy() {
		super.onDestroy();
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mAdapter.release();
		mMsgPage.release();
	}
	
	protected void onResume() {
		super.onResume();
		mAdapter.refresh();
	};

	protected void onPause() {
		mAdapter.clearMeasuredResults();
		super.onPause();
	};

	private void initMsgPage() {
		mMsgPage = (MessagePage) findViewById(R.id.message_page);
		mMsgPage.setFailListListener(this);
		mMsgPage.setShowToastText(true);
		mMsgPage.setEmptyText(R.string.blank_channel_msg);
		mAdapter = new ChannelMsgListAdapter(this);
		mAdapter.setShowFlag(isShowBigPic);
		mMsgPage.setAdapter(mAdapter);
	}
	
	private void initPicMode(boolean bool){
		if(bool){
			mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
			mHeader.setLeftClickListener(new PicModeButtonListener(this));
			mHeader.setRightText(getString(R.string.arround_pic_mode));
			mHeader.setRightClickListener(new PicModeRightButtonListener(this));
		}else{
			mHeader.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.BUTTON);
			mHeader.setLeftClickListener(new ListLeftButtonListener(this));
		}
	}
	
	protected void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setTitle(channelName);
		mHeader.setTitleColor(mSkinManager.getSkinResourceId(R.color.header_title_color));
		// This back listener is replaced at once, because both branches of initPicMode set their
		// own left listener.
		mHeader.setLeftClickListener(new ListBackButtonListener(this));
		initPicMode(hasPicMode);
	}



	/**
	 * With an empty adapter the time and id anchors stay 0. The msgId goes in the argument after
	 * the timestamp, and infoSeq is always 0.
	 */
	public boolean doLoadMore() {
		MsgItem lastItem = mAdapter.getLastRealItem();
		int timestamp = 0,infoSeq = 0;
		long nextmsgid = 0;
		if (lastItem != null) {
			timestamp = lastItem.time;
			nextmsgid = lastItem.msgId;
		}
		int ret = mApp.getMessageManager().getChannelMsgList(channelId, ParameterEnums.PageTypeCanLast.NEXT_PAGE, 0, 10, timestamp, nextmsgid, infoSeq, 0);
		// ret is stored whatever its value; only a positive ret makes the method report success.
		mSeqMap.put(ret, 1);
		return ret > 0;
	}

	/**
	 * Anchors on the first real item, so time t and id m are sent as (t, 0, m), which puts the id
	 * in the slot that doLoadMore leaves at 0, as the gallery's refresh does.
	 */
	public boolean doRefresh() {
		MsgItem firstItem = mAdapter.getFirstRealItem();
		int timestamp = 0;
		long nextmsgid = 0;

		if (firstItem != null) {
			timestamp = firstItem.time;
			nextmsgid = firstItem.msgId;
		}
		// If the adapter has no real item, both anchors stay 0 and the request asks for a plain
		// first page.
		int ret = mApp.getMessageManager().getChannelMsgList(channelId, ParameterEnums.PageTypeCanLast.FIRST_PAGE, 0, 10, timestamp, 0,
				nextmsgid, 0);
		mSeqMap.put(ret, 0);
		return ret > 0;
	}

	public void resetFailList() {
	}
	
	@Override
	protected boolean needCheckLogin() {
		return false;
	}
	
	@Override
	public String getPageName() {
		return "ListActivity";
	}

}
