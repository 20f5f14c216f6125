package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.ImageUtils2;

public class UserMessageListAdapter extends MessageListAdapter {

	public UserMessageListAdapter(Context context, View listViewContainer) {
		super(context, listViewContainer);
	}

	@Override
	protected void bindMessageItem(MessageViewHolder holder, MsgItem msgItem) {
		// Super binds first. Head and side views are then hidden, and the content is shifted by 15
		// px of padding.
		super.bindMessageItem(holder, msgItem);
		holder.headView.setVisibility(View.GONE);
		holder.sideView.setVisibility(View.GONE);
		holder.contentLayout
				.setPadding(15, 0, 0, 0);
		// Only item type 5 touches text and margins. Both branches set the margins, because a
		// reused holder may still carry the other branch's value.
		if (msgItem.itemType == 5)
			if (msgItem.feedType == com.tencent.WBlog.model.MsgItem.FeedType.ORIGINAL
					.getValue()) {
				ImageUtils2.setContentText(holder.contentText,
						msgItem.originalText);
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
						.getLayoutParams();
				params.leftMargin = getContext()
						.getResources().getDimensionPixelSize(
								R.dimen.message_item_left_margin);
				holder.contentText
						.setLayoutParams(params);
				android.widget.RelativeLayout.LayoutParams fbarLayoutParams = (android.widget.RelativeLayout.LayoutParams) holder.feedBar
						.getLayoutParams();
				fbarLayoutParams.leftMargin = getContext()
						.getResources().getDimensionPixelSize(
								R.dimen.message_item_left_margin);
				holder.feedBar.setLayoutParams(fbarLayoutParams);
			} else {
				ImageUtils2.setContentText(holder.contentText,
						msgItem.relayText);
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
						.getLayoutParams();
				params.leftMargin = 0;
				holder.contentText
						.setLayoutParams(params);
				android.widget.RelativeLayout.LayoutParams fbarLayoutParams = (android.widget.RelativeLayout.LayoutParams) holder.feedBar
						.getLayoutParams();
				fbarLayoutParams.leftMargin = 0;
				holder.feedBar.setLayoutParams(fbarLayoutParams);
			}
	}

	@Override
	public int getCount() {
		int count = 0;
		count = dataList.size();
		// one extra row beyond the messages, also shown when the list is empty
		if (count == 0) {
			count = 1;
		} else {
			count += 1;
		}
		// Both branches equal dataList.size() + 1, so 0 items give 1 row and 10 give 11.
		return count;
	}

}
