/*
 * Shows one rebroadcast thread taken from a session proxy. Every message row uses the same
 * rebroadcast layout. The first row is the root: it gets its own background and a hidden divider.
 * The text of the original post is always hidden, and the picture icon shows only when the message
 * has a picUrl_new.
 */
package com.tencent.WBlog.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogRebroadcastConvergeAdapter extends WBlogMsgsListAdapter {
	/**
	 * Kept here so that inflating layouts and loading drawables can use this context.
	 */
	private Context mContext;
	public WBlogRebroadcastConvergeAdapter(Context context, WBlogSessionMsgsProxy msgManager) {
		super(context, msgManager);
		mContext = context;
	}

	/**
	 * The base class fills the holder first, and these visibility settings then override it.
	 */
	protected void fillView(WeiboMsg msg, ItemViewHolder holder) {
		super.fillView(msg, holder);
		holder.content_oringinal.setVisibility(View.GONE);
		if (null == msg.picUrl_new) {
			holder.picicon.setVisibility(View.GONE);
		} else {
			holder.picicon.setVisibility(View.VISIBLE);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		ImageView divider = (ImageView)v.findViewById(R.id.item_divider);
		// Recycled rows can move between the root position and other positions, so both branches
		// set the background and the divider every time.
		if (0 == position) { // 根结点背景		
			v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.listitem_root_selector));
			divider.setVisibility(View.INVISIBLE);
		} else {
			v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.listitem_selector));	
			v.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}

		return v;
	}

	protected View createConvertView(MsgType type) {
        LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        View v=null;
		switch (type) {
		case OTHER:
		// OTHER and ME fall through to one layout, so rebroadcasts by the current user look the
		// same as others.
		case ME:
			v = mInflater.inflate(R.layout.wblogitem_new_rebroadcast, null);
			break;
		case GAP:
			v =  mInflater.inflate(R.layout.gaploading, null);	     
			break;
		}
        return v;
    }
}
