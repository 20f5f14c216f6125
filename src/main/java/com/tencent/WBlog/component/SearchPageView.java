/*
 * A search page holding two alternative result views inflated from one layout: a MessagePage list
 * inside a container, and an AlbumWaterFlow gallery wrapped in a RefreshableView for
 * pull-to-refresh. setDataSource with a tab picks which view is visible: image results that are
 * not history go to the gallery, and everything else goes to the list. Results come back through
 * onMessageResult and onWaterFlowResult, which take action 0 for a refresh and 1 for loading more.
 * They end refreshes and update footer state. Both views get a blank header 44.6 dp tall, so
 * results start below that space.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.DataChangeListener;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.search.SearchDataSourceTable;
import com.tencent.WBlog.search.SearchPagingState;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.List;

/**
 * 搜索页视图
 * @see com.tencent.WBlog.msglist.MessagePage
 * @see com.tencent.WBlog.component.AlbumWaterFlow
 */
public class SearchPageView extends LinearLayout {
    private LinearLayout listContainer;
    private MessagePage messagePage;
    private Context context;

    /**
     * True until setDataSource decides otherwise; reload uses it to choose which view to update.
     */
    private boolean showMessageList;
    private RefreshableView refreshableView;
    AlbumWaterFlow waterFlow;
    private AdapterView.OnItemClickListener itemClickListener;
    FlingListener pageDataSource;
    SearchDataSource searchSource;

    public SearchPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showMessageList = true;
        this.context = context;
        setupViews();
    }

    public SearchPageView(Context context) {
        super(context);
        showMessageList = true;
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_page_view, this, true);
        setupMessagePage();
        setupWaterFlow();
    }

    private void setupMessagePage() {
        listContainer = (LinearLayout) findViewById(R.id.listview);
        messagePage = (MessagePage) findViewById(R.id.message_page);
        messagePage.setShowToastText(true);
        // The hosting context may implement these listener interfaces; instanceof checks let any
        // other context simply skip them.
        if (context instanceof ListScrollListener) {
            messagePage.setScrollListener((ListScrollListener) context);
        }
        if (context instanceof DataChangeListener) {
            messagePage.setBackTopCallback((DataChangeListener) context);
        }
        messagePage.setEmptyText(R.string.no_result);
        View listHeaderTabView = new View(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, ViewUtils.dipToPixels(44.6f));
        listHeaderTabView.setLayoutParams(layoutParams);
        messagePage.addHeaderViewWithPadding(listHeaderTabView);
    }

    public void onDataLoaded(boolean isSuccess, int key, SearchDataSource dataSource) {
    }

    private void setupWaterFlow() {
        waterFlow = (AlbumWaterFlow) findViewById(R.id.gallery_page);
        waterFlow.initView(context);
        waterFlow.relayoutColumns();
        // Padding of 3 dp left, 4 dp top, 3 dp right and 0 bottom, converted to pixels.
        waterFlow.setContainerPadding((int) ViewUtils.dipToPx(3.0F), (int) ViewUtils
                .dipToPx(4.0F),
                (int) ViewUtils.dipToPx(3.0F), 0);
        refreshableView = (RefreshableView) findViewById(R.id.galleryview);
        // A completed gallery pull is handed to SearchRefreshListener.
        refreshableView.setRefreshListener(new SearchRefreshListener(this));
        View listHeaderTabView = new View(getContext());
        waterFlow.setHeaderView(listHeaderTabView);
        waterFlow.setEmptyText(context.getResources().getString(R.string.no_result));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT, ViewUtils.dipToPixels(44.6f));
        listHeaderTabView.setLayoutParams(layoutParams);
        // Gives the pull header the same 44.6 dp offset as the blank header views.
        refreshableView.setHeaderStatus(ViewUtils.dipToPixels(44.6f));
    }

    public boolean isAtTop() {
        if (refreshableView.getVisibility() == View.VISIBLE) {
            // The gallery is checked first; when neither view is visible the page counts as at the
            // top.
            return waterFlow.getScrollY() == 0;
        } else if (listContainer.getVisibility() == View.VISIBLE) {
            return messagePage.isListAtEnd();
        }
        return true;
    }
    
    public void reload() {
        if (showMessageList) {
            messagePage.updateEmptyState();
        } else {
            waterFlow.onReset();
            waterFlow.isFloatAtBottom();
        }
    }

    public void onWaterFlowResult(boolean isSuccess, int key, boolean hasMore, List<MsgItem> msgItems)
    {
        switch(key)
        {
        case 0:
        	// For a refresh the pull header is always hidden, even on failure. For loading more it
        	// is hidden only on success.
        	refreshableView.completeRefresh();
        	if(isSuccess)
        	{
        		waterFlow.onReset();
        		// A refresh replaces the gallery items; action 1 appends to them.
        		waterFlow.replaceItems(msgItems);
                // The footer state follows hasMore: 1 when more results exist, otherwise 0. A
                // failed refresh sets 5 instead.
                waterFlow.setFooterState(hasMore ? 1 : 0);
        	}
        	else
        	{
        		waterFlow.setFooterState(5);
        	}
            break;
        case 1:
        	if(isSuccess)
        	{
            	refreshableView.completeRefresh();
        		waterFlow.addNewItems(msgItems);
                waterFlow.setFooterState(hasMore ? 1 : 0);
        	}
        	else
        	{
        		waterFlow.setFooterState(1);
        	}
            break;
        default:
            break;
        }    	
    }
    
    public void onMessageResult(boolean success, int action, boolean hasMore) {
        switch (action) {
        case 0:
            if (success) {
                messagePage.finishRefresh(hasMore, success);
            } else {
                // A failed refresh reports no more data and no success, whatever hasMore says.
                messagePage.finishRefresh(false, false);
            }
            break;
        case 1:
            if (success) {
                messagePage.finishLoadMore(hasMore);
            } else {
                messagePage.finishWithStatus(16);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Replays the source's stored paging state: enabled becomes the success flag and page becomes
     * the action. Page 0 finishes a refresh, page 1 finishes a load, and any other value does
     * nothing. A null source or state is ignored.
     */
    public void bindDataSource(SearchDataSource searchDatasource) {
        if (searchDatasource != null) {
            SearchPagingState searchState = searchDatasource.getPagingState();
            if (searchState != null) {
                onMessageResult(searchState.enabled, searchState.page, searchState.hasMore);
            }
        }
    }

    public MessagePage getMessagePage() {
        return messagePage;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so the previous one stays in place.
        if (listener != null) {
            itemClickListener = listener;
            messagePage.setItemClickListener(listener);
        }
    }

    public void setDataSource(FlingListener dataSource) {
        if (dataSource != null) {
            pageDataSource = dataSource;
            // The same FlingListener serves as the list's refresh callback and the gallery's
            // gesture listener.
            messagePage.setRefreshCallback(dataSource);
            waterFlow.setGestureListener(pageDataSource);
        }
    }

    public void applyTheme(SkinManager skinMgr) {
        if (refreshableView != null) {
            skinMgr.findSkinView(refreshableView, "GalleryActivity");
            waterFlow.setColumnBackground(skinMgr.getSkinResourceId(R.color.main_bg_color));
        }
    }

    public void setMessageRefreshable(boolean messageRefreshable) {
        if (messagePage != null) {
            messagePage.setBackToTopEnabled(messageRefreshable);
        }
    }

    /**
     * Binds the page to a search source: image results show in the water flow, everything else
     * (history too) in the message list, through the source's adapter.
     */
    public void setDataSource(boolean isHistory, int tab, SearchDataSource searchDataSource) {
        searchSource = searchDataSource;
        // For example, a non-history search on the IMAGE tab shows the gallery; any other tab, or
        // history, shows the list.
        showMessageList = isHistory || tab != SearchDataSourceTable.TAB_TYPE.IMAGE.ordinal();
        listContainer.setVisibility(showMessageList ? View.VISIBLE : View.GONE);
        refreshableView.setVisibility(showMessageList ? View.GONE : View.VISIBLE);
        // The adapter and fail listener are always set on the message list, even when the gallery
        // is the one shown.
        messagePage.setAdapter(searchDataSource.getAdapter());
        messagePage.setFailListListener(new SearchPageLoader(searchDataSource));
        setOnItemClickListener(new SearchItemClickListener(this));
        bindDataSource(searchDataSource);
    }

    public void refresh() {
        if (searchSource != null) {
            searchSource.doRefresh(false);
        }
    }

    /**
     * Pull-to-refresh is on only while search results show; history has nothing to fetch.
     */
    public void setSearching(boolean searching) {
        messagePage.setPullEnabled(searching);
    }

    public void setCallback(ListScrollListener listener) {
        messagePage.setScrollListener(listener);
    }
}
