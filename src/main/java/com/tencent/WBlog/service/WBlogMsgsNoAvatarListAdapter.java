/*
 * Offers the same list as WBlogMsgsListAdapter but inflates message rows from a layout without an
 * avatar. It overrides only createConvertView and fillView, so view-type selection, holder caching
 * and the callback and receiver registration come from the parent. Its fillView loads no avatar
 * and always passes false to rebuildContent instead of the stored name display setting. It also
 * sets the content's bottom padding according to whether a quoted original is shown.
 */
package com.tencent.WBlog.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.Utility.WBlogMsgUtilities;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogMsgsNoAvatarListAdapter extends WBlogMsgsListAdapter {
	
	public WBlogMsgsNoAvatarListAdapter(Context context, WBlogSessionMsgsProxy msgsProxy){ 
		super(context, msgsProxy);
	}
	
	/**
	 * Same switch as the parent's, except that OTHER and ME rows inflate wblogmsgitemnoavatar.
	 */
	protected View createConvertView(MsgType viewType)
	{
		LayoutInflater factory = LayoutInflater.from(mContext);
		View convertView = null;
		switch(viewType){
		case OTHER:
		case ME:
			convertView = factory
					.inflate(R.layout.wblogmsgitemnoavatar, null);
			break;
		case GAP:
			convertView = factory
					.inflate(R.layout.gaploading, null);
			break;
		case TypeCount:
		default: 
			break;
		}
		return convertView;
	}
	protected void fillView(WeiboMsg msg, ItemViewHolder holder)
	{ 
		holder.id.setText(msg.nick_new);
		holder.id.getPaint().setFakeBoldText(true);
		holder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
		// message types 4 and 5 are shown with the "talk" label
		if(msg.msgType==4 || msg.msgType==5){
			holder.type.setText(mContext.getString(R.string.title_talk));
		}else{
			holder.type.setText("");
		}
		if(msg.hasLocationInfo()){
			holder.location.setVisibility(View.VISIBLE);
		}else{
			holder.location.setVisibility(View.GONE);
		}
		if(msg.containpic){
			holder.picicon.setVisibility(View.VISIBLE);
		}else{
			holder.picicon.setVisibility(View.GONE);
		}
		if(msg.content_new != null && !msg.content_new.equals(""))
		{
			holder.content.setVisibility(View.VISIBLE);
			// The last argument is fixed at false, so the nickname setting that the parent tracks
			// has no effect on these rows.
			holder.content.setText(
					WBlogMsgUtilities.rebuildContent(
							msg.content_new,
							mContext.getResources().getColor(R.color.timeline_blue)
							,false));
		}
		else
		{
			holder.content.setVisibility(View.GONE);
		}
		if( -1 != msg.msgid_old
				&& msg.nick_old != null
				&& !msg.nick_old.equals("")){
			holder.content_oringinal.setVisibility(View.VISIBLE);
			holder.content_oringinal.setText(
					WBlogMsgUtilities.  rebuildContent(
							"@"+msg.name_old+": " + msg.content_old,
							mContext.getResources().getColor(R.color.timeline_blue)
							,false));
			// With the original shown beneath it, the content needs no bottom padding.
			holder.content.setPadding(0, 0, 0, 0);
		}else{
			holder.content_oringinal.setVisibility(View.GONE);
			// Without the original, the content borrows the hidden original view's bottom padding
			// so the row keeps its spacing. Both branches set padding because rows are recycled.
			holder.content.setPadding(
					0,
					0,
					0,
					holder.content_oringinal.getPaddingBottom());
		}
	}
}
