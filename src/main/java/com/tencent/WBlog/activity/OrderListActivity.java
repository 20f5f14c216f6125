/*
 * Shows keywords and kept topics in two tabs that share one ListView and swap its adapter.
 * onCreate takes the starting tab from the "intent_topic" extra and shows the full-screen loading
 * view. It registers the topic callback and dispatcher listeners for events 1001 and 1002, builds
 * the header and list, and requests the first page. loadData records each started request's
 * sequence in mSeqMap with 0 for a refresh or 1 for a next page. changeTab clears that map on
 * every allowed tab switch. The message callback is registered only between onResume and onPause,
 * while the topic callback and UI listeners live from onCreate to onDestroy.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HallTopicListAdapter;
import com.tencent.WBlog.adapter.OrderKeywordListAdapter;
import com.tencent.WBlog.component.TabHeader;
import com.tencent.WBlog.component.TripleClickListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.weibo.cannon.KeptRecordInf;
import com.tencent.weibo.cannon.Topic;
import com.tencent.weibo.stat.StatReporter;

import java.util.concurrent.ConcurrentHashMap;

public class OrderListActivity extends BaseActivity implements
		UiEventListener, TripleClickListener {

	View mLoadingView, mEmptyView;

	TabHeader mHeader;

	private ViewSwitcher mBlankSwitcher;
	private TextView mBlankText;
	private Button mRefreshBtn;

	ListView mListView;
	OrderKeywordListAdapter mKeywordsAdapter;
	HallTopicListAdapter mTopicAdapter;

	/**
	 * Maps a pending request sequence to its kind: 0 for a first-page refresh, 1 for loading the
	 * next page.
	 */
	ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();

	// 标签
	private final int[] tabRes = { R.string.order_keyword, R.string.order_topic };

	public static final int TYPE_ORDER_KEYWORD = 1;
	public static final int TYPE_ORDER_TOPIC = 2;
	/**
	 * Starts on the keyword tab unless the intent asks for topics.
	 */
	int mCurrentType = TYPE_ORDER_KEYWORD;
	/**
	 * Used as the start offset when requesting the next page of keywords.
	 */
	int mKeywordLastPostion = 0;

	boolean mIsItemClickEnable = true;
	// 话题详情上一页返回时，刷新列表用
	Topic mCacheTopic = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page_orderlist);
		// A missing extra falls back to the keyword tab.
		mCurrentType = getIntent().getIntExtra(
				"intent_topic", TYPE_ORDER_KEYWORD);
		mLoadingView = findViewById(R.id.fullscreen_loading_indicator);
		mLoadingView.setVisibility(View.VISIBLE);
		mApp.getTopicManager().getCallbacks().register(mTopicManagerCallback);
		// 1001 adds a keyword and 1002 removes a keyword or record, as handled in handleUIEvent.
		mApp.getMessageDispatcher().addUiListener(1002, this);
		mApp.getMessageDispatcher().addUiListener(1001, this);
		initHeader();
		initListView();
		if (mCurrentType == TYPE_ORDER_TOPIC) {
			// Tab index 2 is the topic tab, the same index onRightClick passes to changeTab.
			mHeader.setSelectedTab(2);
		}
		loadData(mCurrentType, true);
		setSlashFunction(0, R.id.win_bg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		mApp.getTopicManager().getCallbacks().unregister(mTopicManagerCallback);
		mApp.getMessageDispatcher().removeUiListener(1002, this);
		mApp.getMessageDispatcher().removeUiListener(1001, this);
		// The keyword adapter always exists after onCreate. The topic adapter may never have been
		// created, hence the null check.
		mKeywordsAdapter.unregisterSkinObserver();
		if (mTopicAdapter != null) {
			mTopicAdapter.unregisterSkinObserver();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The message callback only receives results while the activity is in the foreground.
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

	}

	@Override
	protected void onPause() {
		super.onPause();
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);

	}

	private void initHeader() {
		mHeader = (TabHeader) findViewById(R.id.header);
		mHeader.setTabType(TabHeader.TabType.TAB_TWOBTN);
		mHeader.setTabTitles(tabRes);
		mHeader.setTabListener(this);
	}

	private void initListView() {
		mEmptyView = findViewById(R.id.list_empty);
		mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		mBlankText = (TextView) findViewById(R.id.txt_blank);
		mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setEmptyView(mEmptyView);
		// Sets the blank-view text before the keyword adapter is attached.
		beforeSetAdapter(mListView, R.string.order_keyword_null);
		mKeywordsAdapter = new OrderKeywordListAdapter(this);
		mListView.setAdapter(mKeywordsAdapter);
		mListView.setOnItemClickListener(itemClickListener);
		// The refresh button on the blank view is handled by an OrderLoadClickListener holding
		// this activity.
		mRefreshBtn.setOnClickListener(new OrderLoadClickListener(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(
			this);

	protected void beforeSetAdapter(ListView listView, int emptyTxtRes) {
		mBlankText.setText(emptyTxtRes);
	}

	/**
	 * A refresh asks for the first page: 100 keywords from offset 0, or a first page of 10 topics.
	 * Otherwise the next page is requested with the footer set to 1 while loading. A failed next
	 * page resets the footer to 0, and a failed refresh stops the header's loading state.
	 */
	final void loadData(int type, boolean refresh) {
		int seq = 0;
		if (refresh) {
			if (type == TYPE_ORDER_KEYWORD) {
				seq = mApp.getMessageManager().getKeywordInfoList(100, 0);

			} else if (type == TYPE_ORDER_TOPIC) {
				seq = mApp.getTopicManager().requestKeptTopics(
						ParameterEnums.PageType.FIRST_PAGE, 10, 0, 0);
			}
			if (seq > 0) {
				mSeqMap.put(seq, 0);
			} else {// 出错
				mHeader.setLoading(false);
			}
		} else {// 下拉加载更多
			// Starting at -1 makes an unknown type count as a failed request.
			seq = -1;
			if (type == TYPE_ORDER_KEYWORD) {
				seq = mApp.getMessageManager().getKeywordInfoList(100, mKeywordLastPostion);
				mKeywordsAdapter.setFooterState(1);
			} else if (type == TYPE_ORDER_TOPIC) {
				mTopicAdapter.setFooterState(1);
				Topic lastItem = mTopicAdapter.getLastItem();
				// The next topic page is keyed by the last item's time and topic id; with no last
				// item both are 0.
				int cachePosition = lastItem != null ? lastItem.time : 0;
				long weiboId = lastItem != null ? lastItem.topicId : 0;
				seq = mApp.getTopicManager().requestKeptTopics(
						ParameterEnums.PageType.NEXT_PAGE, 10, cachePosition,
						weiboId);
			}

			if (seq > 0) {
				mSeqMap.put(seq, 1);
			} else {
				if (type == TYPE_ORDER_KEYWORD) {
					mKeywordsAdapter.setFooterState(0);
				} else if (type == TYPE_ORDER_TOPIC) {
					mTopicAdapter.setFooterState(0);
				}

			}
		}
	}

	@Override
	protected int getSearchTab() {
		return SearchDataSource.DATA_SOURCE_TYPE.TOPIC.ordinal();
	}

	protected void showRefreshInfo() {
		// Child 1 of the blank switcher shows the refresh info, and child 0 shows the no-message
		// tip.
		mBlankSwitcher.setDisplayedChild(1);
	}

	protected void showNoMessageTips() {
		mBlankSwitcher.setDisplayedChild(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.activity.BaseActivity#getPageName()
	 */
	@Override
	public String getPageName() {
		return "ListActivityWithoutMessagePage";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.component.TripleClickListener#getDefaultIndex()
	 */
	@Override
	public int getDefaultIndex() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.component.TripleClickListener#onLeftClick()
	 */
	@Override
	public void onLeftClick() {
		// Acts only if changeTab allowed the switch. The loading view is shown when the keyword
		// list is empty. The keyword adapter is re-attached and the first page is always reloaded,
		// then the click is reported.
		if (changeTab(0)) {
			mCurrentType = TYPE_ORDER_KEYWORD;
			if (mKeywordsAdapter != null && mKeywordsAdapter.getCount() == 0) {
				mLoadingView.setVisibility(View.VISIBLE);
			}
			if (mKeywordsAdapter != null) {
				mListView.setAdapter(mKeywordsAdapter);
				mListView.setEmptyView(mEmptyView);
				beforeSetAdapter(mListView, R.string.order_keyword_null);
				loadData(mCurrentType, true);
			}
			// 点击数据流程的统计.
			StatReporter.reportClick(200, 2001);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.component.TripleClickListener#onMiddleClick()
	 */
	@Override
	public void onMiddleClick() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tencent.WBlog.component.TripleClickListener#onRightClick()
	 */
	@Override
	public void onRightClick() {
		// If the topic adapter already exists it is re-attached without reloading. Otherwise
		// loading is shown and the first topic page is requested.
		if (changeTab(2)) {
			mCurrentType = TYPE_ORDER_TOPIC;
			if (mTopicAdapter != null) {
				mListView.setAdapter(mTopicAdapter);
				mListView.setEmptyView(mEmptyView);
				beforeSetAdapter(mListView, R.string.blank_current_topic);
			} else {
				mLoadingView.setVisibility(View.VISIBLE);
				loadData(TYPE_ORDER_TOPIC, true);
			}
			// 点击数据流程的统计.
			StatReporter.reportClick(200, 2002);
		}
	}

	/**
	 * A switch is refused while the full-screen loading view is visible or either adapter's footer
	 * is 1 (a next page is loading). When allowed, all pending sequences are dropped from mSeqMap
	 * before the tab is selected.
	 */
	private boolean changeTab(int index) {
		boolean ret = false;
		if (mLoadingView.getVisibility() != View.VISIBLE
				&& mKeywordsAdapter.getFooterState() != 1
				&& (mTopicAdapter == null || mTopicAdapter.getFooterState() != 1)) {
			mSeqMap.clear();
			mHeader.setSelectedTab(index);
			ret = true;
		}
		return ret;
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		case 1001:
			// Event 1001 carries a keyword whose string form is added to the keyword adapter.
			String keyword = msg.obj.toString();
			mKeywordsAdapter.addKeyword(keyword);
			break;
		case 1002:
			// Event 1002 carries either a keyword string to remove or a KeptRecordInf record to
			// remove.
			if (msg.obj instanceof String) {
				String s = (String) msg.obj;
				mKeywordsAdapter.removeKeyword(s);
			} else {
				KeptRecordInf record = (KeptRecordInf) msg.obj;
				mKeywordsAdapter.removeRecord(record);
			}
			break;
		}
	}

	/**
	 * Both callbacks are created with the instance, so they exist before onCreate and onResume
	 * register them.
	 */
	private TopicCallback mTopicManagerCallback = new OrderTopicListCallback(
			this);

	private MsgCallback mMessageManagerCallback = new OrderKeywordListCallback(
			this);
}
