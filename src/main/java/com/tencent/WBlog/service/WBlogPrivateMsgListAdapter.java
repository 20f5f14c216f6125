/*
 * Backs an Android list of private messages. The row count and each item are read from the
 * my-messages manager under the PRIVATEMSG list type, and the base adapter builds and fills each
 * row. This class chooses the layout for each row type and, on rows of type ME, swaps the shown id
 * for the message's nick_old and shows a "send to" label.
 */
package com.tencent.WBlog.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogMyMsgManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogPrivateMsgListAdapter extends WBlogBaseListAdapter {
	public WBlogPrivateMsgListAdapter(Context context, WBlogMyMsgManager myMsgsManager, WBlogAvatarManager vatarManager) {
		super(context, myMsgsManager, vatarManager);
	}

	/**
	 * On ME rows, the id text set by the base class is overwritten with nick_old, and the SendTo
	 * view, which only the ME layout is expected to hold, is shown. Other row types pass through
	 * unchanged.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		WeiboMsg msg = (WeiboMsg)getItem(position);
		// The base class may return no view, so the type-specific changes are skipped in that
		// case.
		if (v != null) {
        	MsgType type = getItemViewType(msg);
        	if (MsgType.ME == type) {
        		ItemViewHolder holder = (ItemViewHolder)v.getTag();
				holder.id.setText(msg.nick_old);
        		TextView sendTo = (TextView)v.findViewById(R.id.SendTo);
        		sendTo.setText(R.string.str_sendTo);
        		sendTo.setVisibility(View.VISIBLE);
        	}
		}

		return v;					
    }
 
	/**
	 * Each of the three listed types gets its own layout. A type not handled by the switch leaves
	 * v null, and that null is returned to the caller.
	 */
	protected View createConvertView(MsgType type) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View v = null;
        
		switch (type) {
		case OTHER:
			v = mInflater.inflate(R.layout.wblogitem_new, null);
			break;
		case ME:
			v = mInflater.inflate(R.layout.wblogitem_new_me, null);
			break;
		case GAP:
			v =  mInflater.inflate(R.layout.gaploading, null);	     
			break;
		}
        return v;
    }

	public int getCount() {
		return mWBlogMyMsgManager.getCount(ListType.PRIVATEMSG);
	}

	public Object getItem(int position) {
		return mWBlogMyMsgManager.getItem(position, ListType.PRIVATEMSG);
	}
}
