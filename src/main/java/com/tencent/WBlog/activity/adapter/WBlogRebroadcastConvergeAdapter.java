/*
 * Shows a list of messages from a session-messages proxy, with the first row styled as a header.
 * Every message kind except GAP shares one rebroadcast layout. fillView trims the base filling to
 * fit that layout. getView then switches the background, time line and divider between the first
 * row and the rest. In the first row, the plain time is replaced by a line that getTimeLine builds
 * from the publish time and the source.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogJniUtilities;
import com.tencent.WBlog.utils.DebugLog;

public class WBlogRebroadcastConvergeAdapter extends WBlogMsgsListAdapter{
	private Context mContext;

	public WBlogRebroadcastConvergeAdapter(Context context, WBlogSessionMsgsProxy msgProxy) {
		super(context, msgProxy);
		mContext = context;
	}
	
	/**
	 * Builds the header line. The source label comes from cFrom when dwPubFrom is 0, and from
	 * dwPubFrom otherwise. A nonzero time_new is formatted and put in front, followed by a space.
	 * For example, time_new 0 gives only the source label.
	 */
	private String getTimeLine(WeiboMsg msg){
		String subTimeLine;
		if (0 == msg.dwPubFrom) {
			subTimeLine = WBlogJniUtilities.getFrom(mContext, msg.cFrom);
		}else{
			subTimeLine = WBlogJniUtilities.getDwFrom(mContext, msg.dwPubFrom);
		}
		if (0 == msg.time_new) {
			return subTimeLine;
		}else{
			return Utilities.getNormalTime(msg.time_new) + " " + subTimeLine;
		}
	}
	@Override
	protected View createConvertView(MsgType msgType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
    	View convertView = null;
        switch(msgType)
        {
        	case OTHER:
        	// OTHER and ME fall through to the same layout, so your own rows and other people's
        	// rows look alike in this list.
        	case ME:
            	convertView = inflater.inflate(R.layout.wblogitem_new_rebroadcast, null);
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
	protected void fillView(WeiboMsg wm, ItemViewHolder itemViewHolder) {
		super.fillView(wm, itemViewHolder);
		// Hides the original-content area and sets the picture and location icons from the
		// message. Each branch sets visibility both ways because the holder's views are reused
		// across rows.
		itemViewHolder.content_oringinal.setVisibility(View.GONE);
		if (wm.picUrl_new == null) {
			itemViewHolder.picicon.setVisibility(View.GONE);
		}else{
			itemViewHolder.picicon.setVisibility(View.VISIBLE);
		}
		
		if (wm.mBHasLocationInfo) {
			itemViewHolder.location.setVisibility(View.VISIBLE);
		}else {
			itemViewHolder.location.setVisibility(View.GONE);
		}
		
		itemViewHolder.content.setVisibility(View.VISIBLE);
		// Empty content gets a fixed placeholder, chosen by whether msgType is 7 or any other
		// type, and the text view is disabled. Nonempty content re-enables it, since a reused row
		// may have been disabled.
		if (TextUtils.isEmpty(wm.content_new)) {
			if (wm.msgType == 7) {
				itemViewHolder.content.setText("点评");
			}else{
				itemViewHolder.content.setText("转播");
			}
			itemViewHolder.content.setEnabled(false);
		}else {
			itemViewHolder.content.setEnabled(true);
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		View itemDivider = view.findViewById(R.id.item_divider);
		TextView tvTimeLine = (TextView) view.findViewById(R.id.tv_sub_timeline);
		TextView timeTextView = (TextView) view.findViewById(R.id.Time);
		// The first row acts as the header. It uses the plain list selector, hides the Time view
		// but keeps its space (INVISIBLE), and shows the timeline and divider. Other rows undo all
		// three, because recycled views may carry either state.
		if (position == 0) {
			view.setBackgroundResource(R.drawable.listitem_selector);
			timeTextView.setText("");
			timeTextView.setVisibility(View.INVISIBLE);
			tvTimeLine.setText(getTimeLine((WeiboMsg) getItem(position)));
			tvTimeLine.setVisibility(View.VISIBLE);
			itemDivider.setVisibility(View.VISIBLE);
		}else {
			view.setBackgroundResource(R.drawable.listitem_rebroadcast_selector);
			timeTextView.setVisibility(View.VISIBLE);
			tvTimeLine.setVisibility(View.GONE);
			itemDivider.setVisibility(View.GONE);
		}
		DebugLog.logDebug("linmg", "visibility:" + view.findViewById(R.id.Picicon).getVisibility());
		return view;
	}
	@Override
	public void clear() {
	}
	
	
}
