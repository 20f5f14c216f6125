/*
 * List mode of the nearby-people screen: it sets currentMode to 1, shows results through
 * SurroundingListAdapter with a pagination footer, and opens a user's profile when a row is
 * tapped. onSurroundingGet handles responses like gallery mode does, replacing or appending items
 * by the mSeqMap tag and updating page, contextData and the footer state. It also tells an
 * optional BlowActivityCallback whether the load succeeded. More pages load either by tapping the
 * footer or by scrolling to the end.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.SurroundingListAdapter;
import com.tencent.WBlog.blow.BlowActivityCallback;
import com.tencent.WBlog.blow.BlowCallbackSetter;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人列表界面
 * 
 */
public class SurroundingUserListActivity extends SurroundingUserBaseActivity implements AdapterView.OnItemClickListener,
        UiEventListener, BlowCallbackSetter
{

    // ---------------------- 线程数据 ---------------------------
    long mCurrentGenderId = 0;

    // ---------------------- UI组件数据 ---------------------------
    private SurroundingListAdapter mAdapter;
    private ListView mListView;
    private BlowActivityCallback blowCB;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currentMode = 1;
    }

    protected int getLayoutRes()
    {
        return R.layout.list_page;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mAdapter.register();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mAdapter.unregister();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping the footer loads more only in footer state 0 or 9. In state 1, set by
        // updateAdapter while a request is pending, and in 61447 (end of results), the tap is
        // ignored.
        if (view instanceof PaginationListItem)
        {
            if (mAdapter.getFooterState() == 0 || mAdapter.getFooterState() == 9)
            {
                loadData(false);
            }
        }
        else
        {
            // Builds a SimpleAccount from the row, with faceUrl from getRemark, nickName from
            // getAccountId and id from getUserName. It then opens the profile with 1, mGps and the
            // item's toGpsInf().
            DistanceUserItem distanceInfo = mAdapter.getItem(position);
            SimpleAccount account = new SimpleAccount();
            account.faceUrl = distanceInfo.getRemark();
            account.nickName = distanceInfo.getAccountId();
            account.id = distanceInfo.getUserName();
            IntentUtils.openUserInfo(this, account, 1,
                    mGps, distanceInfo.toGpsInf());
        }
    }

    protected void initListView()
    {
        mListView = (ListView) findViewById(R.id.list);
        loadingView = findViewById(R.id.fullscreen_loading_indicator);
        loadingView.setVisibility(View.VISIBLE);

        mEmptyView = findViewById(R.id.list_empty);
        mBlankViewSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
        mBlankText = (TextView) findViewById(R.id.txt_blank);
        mRefreshBtn = (Button) findViewById(R.id.blank_refresh);

        mListView.setEmptyView(mEmptyView);
        // beforeSetAdapter writes to mBlankText, so it must come after the view lookups.
        beforeSetAdapter();
        mAdapter = new SurroundingListAdapter(this, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mRefreshBtn.setOnClickListener(new SurroundingUserListRetryClickListener(this));
    }

    @Override
    public void onSurroundingGet(int seq, boolean success, boolean left, List<DistanceUserItem> mTempItemList,
            byte[] data, GpsInf gps)
    {
        if (success)
        {
        	// The blow callback is optional. It hears about success before the items are updated,
        	// and about failure before the error views are shown.
        	if (blowCB != null){
        		blowCB.onGetDataSuccess();
        	}
            // Tag 0 (fresh load) resets page to 1 and replaces the items, while tag 1 appends.
            // With more items left, page then advances, so a fresh load leaves page at 2.
            Integer type = mSeqMap.get(seq);
            if (type.intValue() == 0)
            {
                page = 1;
                if (loadingView.getVisibility() == View.VISIBLE)
                {
                    loadingView.setVisibility(View.GONE);
                }
            }

            if (type.intValue() == 0)
            {
                mAdapter.setItems(mTempItemList);
            }
            else
            {
                mAdapter.appendItems(mTempItemList);
            }

            contextData = data;

            // 61447 marks the end of results, and unlike gallery mode no toast is shown. Any
            // footer state other than 0 stops onScroll, but onItemClick also accepts 9.
            if (!left)
            {
                mAdapter.setFooterState(61447);
            }
            else
            {
                page++;
                mAdapter.setFooterState(0);
            }

            if (mAdapter.getItemCount() == 0)
            {
                // 没有信息的时候 刷新按钮
                mBlankText.setText(mContentNulls[mCurrentGender]);
                showNoMessageTips();
            }

            if (type.intValue() == 0)
            {
                // 滚动到第一行
                mListView.setSelection(0);
            }

        }
        else
        {
        	if (blowCB != null){
        		blowCB.onGetDataFailed();
        	}
            if (loadingView.getVisibility() == View.VISIBLE)
            {
                loadingView.setVisibility(View.GONE);
            }
            // A failed fresh load shows the refresh view; a failed load-more resets the footer to
            // 0 so it can be retried.
            switch (mSeqMap.get(seq))
            {
                case 0:
                    showRefreshInfo();
                    break;
                case 1:
                    mAdapter.setFooterState(0);
                    toast(R.string.toast_load_more_fail);
                    break;
            }
            mAdapter.notifyDataSetChanged();
        }

        // 清空指定的Sequence
        mSeqMap.remove(seq);
    }

    @Override
    public String getPageName()
    {
        return "ListActivityWithoutMessagePage";
    }

    @Override
    public void onDestroy()
    {

        if (mAdapter != null)
        {
            mAdapter.release();
        }

        super.onDestroy();
    }
    
    protected void onListIdle(AbsListView view, int scrollState) {
		super.onListIdle(view, scrollState);
		mAdapter.notifyDataSetChanged();
	}

    protected void updateAdapter()
    {
        mAdapter.setFooterState(1);
    }

    /**
     * Shows items handed over from gallery mode, and found=true moves page from 1 to 2. An empty
     * list switches to the no-message tip.
     */
    protected void updateView(List<DistanceUserItem> mList, boolean found)
    {
        loadingView.setVisibility(View.GONE);
        mHeader.setTitle(mTitels[mCurrentGender], true);
        mAdapter.setItems(mList);
        if (!found)
        {
            mAdapter.setFooterState(61447);
        }
        else
        {
            page++;
            mAdapter.setFooterState(0);
        }

        // 没有数据时显示空提示
        if (mAdapter.getItemCount() == 0)
        {
            showNoMessageTips();
        }
        else
        {
            mAdapter.setItems(mList);
        }
    }

    @Override
    public void setBlowCallback(BlowActivityCallback blowCB)
    {
        // May be null; both result paths in onSurroundingGet check for null before calling it.
        this.blowCB = blowCB;
    }

    @Override
    public void onScroll(AbsListView vview, int firstVisible, int visibleCount, int totalCount)
    {
        // Same auto-load rule as gallery mode: auto-load is on, items are present, the footer
        // state is 0, the last row is visible (firstVisible + visibleCount == totalCount) and the
        // network is connected. The state 1 set by updateAdapter blocks repeat requests until a
        // response arrives.
        if (mApp.getPreferenceStore().isAutoLoadMore() && mAdapter.getItemCount() > 0
                && mAdapter.getFooterState() == 0
                && (firstVisible + visibleCount) == totalCount && NetworkUtils.isNetworkConnected(mContext))
        {
            loadData(false);
        }
    }

    @Override
    protected void needOpenNetWorkError()
    {
        // Shows a toast when items are already listed, and the refresh view otherwise.
        if (mAdapter.getItemCount() > 0)
        {
            toast(R.string.error_by_network);
        }
        else
        {
            showRefreshInfo();
        }

    }
    
    @Override
    protected void putData(Intent intent, String key)
    {
        intent.putParcelableArrayListExtra(key, (ArrayList)mAdapter.getItems());
    }
}
