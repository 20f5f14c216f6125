/*
 * Comment list adapter with a footer row after the items and footer padding of 1. It hides the
 * divider on the last comment row.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

public class CommentMsgListAdapter extends MsgListAdapter {

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getCount() - 1)
			return 0;
		else
			return 1;
	}

	public CommentMsgListAdapter(Context context) {
		super(context);
		footerPadding = 1;
	}

	/**
	 * The extra slot is the footer. For example, 5 comments give a count of 6.
	 */
	@Override
	public int getCount() {
		return items.size() + 1;
	}

	@Override
	protected MsgItemView obtainItemView(View view, int position,
			Context context, int viewType) {
		if (view != null) {
			// Position getCount() - 2 is the last comment, index 4 when the count is 6. Its
			// divider is hidden, and reused views are reset both ways because a recycled row may
			// come from any position.
			if (position == getCount() - 2)
				((MsgItemViewComment) view).setDividerVisible(false);
			else
				((MsgItemViewComment) view).setDividerVisible(true);
			return (MsgItemView) view;
		} else {
			MsgItemViewComment itemView = new MsgItemViewComment(context);

			if (position == getCount() - 2)
				itemView.setDividerVisible(false);
			else
				itemView.setDividerVisible(true);
			return itemView;
		}
	}
}
