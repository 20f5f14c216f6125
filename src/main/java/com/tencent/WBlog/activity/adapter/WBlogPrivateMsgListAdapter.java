/*
 * Supplies rows for the private-message list: item data and count come from the message manager's
 * PRIVATEMSG list, while the base adapter builds and fills rows and calls createConvertView for
 * each message type. Rows for messages of type ME are then changed to show the nick_old name and a
 * send-to label.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogPrivateMsgListAdapter extends WBlogBaseListAdapter{

	public WBlogPrivateMsgListAdapter(Context context, WBlogMyMsgManager myMsgManager,WBlogAvatarManager avatarManager) {
		super(context, myMsgManager,avatarManager);
	}
	
	@Override
	protected View createConvertView(MsgType msgType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
    	View convertView = null;
        switch(msgType)
        {
        	case OTHER:
            	convertView = inflater.inflate(R.layout.wblogitem_new, null);
            	break;
        	case ME: 
            	convertView = inflater.inflate(R.layout.wblogitem_new_me, null);
            	break;
        	case GAP:
        		convertView = inflater.inflate(R.layout.gaploading, null);
        		break;
        	default:
        		break;
        }
        return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mWBlogMyMsgManager.getItem(position, ListType.PRIVATEMSG);
	}

	@Override
	public int getItemCount() {
		return mWBlogMyMsgManager.getCount(ListType.PRIVATEMSG);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Rows that the list marks as ignored get no extra changes.
		if (this.getItemViewType(position) != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
			WeiboMsg wm = (WeiboMsg) getItem(position);
			// Only ME rows are changed: the name field is set to nick_old, and the SendTo label is
			// filled and made visible. The cast expects the view's tag to be an ItemViewHolder.
			if (view != null && getItemViewType(wm) == MsgType.ME) {
				ItemViewHolder itemViewHolder = (ItemViewHolder)view.getTag();
				itemViewHolder.id.setText(wm.nick_old);
				TextView sendToTextView = (TextView) view.findViewById(R.id.SendTo);
				sendToTextView.setText(R.string.str_sendTo);
				sendToTextView.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

}
