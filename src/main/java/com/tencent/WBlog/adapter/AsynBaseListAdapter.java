/*
 * Base for list adapters that hold a typed item list and append one pagination footer row after
 * the items. The list is changed through the replace, set, reset, append, prepend and add-first
 * methods, and each one that changes it calls notifyDataSetChanged. getCount and getItemViewType
 * then expose the items as type 0 rows plus the footer as type 1. getView hands type 0 rows to the
 * subclass's getItemView and returns the same footer instance with its current state. The footer
 * state is set directly, through selectPage, or moved from 0 to 61473 when loading is flagged.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.msglist.PageSelector;

import java.util.ArrayList;
import java.util.List;

public abstract class AsynBaseListAdapter<T>
    extends AbstractAsynImageAdapter
    implements PageSelector {
    
    protected final String logTag = "AsyncBaseListAdapter";
    protected List<T> items;
    private Context context;
    protected LayoutInflater inflater;
    protected PaginationListItem footerView;
    protected int footerState = 0;
    protected boolean footerLoading = false;
    
    public AsynBaseListAdapter(Context context, View view){
        super(context, view);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<T>();
        // The footer is inflated once and returned for the footer position every time; getView
        // ignores convertView for it.
        footerView = (PaginationListItem)inflater.inflate(R.layout.pagination_list_item, null);
    }
    
    /**
     * An empty list clears the items, unlike setItems, which ignores an empty list.
     */
    public void replaceItems(List<T> i){
        items.clear();
        items.addAll(i);
        notifyDataSetChanged();
    }

    public void setItems(List<T> i) {
        // A null or empty list is ignored and the current items stay, so resetItems or
        // replaceItems must be used to clear.
        if(items == null || i == null || i.size() == 0){
            return;
        }
        items.clear();
        items.addAll(i);
        notifyDataSetChanged();
    }
    
    public void resetItems(List<T> i){
        if(items == null || i == null){
            return;
        }
        items.clear();
        if(i.size() != 0){
            items.addAll(i);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<T> i) {
        if(items == null || i == null){
            return;
        }
        items.addAll(i);
        notifyDataSetChanged();
    }
    
    public void prependItems(List<T> i) {
        if(items == null || i == null){
            return;
        }
        // The new items go in front in their given order, e.g. [a, b] prepended to [c] gives [a,
        // b, c].
        items.addAll(0, i);
        notifyDataSetChanged();
    }
    
    public void addFirstItem(T i) {        
        if(items == null || i == null){
            return;
        }
        items.add(0, i);
        notifyDataSetChanged();
    }
    
    public List<T> getItems() {
        return items;
    }
    
    public int getItemCount() {
        // Counts items only; getCount adds the footer row.
        return items != null ? items.size() : 0;
    }
    
    protected abstract View getItemView(View view, int position);
    
    public Context getContext() {
        return context;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // the last position is the pagination footer
    @Override
    public int getItemViewType(int i) {
        int type = 0;
        if (i == getCount() - 1) {
            type = 1;
        }
        return type;
    }
    
    @Override
    public int getCount() {
        // An empty list reports 0 rows, so no footer is shown. Otherwise one row is added for the
        // footer, e.g. 3 items give 4 rows with the footer at position 3, which getItemViewType
        // marks as type 1.
        int size = items.size();
        if (size == 0) {
            size = 0;
        } else {
            size = size + 1;
        }
        return size; 
    }
    
    @Override
    public T getItem(int i) {
        // The footer position and anything beyond it return null, as does any position when the
        // list is empty.
        if(items == null || items.size() == 0 || i >= getCount() - 1){
            return null;
        }else{
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0) {
            return getItemView(convertView, position);
        }else{
            footerView.setBackgroundResource(R.drawable.bg_listfooter_selector);
            
            // switch an unset footer state to loading once loading was requested
            if (footerState == 0) {
                if (footerLoading) {
                    footerState = 61473;
                }
            }            
            footerView.setState(footerState);
            return footerView;
        }
    }
    
    public void setFooterState(int state) {
        // Pushes the state to the footer at once, unlike setFooterLoading.
        this.footerState = state;
        if (footerView != null) {
            footerView.setState(this.footerState);
        }
    }
    
    public int getFooterState() {
        return footerState;
    }
    
    @Override
    public void selectPage(int page){
        setFooterState(page);
    }
    
    public void setFooterLoading(boolean loading) {
        footerLoading = loading;
        
        if ((footerView != null)) {
            // The change from state 0 happens only while footerView exists. postInvalidate only
            // redraws the footer, so the new state reaches it through setState on the next
            // getView.
            if ((footerState == 0) 
                    && footerLoading) {
                footerState = 61473;
            }

            footerView.postInvalidate();
        }
    }
}
