/*
 * Shows interactive records in a grid on top of InteractiveRecordBaseActivity, which sends the
 * requests and tags each seq as refresh (0) or load-more (1). onInteractiveRecordsGet reads that
 * tag. A successful refresh clears the data and hides the spinner, and new records are appended,
 * with the last one becoming the paging cursor. A failure shows the retry panel or a toast. More
 * data is requested from scroll-state changes when the last cell is visible and the stored
 * response has haseMore == 1.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.InteractiveGalleryAdapter;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.InteractiveRecord;

import java.util.List;

public class InteractiveGalleryActivity extends InteractiveRecordBaseActivity {
    private InteractiveGalleryAdapter mAdapter;
    private GridView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the base onCreate has already read the mode from preferences, set the
        // header text from it and started loading, so it only changes the field afterwards.
        this.currentMode = 0;
    }

    @Override
    protected void onInteractiveRecordsGet(int seq, boolean isSuccess, GetInteractiveRecordResponse response) {
        if (isSuccess) {
            // This is the tag loadData stored for this seq: 0 clears mData before appending, 1
            // appends to what is already there.
            Integer postOrRefrash = this.mSeqMap.get(Integer.valueOf(seq));
            if (postOrRefrash.intValue() == 0) {
                this.mData.clear();
                // The full-screen spinner only ends on a
                // refresh reply.
                if (this.loadingView.getVisibility() == View.VISIBLE) {
                    this.loadingView.setVisibility(View.GONE);
                }
            }
            List<InteractiveRecord> list = response.recordList;
            if (!list.isEmpty()) {
                this.mData.addAll(list);
                // The last record after appending becomes the cursor for the next loadData. For
                // example, if a refresh returns 10 records, mData.get(9) supplies mLastRecordTime
                // and mLastRecordId.
                InteractiveRecord record = this.mData.get(this.mData.size() - 1);
                this.mLastRecordTime = record.recordTime;
                this.mLastRecordId = record.msgId;
            }
            // A list that is still empty after this reply, including a refresh that returned no
            // records, switches the blank panel to the no-message child.
            if (this.mData == null || this.mData.size() == 0) {
                showNoMessageTips();
            } else {
                this.mAdapter.notifyDataSetChanged();
            }
            // Only a refresh reply scrolls the grid back to the first cell; load-more keeps the
            // current position.
            if (postOrRefrash.intValue() == 0) {
                this.mListView.setSelection(0);
            }
        } else {
            if (this.loadingView.getVisibility() == View.VISIBLE) {
                this.loadingView.setVisibility(View.GONE);
            }
            // On failure, a refresh shows the retry child of the blank panel and a load-more shows
            // a toast; any other tag does neither.
            switch (this.mSeqMap.get(Integer.valueOf(seq)).intValue()) {
                case 0:
                    showRefreshInfo();
                    break;
                case 1:
                    toast(R.string.toast_load_more_fail);
                    break;
            }
            this.mAdapter.notifyDataSetChanged();
        }
        // The header button disabled in initHeader is re-enabled on every reply, and the seq is
        // removed so each request is handled once.
        this.mHeader.getRightButton().setEnabled(true);
        this.mSeqMap.remove(Integer.valueOf(seq));
    }

    @Override
    protected void updateView() {
        this.loadingView.setVisibility(View.GONE);
        // A null mUserList means no response was restored from the intent, so the full-screen
        // spinner is shown and a refresh is requested.
        if (this.mUserList == null) {
            this.loadingView.setVisibility(View.VISIBLE);
            loadData(true);
        } else {
            this.mAdapter.notifyDataSetChanged();
        }
        this.mHeader.getRightButton().setEnabled(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.interactive_gallery;
    }

    @Override
    protected void initListView() {
        this.mListView = (GridView) findViewById(R.id.list);
        this.loadingView = findViewById(R.id.fullscreen_loading_indicator);
        this.loadingView.setVisibility(View.VISIBLE);
        this.mEmptyView = findViewById(R.id.list_empty);
        this.mBlankViewSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
        this.mBlankText = (TextView) findViewById(R.id.txt_blank);
        this.mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
        this.mListView.setEmptyView(this.mEmptyView);
        // beforeSetAdapter sets text on mBlankText, so it must run after mBlankText is found
        // above.
        beforeSetAdapter();
        this.mAdapter = new InteractiveGalleryAdapter(this, this.mData, this.mListView);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(new InteractiveGalleryItemClickListener(this));
        this.mListView.setOnScrollListener(this);
        this.mRefreshBtn.setOnClickListener(new InteractiveGalleryRetryClickListener(this));
    }

    @Override
    protected void updateAdapter() {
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading more needs a preloaded
        // response with haseMore == 1 and the last data item visible. When that response says
        // there is no more, the base scroll handling is skipped as well.
        if (this.mUserList == null || this.mUserList.haseMore == 1) {
            // Only touch-scroll and fling states count; the idle state never triggers a load here.
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && this.mListView != null && this.mData != null) {
                // For example, with 20 records a last visible position of 19 requests more, but
                // only when a stored response exists and says haseMore == 1.
                if (this.mListView.getLastVisiblePosition() == this.mData.size() - 1 && this.mUserList != null && this.mUserList.haseMore == 1) {
                    loadData(false);
                }
            }
            super.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onListIdle(AbsListView view, int pos) {
        super.onListIdle(view, pos);
        // Redraws the cells once scrolling settles, after the base idle handling has run.
        this.mAdapter.notifyDataSetChanged();
    }
}
