/*
 * A ListView for image results that shows a footer view and asks a listener for more data.
 * setImageAdapter hands the footer and the listener to the adapter. loadMore, guarded by the
 * footer's status, marks the footer as loading and then calls the listener.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.activity.adapter.ImageListAdapter;

import java.util.ArrayList;

public class ImageListView extends ListView {
    private static final String TAG = "ImageListView";
    private Handler handler = new Handler();
    private AbsListView.OnScrollListener scrollListener = new ImageListScrollListener(this);
    private View.OnClickListener footerClickListener = new FooterClickListener(this);
    ImageSelectListener loadMoreListener;
    private SearchImageFooterView footerView;
    private ImageListAdapter imageAdapter;

    public ImageListView(Context context) {
        super(context);
        this.init();
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        // Removes the dividers and installs the scroll listener and footer click listener, once
        // per view.
        this.setDivider(null);
        this.setDividerHeight(0);
        this.setOnScrollListener(this.scrollListener);
        this.footerView = new SearchImageFooterView(this.getContext());
        this.footerView.setOnClickListener(this.footerClickListener);
    }

    private ArrayList getChildViews() {
        ArrayList views = new ArrayList();

        for(int i = 0; i < this.getChildCount(); ++i) {
            views.add(this.getChildAt(i));
        }

        return views;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        this.onDataChangedInternal();
        DebugLog.logDebug("ImageListView", "handleDataChanged");
    }

    final void onDataChangedInternal() {
    }

    final void loadMore() {
        // Runs only when a listener is set, the adapter reports isLoadingMore and the footer is
        // not already Loading. Setting Loading before the call blocks repeat requests until the
        // footer status changes. setImageAdapter must have run first.
        if(this.loadMoreListener != null && this.imageAdapter.isLoadingMore() && this.footerView.getStatus() != SearchImageFooterView.FooterStatus.Loading) {
            this.footerView.setStatus(SearchImageFooterView.FooterStatus.Loading);
            this.loadMoreListener.onLoadMore();
            DebugLog.logDebug("ImageListView", "do loading more.");
        }

    }

    public void setImageAdapter(ImageListAdapter adapter) {
        this.imageAdapter = adapter;
        // The listener is copied at this moment, so setLoadMoreListener must be called first for
        // the adapter to see it.
        this.imageAdapter.listener = loadMoreListener;
        this.imageAdapter.setFooterView(this.footerView);
        super.setAdapter(adapter);
    }

    public void setLoadMoreListener(ImageSelectListener listener) {
        this.loadMoreListener = listener;
    }
}
