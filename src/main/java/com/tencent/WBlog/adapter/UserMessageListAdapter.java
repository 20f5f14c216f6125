/*
 * Shows a message list without head and mood images. The content text is shifted with a fixed left
 * padding, and the left margins of the text and the tail are set per item after the superclass
 * binding. Only original items with share tag 5 get a nonzero margin, the message_item_left_margin
 * dimension. The row count is always one more than the number of messages.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

public class UserMessageListAdapter extends MessageListAdapter {

	public UserMessageListAdapter(Context context, View listViewContainer) {
		super(context, listViewContainer);
	}

	@Override
	protected void bindItem(MessageViewHolder holder, MsgItem msgItem) {
		// The superclass binds first, so the visibility, padding and margin changes below override
		// whatever it set.
		super.bindItem(holder, msgItem);
		holder.headImg.setVisibility(View.GONE);
		holder.moodImg.setVisibility(View.GONE);
		// Padding is in raw pixels, not density-independent units.
		holder.contentText
				.setPadding(15, 0, 0, 0);
		// Only share tag 5 (travel) touches the text; other tags only have their margins reset. All
		// branches set the margins, because a reused holder may still carry another branch's value.
		if (msgItem.shareTagNo == 5)
			if (msgItem.type == com.tencent.WBlog.model.MsgItem.FeedType.ORIGINAL
					.value()) {
				// Both tag-5 branches set the text cells from textCellList again after the
				// superclass binding.
				holder.contentText.setCells(
						msgItem.textCellList);
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
						.getLayoutParams();
				// getDimensionPixelSize turns the dimension into whole pixels. The tail gets the
				// same value so it stays aligned with the text.
				params.leftMargin = getContext()
						.getResources().getDimensionPixelSize(
								R.dimen.message_item_left_margin);
				holder.contentText
						.setLayoutParams(params);
				android.widget.RelativeLayout.LayoutParams fbarLayoutParams = (android.widget.RelativeLayout.LayoutParams) holder.msgTail
						.getLayoutParams();
				fbarLayoutParams.leftMargin = getContext()
						.getResources().getDimensionPixelSize(
								R.dimen.message_item_left_margin);
				holder.msgTail.setLayoutParams(fbarLayoutParams);
			} else {
				holder.contentText.setCells(
						msgItem.textCellList);
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
						.getLayoutParams();
				// Tag-5 items of any type other than ORIGINAL get zero margins, like items without
				// tag 5.
				params.leftMargin = 0;
				holder.contentText
						.setLayoutParams(params);
				android.widget.RelativeLayout.LayoutParams fbarLayoutParams = (android.widget.RelativeLayout.LayoutParams) holder.msgTail
						.getLayoutParams();
				fbarLayoutParams.leftMargin = 0;
				holder.msgTail.setLayoutParams(fbarLayoutParams);
			}
		else {
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.contentText
					.getLayoutParams();
			params.leftMargin = 0;
			holder.contentText
					.setLayoutParams(params);
			android.widget.RelativeLayout.LayoutParams fbarLayoutParams = (android.widget.RelativeLayout.LayoutParams) holder.msgTail
					.getLayoutParams();
			fbarLayoutParams.leftMargin = 0;
			holder.msgTail.setLayoutParams(fbarLayoutParams);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		count = items.size();
		// one extra row beyond the messages, also shown when the list is empty
		if (count == 0) {
			count = 1;
		} else {
			count += 1;
		}
		// Both branches equal items.size() + 1, so 0 items give 1 row and 10 give 11.
		return count;
	}

}
