/*
 * Lists hot topics, each shown wrapped in '#', and opens a broadcasts view for the tapped topic.
 * The names come from the application's topic manager, not from the callback's arguments: onResume
 * reads them right away, and each successful OnQueryHotTopic reads them again and installs a fresh
 * adapter. The topic callback is registered in onResume and unregistered in onPause, so updates
 * arrive only while the screen is in the foreground.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.CategoryListAdapter;
import com.tencent.WBlog.manager.WBlogTopicManager;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends WBlogBaseActivity
{
	private static final String TAG = TopicListActivity.class.getSimpleName();
	private ListView mListView;
	private CategoryListAdapter mAdapter;

	public TopicListActivity()
	{
		super(true);
	}
	
	/**
	 * Back To The Top
	 */
	private void backToTop()
	{
		// Called from a title tap; with no adapter or no rows there is nothing to scroll.
		if (mAdapter == null || mAdapter.getCount() == 0)
		{
			return;
		}
		mListView.setSelection(0);
	}


	// -- init bottom part --
	private void initBottomButtons()
	{
		ImageView btnReturn = (ImageView) findViewById(R.id.iv_back);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		ImageView btnHome = (ImageView) findViewById(R.id.iv_home);
		btnHome.setVisibility(View.VISIBLE);
		btnHome.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WBlogTab.getWBlogTab().getTabHost()
				        .setCurrentTab(WBlogTab.TabType.HOME.value());
				Intent intent = new Intent(TopicListActivity.this,
				        WBlogTab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化标题栏部分
	 */
	private void initHeaderPart()
	{
		header.setTitle(getString(R.string.explorer_hottopic));
		header.setRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WBlogDraftUtilities.startOriginalDraft(TopicListActivity.this, null);
			}
		});
		header.setTitleClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backToTop();
			}
		}, true);
	}

	private void initListFooter()
	{
	}

	private void initListView()
	{
		mListView = (ListView) this.findViewById(R.id.list);
		mListView.setOnItemClickListener(mItemClickListener);
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		        long id)
		{
			// strip the surrounding '#' characters
			String title = mAdapter.getItem(position);
			// Items are built as "#name#" in updateHotTopicList, so dropping the first and last
			// character gives the bare name, "#news#" becoming "news", which is then URI-encoded
			// into the query parameter.
			String name = "weibo://qq.com/broadcasts?fromTopic=" + Uri.encode(title.substring(1, title.length() - 1));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
			startActivity(intent);
		}
	};

	private ITopicCallback mTopicCallback = new ITopicCallback.Stub()
	{
		@Override
		public void OnQueryHotTopic(boolean success, long dwsn, byte endFlag, Bundle[] result)
		{
			if (!success)
			{
				DebugLog.logWarn(TAG, "OnQueryHotTopic: Not Success");
				return;
			}
			// The result array and sequence values are not read; the list is rebuilt from the hot
			// spots the topic manager already holds.
			updateHotTopicList();
		}
	};

	private void updateHotTopicList()
	{
		List<WBlogTopicManager.HotSpot> list = ((WBlogApp) getApplicationContext())
		        .getWBlogTopicManager().getHotSpots();
		// Capacity is sized to the hot spot count because each spot yields exactly one row.
		List<String> topicNames = new ArrayList<String>(list.size());
		for (WBlogTopicManager.HotSpot spot : list)
		{
			topicNames.add("#"+spot.getName()+"#");
		}
		// A new adapter is created on every refresh, and mAdapter is what both the click handler
		// and backToTop read.
		mAdapter = new CategoryListAdapter(this, topicNames);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.list_page);
		initHeaderPart();
		initBottomButtons();
		initListFooter();
		initListView();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Paired with the registration in onResume, so the callback is never left registered while
		// the screen is paused.
		mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Fills the list from the manager's current data before registering, so rows appear even
		// if no new reply arrives.
		updateHotTopicList();
        mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
	}
}
