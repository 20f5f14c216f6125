/*
 * Shows the messages of one wall, taken either from a data URI's query parameters or from a
 * serialized Wall extra. A refresh starts a POI request through the location manager, while
 * doLoadMore asks for 30 messages at a time using the wall, extraBytes, filterType, maxId and
 * cursor. The filter dialog offers one option per bit set in wall.querySet. The chosen position
 * comes back as UI event 1036, which sets filterType and refreshes. Outgoing posts are stamped
 * with the wall's id, topic, region and GPS info through rebuildPostMsg.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.msglist.ArroundMsgListAdapter;
import com.tencent.WBlog.msglist.LocationProvider;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.msglist.PostMsgRebuilder;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WallMsgListActivity extends BaseActivity implements UiEventListener, PageLoadController, LocationProvider, PostMsgRebuilder {

	MicroBlogHeader header;
	MessagePage messagePage;
	ArroundMsgListAdapter adapter;
	Wall wall;
	String wallName;
	GpsInf gpsInf;
	byte[] extraBytes;
	long cursor = 0;
	/**
	 * Starts at -1 and is sent unchanged with every getMsgListOfWall call from this class.
	 */
	long maxId = -1;
	/**
	 * Defaults to 1, the value of the first filter bit.
	 */
	int filterType = 1;
	private View descHeader;
	private TextView descText;
	protected boolean filterShown;
	/**
	 * Indices match the dialog's option positions, so handleUIEvent can map a chosen position to
	 * its filter bit.
	 */
	private List filterValues = new ArrayList();
	private Uri uri;
	long wallId;
	/**
	 * Stores the last positive id from requestPoi.
	 */
	int totalCount = 0;
	/**
	 * Passed to parseTextWithWall when the wall description is parsed.
	 */
	HashMap mentionMap = new HashMap();
	ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
	private DialogInterface.OnDismissListener dismissListener = new WallFilterDismissListener(this);
	private MsgCallback syncListener = new WallMsgDataCallback(this);
	private PoiCallback wallListener = new WallMsgLocationCallback(
			this);
	private AttachCallback msgListener = new WallMsgPublishCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp.getMessageManager().getMsgCallbacks().register(syncListener);
		mApp.getLocationManager2().getCallbacks().register(wallListener);
		mApp.getPostMsgManager().getSendListeners().register(msgListener);
		// initWall must run first, because updateDescription reads wall.wallDesc and initHeader
		// uses wallName as the title.
		initWall();
		setContentView(R.layout.messagelist);
		initViews();
		initHeader();
		setSlashFunction(0, R.id.list_page_pull);
		// Runs after the adapter is attached, so the empty state reflects the current adapter.
		messagePage.updateEmptyState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApp.getMessageManager().getMsgCallbacks().unregister(syncListener);
		mApp.getLocationManager2().getCallbacks().unregister(wallListener);
		mApp.getPostMsgManager().getSendListeners().unregister(msgListener);
		adapter.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.refresh();
		// Events 1003 and 1036 are handled only between onResume and onPause; a filter selection
		// arrives as 1036.
		mEventController.addUiListener(1003, this);
		mEventController.addUiListener(1036, this);
	}

	@Override
	protected void onPause() {
		adapter.clearMeasuredResults();
		mEventController.removeUiListener(1003, this);
		mEventController.removeUiListener(1036, this);
		super.onPause();
	}

	private void initWall() {
		uri = getIntent().getData();
		if (uri != null) {
			wall = new Wall();
			// The wallId query parameter must be present and numeric; otherwise Long.valueOf
			// throws NumberFormatException.
			wallId = wall.wallId = Long.valueOf(uri.getQueryParameter("wallId"));
			String name = uri.getQueryParameter("name");
			if (!TextUtils.isEmpty(name)) {
				wall.wallName = name;
				// Each query parameter overwrites its field only when non-empty, so with no name,
				// wallName stays null and so does the header title.
				wallName = name;
			}
			String wallTopic = uri.getQueryParameter("wallTopic");
			if (!TextUtils.isEmpty(wallTopic))
				wall.topicText = wallTopic;
			String region = uri.getQueryParameter("regionId");
			if (!TextUtils.isEmpty(region))
				wall.regionId = region;
			String wallDes = uri.getQueryParameter("wallDesc");
			if (!TextUtils.isEmpty(wallDes))
				wall.wallDesc = wallDes;
		} else {
			// Decodes the "wall" extra; wallId and wallName then come from the decoded struct.
			wall = (Wall) JceUtils.decodeStruct(
					getIntent().getByteArrayExtra("wall"), Wall.class);
			wallId = wall.wallId;
			wallName = wall.wallName;
		}
	}

	private void initViews() {
		messagePage = (MessagePage) findViewById(R.id.message_page);
		messagePage.setFailListListener(this);
		messagePage.setPullEnabled(true);
		messagePage.setEmptyText(R.string.blank_surround_msg);
		descHeader = inflate(R.layout.wall_desc_header);
		descText = (TextView) descHeader.findViewById(R.id.wall_desc);
		messagePage.addHeaderView(descHeader);
		updateDescription();
		adapter = new ArroundMsgListAdapter(this);
		adapter.setShowDistance(true);
		messagePage.setAdapter((BaseAdapter) adapter);
		messagePage.setGpsProvider(this);
		messagePage.setPostMsgRebuilder(this);
	}

	private void initHeader() {
		header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.IMAGEBUTTON);
		header.setHeaderType(MicroBlogHeader.HeaderType.TEXT_MIDDLE_AND_ICON);
		header.setArrowVisibility(8);
		header.setDoubleClickFlag(true);
		header.setLeftText(getString(R.string.btn_back));
		header.setLeftClickListener(new WallMsgBackListener(this));

		header.setTitle(wallName);
		header.setTitleClickListener(new WallMsgTitleListener(this), true);

		header.setRightClickListener(new WallMsgRightListener(this));

		header.setOnClickListener(new WallMsgHeaderListener(this));
	}

	final void updateHeaderVisibility() {
		// The arrow shows only when querySet is above 1. For example, 1 hides it and 3 shows it.
		if (wall.querySet > 1) {
			header.setArrowVisibility(View.VISIBLE);
			header.setTitleIconLevel(1);
		} else
			header.setArrowVisibility(View.GONE);
	}

	final void updateDescription() {
		if (TextUtils.isEmpty(wall.wallDesc)) {
			descHeader.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
		} else {
			// The trimmed text is parsed with the mention map, and LinkMovementMethod makes the
			// resulting link spans clickable.
			String desc = wall.wallDesc.trim();
			TextParser txhelper = new TextParser();
			descText.setText(TextCellHelper.toSpannable(txhelper.parseTextWithWall(desc, mentionMap, null)));
			descText.setMovementMethod(LinkMovementMethod.getInstance());
			descHeader.setVisibility(View.VISIBLE);
			descText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One option is added per set bit, in the order 1, 2, 4, 8, 16, and filterValues keeps the
	 * matching bit at the same index. For example, querySet 5 gives labels [0] and [2] and
	 * filterValues [1, 4], so position 1 selects filter 4. The label array needs at least five
	 * entries.
	 */
	final void showFilterDialog() {
		// Clearing first keeps indices in step with the dialog now being built rather than an
		// earlier one.
		filterValues.clear();
		int qf = wall.querySet;
		String wallQueryFilter[] = getResources().getStringArray(
				R.array.wall_query_filter);
		ArrayList array = new ArrayList();
		ArrayList array2 = new ArrayList();
		if ((qf & 1) == 1) {
			array.add(wallQueryFilter[0]);
			filterValues.add(1);
		}
		if ((qf & 2) == 2) {
			array.add(wallQueryFilter[1]);
			filterValues.add(2);
		}
		if ((qf & 4) == 4) {
			array.add(wallQueryFilter[2]);
			filterValues.add(4);
		}
		if ((qf & 8) == 8) {
			array.add(wallQueryFilter[3]);
			filterValues.add(8);
		}
		if ((qf & 16) == 16) {
			array.add(wallQueryFilter[4]);
			filterValues.add(16);
		}
		// The second list passed to the dialog is always empty.
		DialogUtils.showGroupDialog(this, array, array2, null,
				dismissListener).show();
		// Title icon level 2 marks the dialog as open; updateHeaderVisibility sets level 1.
		header.setTitleIconLevel(2);
		filterShown = true;
	}

	@Override
	public boolean doLoadMore() {
		int requestId = mApp.getMessageManager().getMsgListOfWall(0L, wall, extraBytes,
				filterType, maxId, 30, cursor);
		// Only positive ids count as sent and are tracked; the return value tells the page whether
		// a load started.
		if (requestId > 0)
			pendingRequests.put(requestId, 1);
		return requestId > 0;
	}

	@Override
	public boolean doRefresh() {
		boolean result = false;
		BackoffPoller.getInstance().start();
		// Returns true only when requestPoi gives a positive id; -1 opens the GPS dialog, and -2
		// stops the header's loading icon and shows a toast only if messages are listed.
		int n = mApp.getLocationManager2().requestPoi();
		if (n > 0) {
			totalCount = n;
		} else if (n == -1) {
			DialogUtils.showGpsDialog(this);
		} else if (n == -2) {
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			if (adapter.getItemCount() > 0)
				toast(R.string.error_by_network);
		}
		if (n > 0)
			result = true;
		return result;
	}

	@Override
	public void resetFailList() {

	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		case 1036:
			int pos = msg.arg1;
			// Positions beyond the list are ignored. For example, with filterValues [1, 4],
			// position 1 gives 4 and position 2 is dropped.
			if (pos <= filterValues.size() - 1) {
				int newFilterType = (Integer) filterValues.get(pos);
				// Reselecting the current filter does not trigger a refresh.
				if (newFilterType != filterType) {
					filterType = newFilterType;
					doRefresh();
				}
			}
			break;

		}
	}

	@Override
	public String getPageName() {
		return "ListActivityWithWallHeader";
	}
	@Override
	public GpsInf getMyGpsInfo() {
		return gpsInf;
	}

	@Override
	public GpsInf getSomeOneGpsInfo() {
		return null;
	}

	@Override
	public Wall getWall() {
		return wall;
	}

	@Override
	public PostMsgAttachItemV2 rebuildPostMsg(PostMsgAttachItemV2 param) {
		// A non-null item gets this wall's GPS, id, topic and region; a null input returns a new
		// item without those fields.
		if(param!=null){
			param.gpsInf = gpsInf;
			param.wallId = wall.wallId;
			param.wallTopic = wall.topicText;
			param.regionId = wall.regionId;
		}else{
			param=new PostMsgAttachItemV2();
		}
		return param;
	}
}
