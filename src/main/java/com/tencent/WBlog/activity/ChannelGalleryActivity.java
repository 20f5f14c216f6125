/*
 * Shows a channel's messages as a pull-to-refresh picture waterfall, fetching pages of 24 items
 * through the message manager. onCreate reads the channel id, name and display flags from the
 * launching intent, builds the waterfall and the header, and registers a message callback that
 * onDestroy removes again. Each fetch stores its returned sequence number in mSeqMap with its
 * kind, and setData replaces both the held list and the waterfall contents in one step.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.DataLoader;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelGalleryActivity extends BaseActivity implements RefreshListener, DataLoader {
	// 请求序号 -> 0 刷新, 1 加载更多
	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
	private long mSeqCookie;

	/**
	 * Held in display order: index 0 anchors refreshes and the last index anchors load-more
	 * requests.
	 */
	protected  List<MsgItem> mData = new ArrayList<MsgItem>();
	

	boolean isShowBigpic = false;// 是否显示大图

	/**
	 * Message 0 is posted with a one-second delay in onPause and cancelled in onResume and
	 * onDestroy, so it is only delivered if the screen stays paused that long.
	 */
	private Handler mHandler = new GalleryRefreshHandler(this);
	private boolean fromProxy;
	private MicroBlogHeader mHeader;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		
		// getExtras() must not be null here, so the launching intent has to carry extras.
		channelId = getIntent().getExtras().getInt("channelId");
		channelName = getIntent().getExtras().getString("name");
		fromProxy = getIntent().getBooleanExtra("from_group",false);
		isShowBigpic = getIntent().getBooleanExtra("showbigpic", false);

		mSeqCookie = mApp.nextSeqId();
		setContentView(R.layout.channel_gallery);
		
		setSlashFunction(0, R.id.list_page_pull);

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_layout);
		refreshableView.setRefreshListener(this);

		gallery = (AlbumWaterFlow) findViewById(R.id.listviewlayout);
		// The waterfall receives the channel id and name through this bundle, which is set before
		// initView is called.
		Bundle b = new Bundle();
		b.putInt("ds_type", 1);
		b.putInt("channelid", channelId);
		b.putString("channelname", channelName);
		gallery.setExtras(b);
		gallery.initView(this);

		gallery.relayoutColumns();
		gallery.setPageLoader(this);

		// Called here only when the screen was not opened with from_group; onRefresh calls it
		// every time.
		if(!fromProxy){
			gallery.isFloatAtBottom();
		}
		
		gallery.setEmptyText(getString(R.string.channel_gallery_blank));

		initHeader();
	}
	
	/**
	 * Field initializers run before onCreate, so this callback already exists when onCreate
	 * registers it even though it is declared further down.
	 */
	private MsgCallback  mMessageManagerCallback = new GalleryMessageListener(this);	
	AlbumWaterFlow gallery;
	int channelId;
	String channelName;
	RefreshableView refreshableView;

	/**
	 * Replaces rather than merges: the list is cleared and refilled, the refresh is completed, and
	 * the footer gets state 1 when more pages can be loaded, 0 otherwise.
	 */
	public void setData(List<MsgItem> newItems, boolean enableLoadMore, boolean isShowBigpic) {
		mData.clear();
		mData.addAll(0, newItems);
		refreshableView.completeRefresh();
		
		gallery.replaceItems(mData);
		gallery.setFooterState(enableLoadMore ? 1 : 0);
		this.isShowBigpic = isShowBigpic;
	}

	protected void onResume() {
		super.onResume();
	    mHandler.removeMessages(0);	
		gallery.relayoutColumns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	
	private void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
		mHeader.setTitleColor(mSkinManager.getSkinResourceId(R.color.header_title_color));
		mHeader.setTitle(channelName);
		mHeader.setLeftClickListener(new ChannelGalleryFinishListener(this));
		mHeader.setRightText(getString(R.string.arround_list_mode));
		mHeader.setRightClickListener(new GalleryRightButtonListener(this));
	}
	
	public void onDestroy() {
		// Every teardown step is inside the try, so an exception is printed instead of thrown, and
		// the steps after the failing one are skipped.
		try{
			super.onDestroy();
			mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
			mHandler.removeMessages(0);
			if(gallery!=null)
				gallery.onReset();
			ImageCacheEx imageViewRefreshInfoCache = (ImageCacheEx)mApp.getRemoteResourceManager().cacheForType(8);
			imageViewRefreshInfoCache.checkRelease();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * With an empty list every anchor is 0; otherwise the item at index 0 supplies its time and
	 * msgId. It returns true, and tags the sequence 0, only when the manager returns a positive
	 * sequence number.
	 */
	public boolean reflashData()
	{
		int iSeq = 0;
		if(mData.size() == 0)
		{
			iSeq = mApp.getMessageManager().getChannelMsgList(channelId, ParameterEnums.PageTypeCanLast.FIRST_PAGE, 0, 24, 0, 0, 0, 4);
		}else
		{
			MsgItem lastItem = mData.get(0);
			iSeq = mApp.getMessageManager().getChannelMsgList(channelId, ParameterEnums.PageTypeCanLast.FIRST_PAGE, 0, 24, lastItem.time, 0, lastItem.msgId, 4);
		}
		if (iSeq>0) {
			mSeqMap.put(iSeq,0);
			return true;
		}
		return false;
	}
	
	/**
	 * mData must not be empty, since get(size - 1) throws on an empty list. The last item's time
	 * and msgId anchor the next page, and a positive sequence is tagged 1.
	 */
	public boolean loadmoreData() {
		int iSeq=0;
		MsgItem lastItem = mData.get(mData.size()-1);
		iSeq = mApp.getMessageManager().getChannelMsgList(channelId, ParameterEnums.PageTypeCanLast.NEXT_PAGE, 0, 24, lastItem.time, lastItem.msgId, 0, 0);
		
		if(iSeq>0){
			mSeqMap.put(iSeq,1);
			return true;
		}

		return false;
	}
	@Override
	public void onRefresh(RefreshableView view) {
			gallery.isFloatAtBottom();
	}

	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {
			super.openOptionsMenu();
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}


	
	protected boolean needCheckLogin() {
		return false;
	}
	
	@Override
	public String getPageName() {
		return "GalleryActivity";
	}

}
