/*
 * Message-list adapter for search results that shows a single no-messages row when the list is
 * empty and can be told to hide results.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class SearchResultMsgListAdapter extends MsgListAdapter {
    private boolean showResults = true;
    private Context context;

    public SearchResultMsgListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // With showResults false the count is the item count plus one, or 1 when items is null.
        // With it true the superclass decides.
        return showResults ? super.getCount() : items == null ? 1 : items.size()+1;
        
    }
    
    public void setShowResults(boolean show) {
        showResults = show;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty or null list always yields a freshly inflated empty view with the no-messages
        // text and the icon hidden. position and convertView are ignored in that case.
        if (items == null || items.size() == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.list_empty_view, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.icon_blank);
            TextView textView = (TextView) view.findViewById(R.id.txt_blank);
            textView.setText(context.getResources().getString(R.string.search_no_msg));
            imageView.setVisibility(View.GONE);
            return view;
        }
        else {
            return super.getView(position, convertView, parent);
        }
    }

}
