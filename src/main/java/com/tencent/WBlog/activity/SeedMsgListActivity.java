/*
 * Lists location-based messages for the place passed in the gps extra, with a header showing its
 * MchtName and Address. onCreate registers mMessageManagerCallback with the message manager,
 * builds the page and adapter, and optionally shows the input bar. It then triggers a pull
 * refresh, which reaches doRefresh through the PageLoadController interface. doRefresh and
 * doLoadMore both request 10 records at the gps coordinates; each issued request's sequence number
 * is recorded in mSeqMap.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.SeedMsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.weibo.cannon.GpsInf;

import java.util.concurrent.ConcurrentHashMap;

public class SeedMsgListActivity extends BaseActivity implements PageLoadController {

	private View header;

	MessagePage mMsgPage;

	MsgListAdapter mAdapter;
	/**
	 * Continuation data sent with load-more requests. No method in this class assigns it, and
	 * refresh sends null instead.
	 */
	byte[] mContextData;

	private TextView detailAddreassTextView;

	private TextView simpleAdressTextView;

	protected int totalMsg;
	TextView totalLeaveMsgTextView;
	GpsInf gps;
	/**
	 * Maps a request sequence number to its kind: 0 for a refresh and 1 for a load-more.
	 */
	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
	
	private MicroBlogHeader mHeader;
	private TextView mTxtInput;

	private MsgCallback mMessageManagerCallback = new SeedMsgCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before the first request goes out in refresh, and unregistered in
		// onDestroy.
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

		gps = (GpsInf) getIntent().getSerializableExtra("gps");
		setContentView(R.layout.seed_messagelist_with_bottombar);
		initMsgPage();
		initHeader();
		// The bottom input bar is shown unless the caller passes allowInput=false.
		if (getIntent().getBooleanExtra("allowInput", true))
		{
			setBottomBarVisible(true);
			initFooter();
		}
		else
		{
			setBottomBarVisible(false);
		}
		setSlashFunction(0, R.id.list_page_pull);
		updateListViewDataHeader();
		// Runs last so that the header, adapter and callback all exist before the first request
		// goes out.
		mMsgPage.getPullRefreshView().refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The callback is removed before the adapter and page are released.
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mAdapter.release();
		mMsgPage.release();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.refresh();
	}

	@Override
	protected void onPause()
	{
		// Measured results are cleared before super.onPause; onResume refreshes the adapter when
		// the screen returns.
		this.mAdapter.clearMeasuredResults();
		super.onPause();
	}
	
	protected void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setTitle((CharSequence) getString(R.string.title_micro_leave_msg));
		mHeader.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON,  ButtonType.NULL);
		mHeader.setLeftClickListener(new SeedMsgCloseClickListener(this));
	}
	
	private void setBottomBarVisible(boolean isVisible) {
		View bottomLayout = findViewById(R.id.bottom_layout);
		if (isVisible) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}
	
	private void initFooter() {
		mTxtInput = (TextView) findViewById(R.id.topic_input);
		mTxtInput.setOnClickListener(new SeedMsgShareClickListener(this));
		mTxtInput.setText(R.string.leavemsg_bottom_input);		
	}
	
	private void initMsgPage() {
		mMsgPage = (MessagePage) findViewById(R.id.message_page);
		mMsgPage.setFailListListener(this);
		mMsgPage.setShowToastText(true);
		mMsgPage.setEmptyText(R.string.blank_seed);

		header = inflate(R.layout.micro_leave_msg_list_header);
		simpleAdressTextView = (TextView) header.findViewById(R.id.simpleaddress);
		detailAddreassTextView = (TextView) header.findViewById(R.id.detailaddress);
		totalLeaveMsgTextView = (TextView) header.findViewById(R.id.total_leave_msg);

		mMsgPage.addHeaderView(header);
		mAdapter = new SeedMsgListAdapter(this);
		mMsgPage.setAdapter((BaseAdapter) mAdapter);
	}

	private void updateListViewDataHeader() {
		if (gps != null) {
			simpleAdressTextView.setText(gps.MchtName);
			detailAddreassTextView.setText(gps.Address);
		}
	}

	@Override
	public void resetFailList() {
	}

	@Override
	public boolean doRefresh() {
		// Starts the shared poller, then requests the first page of 10 records with null context
		// data.
		BackoffPoller.getInstance().start();
		int seq = mApp.getMessageManager().getTravellingRecordList(0L, 10, gps.Latitude, gps.Longitude,
				null);
		// A positive seq means the request was issued. Only then is it recorded, and the returned
		// boolean reports the same outcome to the page.
		if (seq > 0) {
			mSeqMap.put(seq, 0);
		}
		return seq > 0;
	}

	@Override
	public boolean doLoadMore() {
		// Same query as doRefresh, but it sends mContextData and tags the sequence number with 1
		// in mSeqMap.
		int seq = mApp.getMessageManager().getTravellingRecordList(0L, 10, gps.Latitude, gps.Longitude,
				mContextData);
		if (seq > 0) {
			mSeqMap.put(seq, 1);
		}
		return seq > 0;
	}

	@Override
	public String getPageName() {
		return "ListActivityWithLBSHeader";
	}
}
