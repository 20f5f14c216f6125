/*
 * Minimal message-list adapter with one extra trailing row and item views that hide location and
 * source.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

public class SimpleMsgListAdapter extends MsgListAdapter{

    /**
     * Passes a null context to the superclass; item views are built from the context handed to
     * obtainItemView.
     */
    protected SimpleMsgListAdapter() {
        super(null);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        return position == getCount()-1 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // One more than the item count, so items must be set before the list asks for a count.
        return items.size()+1;
    }

    @Override
    protected MsgItemView obtainItemView(View convertView, int position, Context context, int msgType) {
        MsgItemView itemView;
        if (convertView != null) {
            itemView =  (MsgItemView) convertView;
        } else {
            itemView = new MsgItemViewNormal(context);
            itemView.setShowLocation(false);
            ((MsgItemViewNormal)itemView).setFromHidden(true);
        }
        return itemView;
    }
}
