/*
 * Base for a search source that sends page requests through the subclass's requestPage and records
 * each returned id with its mode (0 refresh, 1 load-more). A nonzero requestId counts as a request
 * in flight and blocks new ones. onPageResult matches an answer to its id, clears requestId and
 * updates the paging state and the page counter.
 */
package com.tencent.WBlog.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.tencent.WBlog.manager.callback.BaseCallback;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.msglist.LoadMoreListener;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SearchDataSource implements LoadMoreListener {
    protected Context context;
    protected int requestId;
    /**
     * Starts as an empty string rather than null, because setQuery calls this.query.equals.
     */
    protected String query = "";
    protected boolean queryChanged = false;
    protected boolean canLoadMore = true;
    protected ConcurrentHashMap<Integer, Integer> requestModes = new ConcurrentHashMap<Integer, Integer>();
    protected SearchPagingState pagingState = new SearchPagingState(true, 0, true);
    protected int currentPage;
    protected DATA_SOURCE_TYPE type;

    public SearchDataSource(Context context, DATA_SOURCE_TYPE type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public boolean doRefresh(boolean useCache) {
        // hasResults() is true while requestId is nonzero, so no refresh is sent while any request
        // is pending.
        if(!hasResults()) {
            currentPage = 1;
            requestId = requestPage();
            // 0: refresh request
            requestModes.put(requestId, 0);
            // A requestPage result of 0 means no request was sent, and the caller gets false.
            return requestId != 0;
        }
        return false;
    }

    @Override
    public boolean doLoadMore() {
        if(!hasResults()) {
            requestId = requestPage();
            // 1: load-more request
            requestModes.put(requestId, 1);
            return requestId != 0;
        }
        return false;
    }

    protected abstract int requestPage();

    public void clearSearch() {
        query = "";
        pagingState.setState(true, 0, true);
    }

    public void setQuery(String query) {
        // An empty or repeated query keeps the current state and marks the query unchanged; a new
        // query resets paging first.
        if(!TextUtils.isEmpty(query) && !this.query.equals(query)) {
            clearSearch();
            this.query = query;
            queryChanged = true;
        } else {
            queryChanged = false;
        }
    }

    public DATA_SOURCE_TYPE getDataSourceType() {
        return type;
    }

    public enum DATA_SOURCE_TYPE {
        ALL, MINE, FRIENDS, FAMOUS, LOCAL, IMAGE, VIDEO, USER, TOPIC, HISTORY
    }

    public boolean hasResults() {
        return requestId != 0;
    }

    public SearchPagingState getPagingState() {
        return pagingState;
    }

    /**
     * True when loading more is switched off or the last setQuery brought a new query.
     */
    public boolean needsReload() {
        return !canLoadMore || queryChanged;
    }

    /**
     * The list the search page shows for this source.
     */
    public abstract BaseAdapter getAdapter();

    /**
     * Where this source's answers arrive and its callback there; history sets neither.
     */
    protected CallbackRegistry registry;
    protected BaseCallback callback;

    /**
     * The callback is registered only while the search screen is in front.
     */
    public void onSearchStart() {
        if (registry != null) {
            registry.register(callback);
        }
    }

    public void onSearchStop() {
        if (registry != null) {
            registry.unregister(callback);
        }
    }

    public void onSearchDestroy() {
        release();
    }

    public void release() {
        // Unregisters first; clearing requestModes makes any late answer return -1 from
        // onPageResult.
        onSearchStop();
        clearSearch();
        requestModes.clear();
    }

    /**
     * Books an answer: returns its action (0 refresh, 1 load-more), or -1 when seq is not a
     * request of this source. A successful page moves currentPage on to the next one.
     */
    protected int onPageResult(int seq, boolean success, boolean hasMore) {
        Integer action = requestModes.remove(seq);
        if (action == null) {
            return -1;
        }
        // Clearing requestId lets doRefresh and doLoadMore send again. Example: doRefresh got id
        // 42, so onPageResult(42, true, true) returns 0, moves currentPage from 1 to 2 and leaves
        // requestId at 0.
        requestId = 0;
        // The action is stored in the paging state's page field.
        pagingState.setState(success, action, hasMore);
        if (success) {
            currentPage++;
        }
        return action;
    }
}
