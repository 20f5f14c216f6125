/*
 * Shows the picture votes of one topic in a paged message list, with a grid of topics that slides
 * in and out above it. onCreate registers a query callback with the vote manager, asks for the
 * topic list, and builds the header, the message page and the back-to-top button. The topic grid,
 * the top view and both adapters are built only when initTopicTopAndMsgLayout first runs, and the
 * initTopicList flag guards that step. Refresh and load-more requests record a MsgRequestInfo in
 * mSeqMap under the returned request id, and setRefreshData takes a flag that decides how a
 * returned page enters the adapter. selectIndex into topicList picks the topic whose id the
 * requests use and whose name the header shows.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.VotePageListAdapter;
import com.tencent.WBlog.adapter.VotePicTopicAdapter;
import com.tencent.WBlog.adapter.VotePicTopicCallback;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.SlashableRelativeLayout;
import com.tencent.WBlog.component.vote.TopicTopView;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgRequestInfo;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.PicVoteTopic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VotePicTopicActivity extends BaseShareActivity implements SkinChangeListener, FlingListener, PageLoadController {
	
	private final String TAG = "VotePicTopicActivity";
	
	private MicroBlogHeader mHeader;
	
	MessagePage mMsgPage;
	VotePageListAdapter mAdapter;
	protected VotePicTopicAdapter topicAdapter;
	TopicTopView topView;
	private int topicListReqId;
	
	protected View topicGridContainer;
	protected GridView mTopicGridView;
	String topicName;
	String topicDes;
	
	int topicId = 0;
	int selectIndex;
	boolean switchTopic;
	private PicVoteTopic selectTopic;
	
	int pageId = 1;
	int pageTime;
	long pageMsgId;
	byte pageFlag;
	private int pageSize = 10;
	
	/**
	 * Holds the ids of topic-list requests; initData adds the first one.
	 */
	List topicListReqIdList = new ArrayList();
	List topicList = new ArrayList();
	boolean initTopicList = false;
	
	/**
	 * Maps request id to MsgRequestInfo: doRefresh stores a FIRST_PAGE entry with 0, and
	 * doLoadMore stores a NEXT_PAGE entry with 1.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	
	private ImageView mBtnBackTop;
	
	private VotePictureQueryCallback mQueryVotePictureCallback = new VoteTopicQueryCallback(this);
	private VotePicTopicCallback voteTopicCallback = new VoteTopicSelectCallback(this);

	@Override
	public void onCreate(Bundle l_oSavedInstanceState) {
		super.onCreate(l_oSavedInstanceState);
		setContentView(R.layout.vote_pic_topic_list);
		// Registered here and removed in onDestroy, so the callback lives exactly as long as the
		// activity.
		mApp.getVoteManager().addCallback(mQueryVotePictureCallback);
		initData();
		initLayout();
		this.setSlashFunction(0, R.id.win_bg);
	}

	private void initData() {
		topicListReqId = mApp.getVoteManager().requestTopicList();
		topicListReqIdList.add(topicListReqId);
		// topicList is still empty at this point, so this call only logs, and topicId stays 0
		// until topics arrive.
		updateSelectTopic();
		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug(TAG, "kestrel initData" + " topicListReqId=" + topicListReqId);
		}
	}
	/**
	 * Returns true only for a new index inside the list. With 3 topics and selectIndex 1, index 1
	 * or 3 gives false and index 2 gives true. An empty list always gives false. selectTopic and
	 * topicId do not change here; updateSelectTopic reads the new index.
	 */
	final boolean updateSelectIndex(int index) {
		if (CollectionUtils.isNotEmpty(topicList)) {
			if (index >= 0 && index < topicList.size() && index != selectIndex) {
				selectIndex = index;
				return true;
			}
		}
		return false;
	}

	/**
	 * Always copies the id, but copies the name and description only when the name is non-empty. A
	 * topic with an empty name therefore keeps the previous topic's title. The header is retitled
	 * only once it exists.
	 */
	final void updateSelectTopic() {
		if (CollectionUtils.isNotEmpty(topicList)) {
			if (selectIndex >= 0 && selectIndex < topicList.size()) {
				selectTopic = (PicVoteTopic) topicList.get(selectIndex);
				if (selectTopic != null) {
					topicId = selectTopic.id;
					if (!TextUtils.isEmpty(selectTopic.name)) {
						topicName = selectTopic.name;
						topicDes = selectTopic.bannerDesc;
						if (mHeader != null) {
							mHeader.setTitle((CharSequence) topicName);
						}	
					}
				}
			}
		}
		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug(TAG, "kestrel updateSelectTopic" + " selectIndex=" + selectIndex + ", topicId=" + topicId + ", topicName=" + topicName);
		}
	}

	private void initLayout() {
		initHeader();
		initMsgPage();
		initBackToTop();
	}

	/**
	 * Pins the button to the bottom-right of win_bg with 8dp margins and raises it above the list.
	 * It reads mMsgPage, so initLayout must run initMsgPage first.
	 */
	private void initBackToTop() {
		LayoutInflater l_oInflater = LayoutInflater.from(getApplicationContext());
		mBtnBackTop = (ImageView)l_oInflater.inflate(R.layout.list_back2top, null);
		mApp.getSkinManager().setSkinImage(mBtnBackTop, R.drawable.back_top);
		RelativeLayout.LayoutParams l_oParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		l_oParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		l_oParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		l_oParams.rightMargin = (int)ViewUtils.dipToPx(8.0F);
		l_oParams.bottomMargin = (int)ViewUtils.dipToPx(8.0F);
		
		SlashableRelativeLayout l_oBottomPanel = (SlashableRelativeLayout)findViewById(R.id.win_bg);
		l_oBottomPanel.addView(mBtnBackTop, l_oParams);
		mBtnBackTop.bringToFront();
		mMsgPage.setBackToTopButton(mBtnBackTop);
	}

	private void initHeader() {
		mHeader = (MicroBlogHeader)findViewById(R.id.header);
		// When called from onCreate, topicName is still unset because topicList is empty, so the
		// title comes later from updateSelectTopic.
		if (!TextUtils.isEmpty(topicName)) {
			mHeader.setTitle((CharSequence) topicName);
		}		
		mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		mHeader.setRightText(mApp.getString(R.string.share));
		// Opened from the feature guide, there is no screen beneath, so back goes to the main one.
		if (getIntent().getBooleanExtra("fromGuide", false)) {
			mHeader.setLeftClickListener(new VoteTopicHomeListener(this));
		} else {
			mHeader.setLeftClickListener(new VoteTopicBackListener(this));
		}
		mHeader.setRightClickListener(new VoteTopicShareListener(this));
	}

	private void initMsgPage() {
		mMsgPage = (MessagePage) this.findViewById(R.id.message_page);
		mMsgPage.setFailListListener((PageLoadController) this);
		mMsgPage.setRefreshCallback((FlingListener) this);
		mMsgPage.setEmptyText(R.string.blank_msg);
		mMsgPage.setScrollLoadEnabled(true);
	}

	/**
	 * Releases any earlier list adapter before replacing it. topicAdapter gets the same topicList
	 * object and the current selectIndex.
	 */
	private void initAdapter() {
		if (mAdapter != null) {
			mAdapter.release();
		}
		mAdapter = new VotePageListAdapter(mContext, true);
		mAdapter.refresh();
		topicAdapter = new VotePicTopicAdapter(mContext, topicList, selectIndex);
		topicAdapter.setListener(voteTopicCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApp.getVoteManager().removeCallback(mQueryVotePictureCallback);
		if (mAdapter != null) {
			mAdapter.release();
		}
		mMsgPage.release();
		if (topView != null) {
			topView.destroy();
		}
		if (topicAdapter != null) {
			topicAdapter.unregisterSkinObserver();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdapter != null) {
			mAdapter.refresh();
		}
		if (topView != null) {
			topView.resume();
		}
		applySkin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null) {
			mAdapter.clearMeasuredResults();
		}
		if (topView != null) {
			topView.pause();
		}
	}

	/**
	 * Both thresholds compare against MotionEvent values: pixels of travel and pixels per second.
	 */
	private static final int FLING_MIN_DIS = 50;
	private static final int FLING_MIN_VELOCITY = 200;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A downward fling shows the grid, for example from y=100 to y=180 at 300 px/s. An upward
		// fling of the same size hides it. Smaller or slower flings change nothing.
		if (e2.getY() - e1.getY() > FLING_MIN_DIS && velocityY > FLING_MIN_VELOCITY) {
			setTopicGridViewVisibility(true);
		} else if (e1.getY() - e2.getY() > FLING_MIN_DIS && velocityY < -FLING_MIN_VELOCITY) {
			setTopicGridViewVisibility(false);
		}
		return false;
	}
	
	@Override
	public boolean doLoadMore() {
		// The last shown item becomes the cursor for the next page, and pageId moves on by one.
		// With no real item, the previous cursor and pageId are sent unchanged.
		MsgItem item = mAdapter.getLastRealItem();
		if (item != null) {
			pageTime = item.time;
			pageMsgId = item.msgId;
			pageId++;
			pageFlag = 1;
		}
		int reqId = mApp.getVoteManager().requestVotePictures(topicId, pageId, pageSize, pageMsgId, pageTime, pageFlag);
		// Only a positive request id is recorded, and the result tells MessagePage whether a load
		// started.
		if (reqId > 0) {
			mSeqMap.put(reqId, new MsgRequestInfo(ParameterEnums.MsgListType.MSG_PIC_VOTE, 1, 1, ParameterEnums.PageType.NEXT_PAGE));
		}
		return reqId > 0;
	}
	public void performRefresh() {
		mMsgPage.updateEmptyState();
	}
	@Override
	public boolean doRefresh() {
		return doRefresh(ParameterEnums.MsgListType.MSG_PIC_VOTE);
	}

	@Override
	public void resetFailList() {}


	/**
	 * If the adapter is missing or has no first item, pageMsgId and pageTime keep their last
	 * values, for example those from a load-more.
	 */
	public boolean doRefresh(ParameterEnums.MsgListType listType) {
		// The first shown item is the cursor. pageId and pageFlag go back to their first-page
		// values.
		pageId = 1;
		pageFlag = 0;
		MsgItem item = null;
		if (mAdapter != null) {
			item = mAdapter.getFirstRealItem();
		}
		if (item != null) {
			pageMsgId = item.msgId;
			pageTime = item.time;
		}
		int reqId = mApp.getVoteManager().requestVotePictures(topicId, pageId, pageSize, pageMsgId, pageTime, pageFlag);
		// Unlike doLoadMore, any non-zero id counts as started here.
		if (reqId != 0) {
			mSeqMap.put(reqId, new MsgRequestInfo(listType, 0, 1, ParameterEnums.PageType.FIRST_PAGE));
			return true;
		} else {
			return false;
		}
	}


	// flag 0 replaces the list, 1 appends a page, anything else merges new items in front
	final void setRefreshData(byte flag, List list, MsgListAdapter adapter, long lastId) {
		if (flag == 0) {
			adapter.setItems(list);
		} else if (flag == 1) {
			adapter.appendItemsAfter(list, lastId);
		} else {
			// If any incoming item equals one already shown, the whole incoming list is inserted
			// ahead of the list returned by getItems, and that list is pushed back. With no
			// overlap, the incoming list replaces everything.
			boolean hasRepeat = false;
			List oldList = adapter.getItems();
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				if (oldList.contains((MsgItem) iterator.next())) {
					hasRepeat = true;
				}
			}
			if (hasRepeat) {
				oldList.addAll(0, list);
				// The prepended page and the earlier items pass through sortAndDeduplicateMsgItems
				// before the adapter gets them back.
				WBlogUtils.sortAndDeduplicateMsgItems(oldList);
				adapter.replaceItems(oldList);
			} else {
				adapter.setItems(list);
			}
		}
	}

	final void setTopicGridViewVisibility(boolean visible) {
		// With zero or one topic there is nothing to switch to, so the grid never moves.
		if (1 >= CollectionUtils.size(topicList)) {
			return;
		}
		// Acts only when the current visibility differs from the one asked for, so repeated flings
		// in one direction do nothing.
		if ((topicGridContainer.getVisibility() == View.VISIBLE) != visible) {
			if (visible) {
				// The view becomes visible first and then slides down from one container height
				// above its place over 300 ms, slowing as it arrives. The header is raised so the
				// grid passes beneath it.
				topicGridContainer.setVisibility(View.VISIBLE);
				TranslateAnimation l_oAnim = new TranslateAnimation(
						0, 0, -topicGridContainer.getHeight(), 0);
				l_oAnim.initialize(topicGridContainer.getWidth(),
						topicGridContainer.getHeight(),
						topicGridContainer.getWidth(),
						topicGridContainer.getHeight());
				l_oAnim.setDuration(300);
				l_oAnim.setInterpolator(new DecelerateInterpolator());
				topicGridContainer.startAnimation(l_oAnim);
				mHeader.bringToFront();
			} else {
				// The view is set GONE before the upward slide starts, and the header again stays
				// on top.
				topicGridContainer.setVisibility(View.GONE);
				TranslateAnimation l_oAnim = new TranslateAnimation(
						0, 0, 0, -topicGridContainer.getHeight());
				l_oAnim.initialize(topicGridContainer.getWidth(),
						topicGridContainer.getHeight(),
						topicGridContainer.getWidth(),
						topicGridContainer.getHeight());
				l_oAnim.setDuration(300);
				l_oAnim.setInterpolator(new DecelerateInterpolator());
				topicGridContainer.startAnimation(l_oAnim);
				mHeader.bringToFront();
			}
		}
	}

	/**
	 * Looks up the topicId extra from the intent. It returns false when that extra is 0 or the
	 * list is empty. Every topic is scanned and the last match sets selectIndex: an id found at
	 * position 2 gives selectIndex 2 and true. If no topic matches, that single topic is
	 * requested, its request id is kept in topicReqId, and the result is false.
	 */
	final boolean checkSelectTopic() {
		if (CollectionUtils.isNotEmpty(topicList)) {
			int _topicId = getIntent().getIntExtra("topicId", 0);
			if (_topicId != 0) {
				boolean flag = false;
				for (int j=0; j<topicList.size(); j++) {
					PicVoteTopic topic = (PicVoteTopic) topicList.get(j);
					if (topic != null && topic.id == _topicId) {
						flag = true;
						selectIndex = j;	
					}
				}
				if (!flag) {
					topicReqId = mApp.getVoteManager().requestTopic(_topicId);
				}
				return flag;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	int topicReqId;
	/**
	 * Runs its body only once. Because the header exists by now, updateSelectTopic can set the
	 * title. topView then gets the same list object.
	 */
	final void initTopicTopAndMsgLayout() {
		if (!initTopicList) {
			initTopicListLayout();
			initTopicList = true;			
			updateSelectTopic();
			if (topView != null) {
				topView.setTopics(topicList);
			}			
		}
	}
	
	private void initTopicListLayout() {
		// Must come first, because the grid and the message page below use topicAdapter and
		// mAdapter.
		initAdapter();
		topicGridContainer = findViewById(R.id.vote_pic_topic_grid_container);
		mTopicGridView = (GridView) findViewById(R.id.vote_pic_topic_grid);
		mTopicGridView.setAdapter(topicAdapter);
		mApp.getSkinManager().setSkinBackground(topicGridContainer, R.color.pic_vote_topic_split_line);
		topicGridContainer.bringToFront();
		// A single topic leaves nothing to choose, so its grid starts hidden.
		if (1 == CollectionUtils.size(topicList)) {
			topicGridContainer.setVisibility(View.GONE);
		}
		topView = new TopicTopView(mContext, topicList, selectIndex);
		topView.setPadding(0, topicGridContainer.getHeight(), 0, 0);
		mMsgPage.addHeaderView(topView);
		mAdapter.setFooterVisible(true);
		mMsgPage.setItemClickListener((AdapterView.OnItemClickListener) null);
		mMsgPage.disableItemLongClick();
		mMsgPage.setAdapter((BaseAdapter) mAdapter);
		// Scrolling the list folds the topic grid away.
		mMsgPage.setScrollListener(new VoteTopicScrollListener(this));
		// Refresh comes last, after the adapter is set.
		mMsgPage.updateEmptyState();
	}

	@Override
	public void applySkin() {
		super.applySkin();
		mApp.getSkinManager().setSkinBackground(topicGridContainer, R.color.pic_vote_topic_split_line);
		if (topView != null) {
			topView.applySkin();
		}
	}
}
