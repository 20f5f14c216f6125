/*
 * Shows a paged list of hot topics, optionally with a featured topic as a list header, and opens a
 * topic on tap. loadData asks TopicManager for a page and stores the returned sequence number in
 * mSeqMap: 0 for a refresh, 1 for a next page. The callback handles only replies whose sequence it
 * removes from that map. A refresh replaces mData and the header topic, while a next page appends
 * to mData. page is rolled back whenever a next-page request or its reply fails. A plugin item
 * from the intent, or UI event 1079, decides whether the header's right button opens search or a
 * "more" dialog.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HallHotTopicListAdapter;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.component.HotTopicHeaderView;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.manager.callback.TopicCallbackAdapter;
import com.tencent.WBlog.search.SearchDataSourceTable;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.Topic;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hot Topics Activity
 * 
 */
public class HotTopicsActivity extends BaseListActivity implements AdapterView.OnItemClickListener, UiEventListener
{
	MicroBlogHeader mHeader;
	HallHotTopicListAdapter mAdapter;
	/**
	 * Backing list shared with the adapter; it is changed only in delwithData and the refresh path
	 * of the callback, each followed by notifyDataSetChanged.
	 */
	List mData = new ArrayList();
	/**
	 * Pending request sequence numbers mapped to Integer 0 (refresh) or 1 (next page); loadData
	 * checks it to avoid a second concurrent refresh.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();

	protected ViewSwitcher mBlankSwitcher;
	protected TextView mBlankText;
	protected TextView mBlankFailText;
	protected Button mRefreshBtn;
	protected View mEmptyView;

	ListView mListView;
	View loadingView;

	//for more
	private PluginItem mPluginItem;

    /**
     * Last page requested: reset to 1 on refresh, raised by one per next-page request.
     */
    int page = 1;

    private HotTopicHeaderView mHeaderView;
    private TopicCallback mTopicManagerCallback = new TopicCallbackAdapter() {
        @Override
        public void onTopicsLoaded(int seq, boolean success, boolean hasMore, ArrayList<Topic> topics, Topic topic) {
            // Only replies to this screen's requests are handled; 0 marks a refresh, 1 a next page.
            Object type = mSeqMap.remove(seq);
            if (type == null) {
                return;
            }
            // Any known reply, good or bad, ends both loading indicators and sets the footer back
            // to 0. That idle state is what lets onItemClick and onScroll request another page.
            loadingView.setVisibility(View.GONE);
            mHeader.stopLoading(ButtonType.IMAGEBUTTON);
            mAdapter.setFooterState(0);
            if (!success) {
                // Undoes the increment from loadData so the same page is asked for again. If page
                // 3 fails, page goes back to 2 and the next load requests 3.
                if (((Integer) type).intValue() == 1 && page > 1) {
                    page--;
                }
                showRefreshInfo();
                return;
            }
            // A refresh reply replaces the list and updates or removes the featured header; a page
            // reply only appends.
            if (((Integer) type).intValue() == 0) {
                mData.clear();
                delwithData(topics, topic);
            } else {
                delwithData(topics);
            }
            if (mData.isEmpty()) {
                showNoMessageTips();
            }
        }
    };

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		setContentView(R.layout.list_page);
		// Event 1079 carries a new plugin item; it is handled in handleUIEvent and removed in
		// onDestroy.
		mApp.getMessageDispatcher().addUiListener(1079, this);

		loadingView = findViewById(R.id.fullscreen_loading_indicator);
		// The full-screen loader is visible before the first loadData(true), so that call does not
		// also start the header spinner.
		loadingView.setVisibility(View.VISIBLE);

		mApp.getTopicManager().getCallbacks().register(mTopicManagerCallback);

		// Read before initHeader because the header's right button depends on whether a plugin
		// item was passed.
		mPluginItem = (PluginItem)getIntent().getSerializableExtra("plugin_item");

		initHeader();

		initListView();

        loadData(true);

        setSlashFunction(0, R.id.win_bg);
	}

	@Override
	public void onDestroy()
	{
		mApp.getMessageDispatcher().removeUiListener(1079, this);
		mApp.getTopicManager().getCallbacks().unregister(mTopicManagerCallback);

		mAdapter.unregisterSkinObserver();
		mHeaderView.unregisterListeners();
		mHeaderView = null;
		super.onDestroy();
	}

	private void initHeader()
	{
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);

		// A title passed in the intent wins over the default hot-topic title.
		String title = getIntent().getStringExtra("tpl_title");
		if (title != null)
			mHeader.setTitle(title);
		else
			mHeader.setTitle(getString(R.string.title_hot_topic));

		mHeader.setLeftClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// With a plugin item, the right image button is replaced by a text "more" button that
		// opens the selection dialog; otherwise it is a search icon.
		if (mPluginItem != null)
		{
			mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
			mHeader.setRightText(getString(R.string.more));
			mHeader.setRightClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showSelectionDialog();
				}
			});
		}
		else
		{
			mHeader.setRightIconRes(R.drawable.wb_icon_search_selector);
			mHeader.setRightClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					gotoTopicSearch();
				}
			});
		}
	}

	protected void initListView()
	{
		mEmptyView = findViewById(R.id.list_empty);
		mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		mBlankText = (TextView) findViewById(R.id.txt_blank);
		mRefreshBtn = (Button) findViewById(R.id.blank_refresh);

		mListView = (ListView) findViewById(R.id.list);
		mListView.setEmptyView(mEmptyView);
		beforeSetAdapter(mListView);

		mAdapter = new HallHotTopicListAdapter(this, mData);

        mHeaderView = new HotTopicHeaderView(this);
        // The header view is added before setAdapter, which ListView requires on older Android
        // releases.
        mListView.addHeaderView(mHeaderView);

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);

		// The onScroll override below uses this listener to auto-load the next page.
		mListView.setOnScrollListener(this);

		// The retry button shows the full-screen loader and starts again from page 1.
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);
				loadData(true);
			}
		});
	}

    protected void beforeSetAdapter(ListView listview) {
        mBlankText.setText(R.string.blank_hottopic_msg);
    }

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id)
	{
		if (v instanceof PaginationListItem)
		{
			// Footer taps load the next page only when the footer is idle (state 0), so no second
			// page request starts while one is pending.
			if (mAdapter.getFooterState() == 0)
				loadData(false);
		}
        else if(v instanceof HotTopicHeaderView && mListView.getHeaderViewsCount() == 1){
			StatReporter.reportClick(220, 2202);

			String url = WBlogUtils.buildTopicUriFromTopic(mHeaderView.getTopic());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
        }
		else
		{
            // Row positions include header rows, so they are shifted into mData indexes: with the
            // header attached, position 3 is mData index 2.
            position = position - mListView.getHeaderViewsCount();
            if(position <= mData.size() - 1) {
				StatReporter.reportClick(220, 2203);

                Topic topic = (Topic) mData.get(position);
                String url = WBlogUtils.buildTopicUriFromTopic(topic);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
		}
	}

	/**
	 * Returns true only when TopicManager accepted a request (sequence above 0). A refresh resets
	 * page to 1 and is refused while another refresh is pending. A next page raises page and sets
	 * the footer to 1, which blocks further page loads until the reply; both are undone if the
	 * request is not accepted.
	 */
	final boolean loadData(boolean refresh)
	{
		boolean result = false;

		if (refresh)
		{
			page = 1;
            if (mSeqMap.containsValue(0))
			{
				return false;
			}
			if (loadingView.getVisibility() != View.VISIBLE) {
				mHeader.startLoading(ButtonType.IMAGEBUTTON);
			}
            // Page 1 is requested explicitly; its reply is tagged 0 so the callback replaces the
            // data.
            int seq = mApp.getTopicManager().requestHotTopics(1);
            if (seq > 0) {
                mSeqMap.put(seq, 0);
                result = true;
            }
			else {
				mHeader.stopLoading(ButtonType.IMAGEBUTTON);
			}
		}
		else
		{
            page++;
            mAdapter.setFooterState(1);
            int seq = mApp.getTopicManager().requestHotTopics(page);
            if (seq > 0) {
                mSeqMap.put(seq, 1);
                result = true;
            }
            else {
				page--;
				mAdapter.setFooterState(0);
			}
		}

		return result;
	}

	@Override
	protected int getSearchTab()
	{
		// The search screen receives the topic tab as an enum ordinal in the "tab" extra.
		return SearchDataSourceTable.TAB_TYPE.TOPIC.ordinal();
	}

	protected void showRefreshInfo()
	{
		// Child 1 is shown after a failed load, child 0 when a load succeeds with no topics.
		mBlankSwitcher.setDisplayedChild(1);
	}

	protected void showNoMessageTips()
	{
		mBlankSwitcher.setDisplayedChild(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		mApp.getPreferenceStore().isAutoLoadMore();
		boolean firstloadmore = mApp.getPreferenceStore().isAutoLoadMore();
		// Auto-loading needs the preference on, at least one topic, an idle footer and a
		// connection. It fires once the last row is visible: first 10 + visible 8 = total 18
		// triggers a load.
		if (firstloadmore && mData.size() > 0 && mAdapter.getFooterState() == 0)
		{
			if (firstVisibleItem + visibleItemCount == totalItemCount)
			{
				if (NetworkUtils.isNetworkConnected(mContext))
				{
					loadData(false);
				}
			}
		}
	}

	/**
	 * A null list adds nothing, but the adapter is still notified.
	 */
	final void delwithData(ArrayList newData)
	{
		if (newData != null)
			mData.addAll(newData);

		mAdapter.notifyDataSetChanged();
	}

    /**
     * Without a featured topic the header is detached, hidden and stops listening.
     * getHeaderViewsCount then drops to 0, so onItemClick stops offsetting positions.
     */
    final void delwithData(ArrayList newData, Topic topic) {
        if(topic != null) {
            mHeaderView.setTopic(topic);
        }
        else {
            mListView.removeHeaderView(mHeaderView);
			mHeaderView.setVisibility(View.GONE);
            mHeaderView.unregisterListeners();
        }
        delwithData(newData);
    }

	@Override
	public String getPageName()
	{
		return "ListActivityWithoutMessagePage";
	}

	/**
	 *  More Plugin Detail Setting
	 */
	final void gotoPluginSetting()
	{
		Intent i = new Intent(this, DiscoveryPluginDetailActivity.class);
		i.putExtra("from_detail", true);
		i.putExtra("data", mPluginItem);
		startActivity(i);
	}

	final void gotoTopicSearch()
	{
		StatReporter.reportClick(220, 2201);

		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/search"));
		i.putExtra("tab", getSearchTab());
		startActivity(i);
	}

	private DialogInterface.OnClickListener selectionClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The items are: topic search, plugin settings, cancel.
			if (which == 0) {
				gotoTopicSearch();
			} else if (which == 1) {
				gotoPluginSetting();
			}
			dialog.dismiss();
		}
	};
	final void showSelectionDialog()
	{
		// The order must match selectionClickListener: 0 is search, 1 is plugin settings, and 2
		// (cancel) only dismisses.
		String selections[] = new String[3];
		selections[0] = getString(R.string.topicsearch);
		selections[1] = getString(R.string.btn_setting);
		selections[2] = getString(R.string.dialog_cancel);
		DialogUtils.showListDialog(this, getString(R.string.dialog_title_more), selections, selectionClickListener);
	}

	// handle UI event
	@Override
	public void handleUIEvent(Message msg)
	{
		super.handleUIEvent(msg);
		switch (msg.what) {
			case 1079:
				// Only the stored item changes; the header's right button keeps the layout chosen
				// in initHeader.
				mPluginItem = (PluginItem)msg.obj;
				break;
		}
	}

}
