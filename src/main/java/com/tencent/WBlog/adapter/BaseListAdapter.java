/*
 * Provides a generic list adapter with a content row for each element of items, plus a trailing
 * pagination footer row once items is non-empty; subclasses build content rows in
 * createContentView. The footer is the one footerView inflated in the constructor, and it is
 * reskinned and given footerState on each bind. setFooterState only stores the state and
 * invalidates the list, so the footer shows it at its next getView. setItems and addItems ignore a
 * null argument and notify observers only when they change items.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends SkinSupportAdapter {
    protected final String tag = getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int footerState = 0;
    protected PaginationListItem footerView;

    private Context context;

    public BaseListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        items = new ArrayList<T>();
        footerView = (PaginationListItem) inflater.inflate(R.layout.pagination_list_item, null);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        int retType = 0;
        // The last position is the footer and gets type 1; every other row is type 0.
        if (i == getCount() - 1) {
            retType = 1;
        }
        return retType;
    }

    @Override
    public int getCount() {
        int size = items.size();
        if (size == 0) {
            size = 0;
        } else {
            size++;
        }
        return size;
    }

    @Override
    public T getItem(int i) {
        // With 2 items getCount is 3, so index 2 returns null as the footer while 0 and 1 read
        // items; an empty list returns null for every non-negative index.
        return i >= getCount() - 1 ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View retView = null;
        if (getItemViewType(i) == 0) {
            retView = createContentView(view, i);
        } else {
            skinManager.setSkinBackground(footerView, R.drawable.bg_listfooter_selector);
            footerView.setState(footerState);
            retView = footerView;
        }
        return retView;
    }

    protected abstract View createContentView(View view, int i);

    public void setFooterState(int i) {
        footerState = i;
        // The footer view is not updated here; the invalidation makes getView run again, which
        // applies the stored state.
        notifyDataSetInvalidated();
    }

    public int getFooterState() {
        return footerState;
    }

    public void setItems(List<T> items) {
        if (this.items != null && items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts data elements only, excluding the footer row that getCount includes.
     */
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public T getFirstItem() {
        return items != null && items.size() > 0 ? items.get(0) : null;
    }

    public T getLastItem() {
        return items != null && items.size() > 0 ? items.get(items.size() - 1) : null;
    }
}
