/*
 * Serves the search screen's history list from local data instead of network pages. Each load
 * reads kept keywords into historyCache and stored history into historyItems, keeps only entries
 * that contain the current query, and drops history entries already in the cache. It then feeds
 * the adapter in this order: the query row (type 0), history (type 1), kept keywords (type 2).
 * refreshData repeats these steps through the adapter's set/add methods after
 * SearchHistorySaveTask saves a keyword.
 */
package com.tencent.WBlog.search;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.SearchHistoryAdapter;
import com.tencent.WBlog.manager.MessageManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDataSource extends SearchDataSource {

    private SearchHistoryListener listener;

    /**
     * Set in the constructor and nulled by release, which runs its body only while this and
     * historyItems are non-null, so a second call does nothing.
     */
    private MessageManager historyManager;

    private SearchHistoryAdapter adapter;

    protected List<String> historyItems = new ArrayList<String>();
    
    /**
     * Null when the message manager has no kept keywords, and needsReload reports true then.
     */
    protected List<String> historyCache;
    
    /**
     * Scratch list that filterByKeyword refills and returns on each call; callers copy from it
     * before the next call.
     */
    private List<String> filteredItems = new ArrayList<String>();

    public SearchHistoryDataSource(Context context, DATA_SOURCE_TYPE type) {
        super(context, type);
        // History has no further pages, unlike the base default.
        pagingState.hasMore = false;

        historyManager = MicroblogAppInterface.getInstance().getMessageManager();

        adapter = new SearchHistoryAdapter(this.context);
        // Runs with the empty initial query, so the list starts with every stored and kept entry
        // and no query row.
        loadHistoryData(0);
    }

    /**
     * 刷新.
     */
    @Override
    public boolean doRefresh(boolean useCache) {
        loadHistoryData(0);
        // canLoadMore is reset only when a listener is attached; the listener is told hasMore
        // true, page size 0 and not a load-more.
        if(listener != null) {
            canLoadMore = true;
            listener.onHistorySearchDataChanged(true, 0, false, getDataSourceType());
        }
        return true;
    }

    @Override
    public boolean doLoadMore() {
        if(!hasResults()) {
            // Since this class's requestPage returns 0, requestId stays 0 and this returns false.
            requestId = requestPage();
            requestModes.put(requestId, 1);
            return requestId != 0;
        }
        return false;
    }

    @Override
    public void setQuery(String query) {
        // Unlike the base, an empty query is accepted, so going from "cat" back to "" counts as a
        // change and clears the list.
        if (query != null && !this.query.equals(query)) {
            clearSearch();
            this.query = query;
            queryChanged = true;
        } else {
            queryChanged = false;
        }
    }

    @Override
    protected int requestPage() {
        return 0;
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public void attach(SearchHistoryListener parent) {
        setListener(parent);
    }

    public void addHistory(String query) {
        // The save runs on the worker, and SearchHistorySaveTask then calls refreshData(0) on the
        // main thread.
        MicroblogAppInterface.getInstance().postToWorker(new SearchHistorySaveTask(this, query));
    }

    /**
     * 加载.
     */
    private List<String> loadHistory() {
        return MicroblogAppInterface.getInstance().getAccountManager2().getSearchHistory();
    }
    
    private void reloadCache() {
        if (historyManager != null && historyManager.getKeptKeywords() != null) {
            if (historyCache == null) {
                historyCache = new ArrayList<String>();
            } else {
                historyCache.clear();
            }
            historyCache.addAll(filterByKeyword(historyManager.getKeptKeywords()));
        } else {
            if (historyCache != null) {
                historyCache.clear();
                historyCache = null;
            }
        }
    }

    private void loadHistoryData(int vkey) {
        reloadCache();
        // Only vkey 0 rebuilds the query row and the history; other values just re-append the kept
        // keywords.
        if (vkey == 0) {
            bindKeywordHistory();
            fetchHistoryList();
        }
        showFilteredHistory();
    }

    final void refreshData(int vkey) {
        reloadCache();
        if (vkey == 0) {
            bindKeywordSearch();
            refreshHistoryList();
        }
        refreshFilteredHistory();
    }

    private void bindKeywordHistory() {
        // An empty query leaves no query row; a nonempty one goes to resetHistory as the only type
        // 0 row.
        if (TextUtils.isEmpty(query)) {
            adapter.clearHistory();
        } else {
            List<SearchHistoryItem> keyword = new ArrayList<SearchHistoryItem>();
            keyword.add(new SearchHistoryItem(query, 0));
            adapter.resetHistory(keyword);
        }
    }

    /**
     * 获取列表.
     */
    private void fetchHistoryList() {
        try {
            if (!historyItems.isEmpty()) {
                historyItems.clear();
            }
            // The list is filtered by query before cached entries are removed; historyItems keeps
            // its own copy because filterByKeyword's list is reused.
            historyItems.addAll(filterByKeyword(loadHistory()));
            filterOutCached(historyItems);
            if (!historyItems.isEmpty()) {
                adapter.appendHistory(toHistoryItems(historyItems, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindKeywordSearch() {
        if (TextUtils.isEmpty(query)) {
            adapter.clearAndRefresh();
        } else {
            List<SearchHistoryItem> keyword = new ArrayList<SearchHistoryItem>();
            keyword.add(new SearchHistoryItem(query, 0));
            adapter.setItems(keyword);
        }
    }

    private void refreshHistoryList() {
        try {
            if (!historyItems.isEmpty()) {
                historyItems.clear();
            }
            historyItems.addAll(filterByKeyword(loadHistory()));
            filterOutCached(historyItems);
            if (!historyItems.isEmpty()) {
                adapter.addItems(toHistoryItems(historyItems, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHistoryEmpty() {
        return historyItems.isEmpty();
    }

    private void showFilteredHistory() {
        if (historyCache != null && !historyCache.isEmpty()) {
            adapter.appendHistory(toHistoryItems(historyCache, 2));
        }
    }
    
    private void refreshFilteredHistory() {
        if (historyCache != null && !historyCache.isEmpty()) {
            adapter.addItems(toHistoryItems(historyCache, 2));
        }
    }
    
    private List<SearchHistoryItem> toHistoryItems(List<String> data, int type) {
        List<SearchHistoryItem> result = new ArrayList<SearchHistoryItem>();
        if (data != null && !data.isEmpty()) {
            for (String item : data) {
                result.add(new SearchHistoryItem(item, type));
            }
        } else {
            // Returns null rather than an empty list for null or empty input; every caller here
            // checks for entries first.
            result = null;
        }
        return result;
    }

    protected void onRelease() {
    }

    public void release() {
        if (historyManager != null && historyItems != null) {
            onRelease();
            clearSearch();
            historyItems.clear();
            historyItems = null;
            if (historyCache != null) {
                historyCache.clear();
                historyCache = null;
            }
            if (adapter != null) {
                adapter.unregisterSkinObserver();
            }
            historyManager = null;
        }
    }

    public SearchHistoryAdapter getAdapter() {
        return adapter;
    }

    public void filterOutCached(List<String> result) {
        // Removes in place each entry that is also in historyCache, and rewrites the list only
        // when something was removed. Example: ["cats", "catnip"] with cache ["catnip"] becomes
        // ["cats"].
        if (result != null && !result.isEmpty() && historyCache != null && !historyCache.isEmpty()) {
            List<String> filtered = new ArrayList<String>();
            boolean changed = false;
            for (String item : result) {
                if (!historyCache.contains(item)) {
                    filtered.add(item);
                } else {
                    changed = true;
                }
            }
            if (changed) {
                result.clear();
                result.addAll(filtered);
            }
        }
    }

    private List<String> filterByKeyword(List<String> result) {
        // With an empty query the input list itself comes back unfiltered. Otherwise the kept
        // items contain the query but are not equal to it: query "cat" over ["cat", "cats", "dog"]
        // keeps ["cats"].
        if (result != null && !result.isEmpty() && !TextUtils.isEmpty(query)) {
            if (!filteredItems.isEmpty()) {
                filteredItems.clear();
            }
            for (String item : result) {
                if (item.contains(query) && !item.equals(query)) {
                    filteredItems.add(item);
                }
            }
            return filteredItems;
        }
        return result;
    }

    public void clickHistoryItem(int position) {
        // getHistoryItem is checked for null before a second call reads its keyword.
        if (adapter != null && listener != null && adapter.getHistoryItem(position) != null) {
            listener.onHistoryItemClick(adapter.getHistoryItem(position).getKeyword(), getDataSourceType());
        }
    }

    @Override
    public void clearSearch() {
        super.clearSearch();
        // The base resets hasMore to true, so history turns it back off and also empties the
        // adapter.
        pagingState.hasMore = false;
        if(adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean needsReload() {
        // Ignores canLoadMore: history reloads when no kept keywords are cached or the query has
        // changed.
        return historyCache == null || queryChanged;
    }
}
