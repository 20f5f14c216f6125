/*
 * Adapts MsgListAdapter for a user-info page. getCount always adds one row for the footer, and
 * getView and setFooterColor pick the footer background from footerColor.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.msglist.MsgListAdapter;

public class UserInfoMsgListAdapter extends MsgListAdapter {
    public UserInfoMsgListAdapter(Context _context) {
        super(_context);
        // Sets footerPadding after the parent constructor has run.
        footerPadding = 2;
    }

    public UserInfoMsgListAdapter(Context _context, boolean showUserInfo) {
        // Runs the single-argument constructor first, then applies the show-user-info flag.
        this(_context);
        setShowUserInfo(showUserInfo);
    }

    @Override
    public int getCount() {
        // The result is always the item count plus one footer row: 0 items give 1 and 5 give 6.
        int itemCount = items.size();
        if(itemCount == 0) {
            itemCount = 1;
        } else {
            itemCount++;
        }
        return itemCount;
    }
    
    @Override
    public void setHasMore(boolean _ishas){
        // Only stores the flag; nothing is redrawn here.
        this.hasMore = _ishas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = super.getView(position, convertView, parent);

        // After the parent builds the view, a PaginationListItem footer gets bg_listfooter_nor
        // while footerColor is 61445.
        if(footerColor == 61445 && returnView instanceof PaginationListItem)
            returnView.setBackgroundResource(R.drawable.bg_listfooter_nor);
        
        return returnView;
    }
    
    @Override
    public void setFooterColor(int _footerColor) {
        // Stores the colour for later getView calls. If the footer view exists, it is updated now,
        // with bg_listfooter_nor for 61445 and bg_listfooter_selector for any other value.
        this.footerColor = _footerColor;
        if(footerView != null) {
            footerView.updateFooter(footerColor, this);
            if(_footerColor != 61445)
                footerView.setBackgroundResource(R.drawable.bg_listfooter_selector);
            else 
                footerView.setBackgroundResource(R.drawable.bg_listfooter_nor);
        }
    }
    
}
