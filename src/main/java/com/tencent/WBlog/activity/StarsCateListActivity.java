/*
 * Shows a list of celebrity categories, filled first from a cache in shared preferences and then
 * replaced by the reply to a native category query. onCreate registers the relation callback,
 * issues the query and shows the cached names. When OnQueryCelebType reports success,
 * updateCateList rebuilds the parallel id and name lists, writes them back to the cache and
 * installs a new adapter. Tapping a row opens a view intent built from that row's id and name, and
 * onDestroy unregisters the callback.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.adapter.CategoryListAdapter;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StarsCateListActivity extends WBlogBaseActivity
{
	private static final String TAG = TopicListActivity.class.getSimpleName();
	private ListView mListView;
	private TextView noMsgTextView;
	private CategoryListAdapter mAdapter;
	private boolean isRefresh;
	private SharedPreferences mPref = null;
	/**
	 * Kept parallel to mListCateName: index i in both lists describes the same category and the
	 * same list row, which the click handler and saveStarsCateToSP both rely on.
	 */
	private List<Integer>	mListCateId = new ArrayList<Integer>();
	List<String> mListCateName = new ArrayList<String>();

	public StarsCateListActivity()
	{
		super(true);
	}
	
	/**
	 * Back To The Top
	 */
	private void backToTop()
	{
		if (mAdapter == null || mAdapter.getCount() == 0)
		{
			return;
		}
		mListView.setSelection(0);
	}

	/**
	 * Restores the cached categories, stored as "&|^id&|^name" pairs.
	 */
	private void getStarsCateFromSP()
	{
		String sparatedInfo = mPref.getString("stars_category", null);
		if (sparatedInfo == null)
			return;
		// A stored value such as "&|^5&|^Sports&|^7&|^Music" splits into five elements, and the
		// one before the first delimiter carries no pair, so reading starts at index 1.
		String[] strSeg = sparatedInfo.split("&\\|\\^");	
		for (int i = 1, count = strSeg.length; i < count; )
		{
	    	// Each pass consumes two elements, the id and then the name, so i advances by two per
	    	// category.
	    	int j = i++;
	    	mListCateId.add(Integer.parseInt(strSeg[j]));
	    	mListCateName.add(strSeg[i++]);
	    }		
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
				Intent intent = new Intent(StarsCateListActivity.this,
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
		header.setTitle(getString(R.string.explorer_vip));
		header.setRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WBlogDraftUtilities.startOriginalDraft(StarsCateListActivity.this, null);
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
			// The position indexes mListCateId because ids and adapter names share order; id 5
			// with the name "Pop Music" gives "...vip?id=5&cate=Pop%20Music".
			String name = String.format("weibo://qq.com/vip?id=%d&cate=%s",
					mListCateId.get(position), Uri.encode(mAdapter.getItem(position)));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
			startActivity(intent);
		}
	};

	private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
	{

		@Override
		public void OnQueryCelebType(boolean success, Bundle[] result)
		{
			if (!success)
			{
				DebugLog.logWarn(TAG, "OnQueryHotTopic: Not Success");
				return;
			}
			updateCateList(result);
		}
		
	};

	/**
	 * Replaces both lists wholesale with the reply, so categories missing from the reply disappear
	 * from the screen and from the cache.
	 */
	private void updateCateList(Bundle[] result)
	{
        mListCateName.clear();
        mListCateId.clear();
        
        // category id 2 is skipped
        for (int i = 0, count = result.length; i < count; ++i)
		{
            long id = result[i].getLong("dwCTID");
            // Category id 2 is dropped from both lists, so list positions no longer line up with
            // indexes in result.
            if (id != 2)
            {
            	mListCateName.add(result[i].getString("szCTN"));
            	// The long id is narrowed to int to fit mListCateId.
            	mListCateId.add((int)id);
            }
		}
        
        // Caching happens after filtering, so the next start shows the same filtered list before
        // the query answers.
        saveStarsCateToSP();

        // update lists..
		mAdapter = new CategoryListAdapter(this, mListCateName);
		mListView.setAdapter(mAdapter);
	}
	
	private void saveStarsCateToSP() {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Walks the names with an iterator and reads the id at the same index i, writing the
		// "&|^id&|^name" layout that getStarsCateFromSP splits apart.
		for(Iterator<String> it = mListCateName.iterator(); it.hasNext();i++) {
			sb.append("&|^");
			sb.append(mListCateId.get(i));
			sb.append("&|^");
			sb.append(it.next());
		}
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString("stars_category", sb.toString());
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Register Callback
        mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);

		super.setContentView(R.layout.list_page);
		initHeaderPart();
		initBottomButtons();
		initListFooter();
		initListView();
	
		// mPref must be assigned before the cache is read below and before any reply reaches
		// saveStarsCateToSP.
		mPref = getSharedPreferences("app_ud_data", Context.MODE_PRIVATE);
		WBlogJniManager.QueryCelebType();
		// show cached lists until the query returns
		getStarsCateFromSP();
		// This adapter shows only the cached names; updateCateList swaps in a new one when the
		// query succeeds.
		mAdapter = new CategoryListAdapter(this, mListCateName);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy()
	{
        mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
