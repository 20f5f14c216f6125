/*
 * Shows interactive records as a list that ends in a footer item whose state the adapter keeps.
 * Replies are appended through the adapter, the cursor is taken from the adapter's last record,
 * and the footer is set from haseMore. More records are requested by tapping the footer or, when
 * the preference is on, by scrolling to the end, and only in allowed footer states. Tapping a
 * record opens its sharer's profile.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.InteractiveListAdapter;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.InteractiveRecord;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class InteractiveListActivity extends InteractiveRecordBaseActivity implements AdapterView.OnItemClickListener, UiEventListener {
    private InteractiveListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the base onCreate has already used the preference mode for the header,
        // so it only changes the field afterwards.
        this.currentMode = 1;
    }

    @Override
    protected void onListIdle(AbsListView view, int pos) {
        super.onListIdle(view, pos);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.interactive_list;
    }

    @Override
    protected void initListView() {
        this.mListView = (ListView) findViewById(R.id.list);
        this.loadingView = findViewById(R.id.fullscreen_loading_indicator);
        this.loadingView.setVisibility(View.VISIBLE);
        this.mEmptyView = findViewById(R.id.list_empty);
        this.mBlankViewSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
        this.mBlankText = (TextView) findViewById(R.id.txt_blank);
        this.mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
        this.mListView.setEmptyView(this.mEmptyView);
        beforeSetAdapter();
        this.mAdapter = new InteractiveListAdapter(this, this.mData, this.mListView);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnScrollListener(this);
        this.mRefreshBtn.setOnClickListener(new InteractiveListRetryClickListener(this));
    }

    @Override
    protected void updateAdapter() {
        // loadData(false) calls this before it records the seq; footer state 1 blocks further
        // requests, because onScroll needs 0 and a footer tap needs 0 or 9.
        this.mAdapter.setFooterState(1);
    }

    @Override
    protected void onInteractiveRecordsGet(int seq, boolean isSuccess, GetInteractiveRecordResponse response) {
        if (isSuccess) {
            Integer postOrRefrash = this.mSeqMap.get(Integer.valueOf(seq));
            if (postOrRefrash.intValue() == 0) {
                this.mData.clear();
                if (this.loadingView.getVisibility() == View.VISIBLE) {
                    this.loadingView.setVisibility(View.GONE);
                }
            }
            List<InteractiveRecord> list = response.recordList;
            if (!list.isEmpty()) {
                // getLastRecord can return null, in which case the previous cursor is kept.
                this.mAdapter.appendItems(list);
                InteractiveRecord record = this.mAdapter.getLastRecord();
                if (record != null) {
                    this.mLastRecordTime = record.recordTime;
                    this.mLastRecordId = record.msgId;
                }
            }
            // A reply with haseMore other than 1 puts the footer in state 61461; otherwise it
            // returns to 0 so more can be requested.
            if (response.haseMore != 1) {
                this.mAdapter.setFooterState(61461);
            } else {
                this.mAdapter.setFooterState(0);
            }
            // An empty adapter after this reply shows the no-message child of the blank panel.
            if (this.mAdapter.getItemCount() == 0) {
                showNoMessageTips();
            }
            if (postOrRefrash.intValue() == 0) {
                this.mListView.setSelection(0);
            }
        } else {
            if (this.loadingView.getVisibility() == View.VISIBLE) {
                this.loadingView.setVisibility(View.GONE);
            }
            switch (this.mSeqMap.get(Integer.valueOf(seq)).intValue()) {
                case 0:
                    showRefreshInfo();
                    break;
                case 1:
                    // A failed load-more puts the footer back to 0 so a tap or a scroll can retry.
                    this.mAdapter.setFooterState(0);
                    toast(R.string.toast_load_more_fail);
                    break;
            }
            this.mAdapter.notifyDataSetChanged();
        }
        this.mHeader.getRightButton().setEnabled(true);
        this.mSeqMap.remove(Integer.valueOf(seq));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (view instanceof PaginationListItem) {
            // A tap on the footer asks for more only in footer states 0 or 9, never while state 1
            // from updateAdapter is in effect.
            if (this.mAdapter.getFooterState() == 0 || this.mAdapter.getFooterState() == 9) {
                loadData(false);
            }
        } else if (position <= this.mData.size() - 1) {
            SimpleAccount newAccount = this.mAdapter.getItem(position).sharerAcctInfo;
            if (newAccount != null && (newAccount instanceof SimpleAccount)) {
                IntentUtils.openUserInfo(this, newAccount, 1);
            }
        }
    }

    @Override
    public String getPageName() {
        return "ListActivityWithoutMessagePage";
    }

    @Override
    protected void updateView() {
        this.loadingView.setVisibility(View.GONE);
        // When a response was restored, the footer comes from its haseMore, using 61447 for no
        // more and 0 otherwise; without one, the spinner is shown and a refresh is requested.
        if (this.mUserList != null) {
            if (this.mUserList.haseMore != 1) {
                this.mAdapter.setFooterState(61447);
            } else {
                this.mAdapter.setFooterState(0);
            }
            if (this.mData == null || this.mData.size() == 0) {
                showNoMessageTips();
            } else {
                this.mAdapter.notifyDataSetChanged();
            }
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
            loadData(true);
        }
        this.mHeader.getRightButton().setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mAdapter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mAdapter.unregister();
    }

    @Override
    public void onDestroy() {
        if (this.mAdapter != null) {
            this.mAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Auto-load needs the preference on, at least one record, footer state 0, the last item
        // visible and a network connection. For example, firstVisibleItem 5 plus visibleItemCount
        // 10 equal to totalItemCount 15 loads more, and updateAdapter then sets the footer to 1,
        // so later scroll events do not request again until a reply resets it.
        if (this.mApp != null && this.mApp.getPreferenceStore().isAutoLoadMore() && this.mData != null && this.mAdapter != null && this.mData.size() > 0 && this.mAdapter.getFooterState() == 0 && firstVisibleItem + visibleItemCount == totalItemCount && NetworkUtils.isNetworkConnected(this.mContext)) {
            loadData(false);
        }
    }
}
