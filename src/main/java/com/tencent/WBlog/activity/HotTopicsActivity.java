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
import com.tencent.WBlog.component.TopicHeaderView;
import com.tencent.WBlog.manager.callback.TopicManagerCallback;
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
	List mData = new ArrayList();
	/**
	 * Maps a request sequence number to its kind: 0 for a refresh, 1 for a next-page load.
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

    int page = 1;

    private TopicHeaderView mHeaderView;
    private TopicManagerCallback mTopicManagerCallback = new TopicCallback(HotTopicsActivity.this);

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		setContentView(R.layout.list_page);
		// Event 1079 replaces mPluginItem in handleUIEvent. It is removed again in onDestroy.
		mApp.getCacheStore().addUiListener(1079, this);

		loadingView = findViewById(R.id.fullscreen_loading_indicator);
		loadingView.setVisibility(View.VISIBLE);

		mApp.getDraftManager().getCallbacks().register(mTopicManagerCallback);

		mPluginItem = (PluginItem)getIntent().getSerializableExtra("plugin_item");

		initHeader();

		initListView();

        loadData(true);

        setSlashFunction(0, R.id.win_bg);
	}

	@Override
	public void onDestroy()
	{
		mApp.getCacheStore().removeUiListener(1079, this);
		mApp.getDraftManager().getCallbacks().unregister(mTopicManagerCallback);

		mAdapter.release();
		mHeaderView.release();
		mHeaderView = null;
		super.onDestroy();
	}

	private void initHeader()
	{
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setButtonTypes(PositionType.BOTH, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);

		String title = getIntent().getStringExtra("tpl_title");
		if (title != null)
			mHeader.setTitle(title);
		else
			mHeader.setTitle(getString(R.string.title_hot_topic));

		mHeader.setLeftButtonListener(new HeaderBackListener(this));
		if (mPluginItem != null)
		{
			mHeader.setButtonTypes(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
			mHeader.setRightButtonText(getString(R.string.more));
			mHeader.setRightButtonListener(new HeaderMoreListener(this));
		}
		else
		{
			mHeader.setRightButtonImage(R.drawable.wb_icon_search_selector);
			mHeader.setRightButtonListener(new HeaderSearchListener(this));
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

        // The header is added before setAdapter because older Android versions reject
        // addHeaderView after an adapter is set.
        mHeaderView = new TopicHeaderView(this);
        mListView.addHeaderView(mHeaderView);

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);

		mListView.setOnScrollListener(this);

		mRefreshBtn.setOnClickListener(new RefreshListener(this));
	}

    protected void beforeSetAdapter(ListView listview) {
        mBlankText.setText(R.string.blank_hottopic_msg);
    }

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id)
	{
		if (v instanceof PaginationListItem)
		{
			if (mAdapter.getLoadingState() == 0)
				loadData(false);
		}
        else if(v instanceof TopicHeaderView && mListView.getHeaderViewsCount() == 1){
			StatReporter.report(220, 2202);

			String url = WBlogUtils.buildTopicUriFromTopic(mHeaderView.getTopic());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
        }
		else
		{
            // List positions include header rows. With one header, position 3 maps to mData index
            // 2. Rows past the end of mData are ignored.
            position = position - mListView.getHeaderViewsCount();
            if(position <= mData.size() - 1) {
				StatReporter.report(220, 2203);

                Topic topic = (Topic) mData.get(position);
                String url = WBlogUtils.buildTopicUriFromTopic(topic);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
		}
	}

	/**
	 * Returns true only when a request was issued, meaning seq > 0. A refresh resets page to 1 and
	 * is skipped while the header shows loading. A load-more advances the page.
	 */
	final boolean loadData(boolean refresh)
	{
		boolean result = false;

		if (refresh)
		{
			page = 1;
            if (mHeader.isLoading())
			{
				return false;
			}
			// The header spinner is shown only when the full-screen indicator is hidden, so the
			// first load does not show two indicators.
			if (loadingView.getVisibility() != View.VISIBLE) {
				mHeader.setLoading(true);
			}
            int seq = mApp.getDraftManager().requestHotTopics(1);
            if (seq > 0) {
                mSeqMap.put(seq, 0);
                result = true;
            }
			else {
				mHeader.setLoading(false);
			}
		}
		else
		{
            page++;
            // State 1 blocks further load-more calls from onScroll and footer clicks until it is
            // set back to 0.
            mAdapter.setLoadingState(1);
            int seq = mApp.getDraftManager().requestHotTopics(page);
            if (seq > 0) {
                mSeqMap.put(seq, 1);
                result = true;
            }
            else {
				mAdapter.setLoadingState(0);
			}
		}

		return result;
	}

	@Override
	protected int getSearchTab()
	{
		// The enum ordinal is used as the tab index, so reordering TAB_TYPE changes the value
		// sent.
		return SearchDataSourceTable.TAB_TYPE.TOPIC.ordinal();
	}

	protected void showRefreshInfo()
	{
		mBlankSwitcher.setDisplayedChild(1);
	}

	protected void showNoMessageTips()
	{
		mBlankSwitcher.setDisplayedChild(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		mApp.getUserManager().isAutoLoadMore();
		boolean firstloadmore = mApp.getUserManager().isAutoLoadMore();
		// Auto-loading needs the setting enabled, at least one topic loaded, and no load already
		// in progress.
		if (firstloadmore && mData.size() > 0 && mAdapter.getLoadingState() == 0)
		{
			// True when the last row is visible. For example, first 10 plus 5 visible equals a
			// total of 15.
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
	 * A null list adds nothing, but the adapter is still notified so it redraws.
	 */
	final void delwithData(ArrayList newData)
	{
		if (newData != null)
			mData.addAll(newData);

		mAdapter.notifyDataSetChanged();
	}

    /**
     * A null topic removes and releases the header for good. Later pages do not restore it.
     */
    final void delwithData(ArrayList newData, Topic topic) {
        if(topic != null) {
            mHeaderView.setTopic(topic);
        }
        else {
            mListView.removeHeaderView(mHeaderView);
			mHeaderView.setVisibility(View.GONE);
            mHeaderView.release();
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
		StatReporter.report(220, 2201);

		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/search"));
		i.putExtra("tab", getSearchTab());
		startActivity(i);
	}

	private DialogInterface.OnClickListener selectionClickListener = new SelectionListener(this);
	final void showSelectionDialog()
	{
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
				mPluginItem = (PluginItem)msg.obj;
				break;
		}
	}

}
