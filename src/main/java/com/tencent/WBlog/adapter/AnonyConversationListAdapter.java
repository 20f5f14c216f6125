/*
 * Shows an anonymous private-message conversation as chat bubbles, reusing the layout, holder and
 * helpers of ConversationListAdapter. getView picks the right or left side by comparing the item's
 * sender id with the current account. It then binds text, picture, audio and send-state views for
 * that side. A row with extraFlag 2 is then collapsed to a single tip, and every row gets its
 * relative time. Avatars and message pictures go through the shared image cache, and no new
 * request is made for a key once its loadCounts entry reaches 3.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.Iterator;
import java.util.List;

public class AnonyConversationListAdapter extends ConversationListAdapter
{
	public AnonyConversationListAdapter(final Context context, final String userId,
            final String nickName, final List<PrivateMsgPageItem> items, final PrivateMsgItemListener privateMsgListener, final View pageView) {
		super(context, userId, nickName, items, privateMsgListener, pageView);
	}



	/**
	 * Tags the view with its URL before loading. A cached type-0 bitmap is shown when present.
	 * Otherwise the default avatar is shown, and a new request is made only while the URL's load
	 * count is below 3.
	 */
	private void loadAvatar(ImageView v, String imageUrl) {
		v.setVisibility(View.VISIBLE);
		v.setTag(imageUrl);
		if (imageLoader.cacheForType(0).containsKey(
				imageUrl)) {
			v.setImageBitmap(imageLoader.cacheForType(0)
					.get(imageUrl));
		} else if (loadCounts.containsKey(imageUrl)
				&& loadCounts.get(imageUrl) >= 3) {
			v.setImageResource(R.drawable.v5_bg_avatar);
		} else {
			v.setImageResource(R.drawable.v5_bg_avatar);
			// request icon
			requestImageWithSize(imageUrl, 0, false, 10, false);
		}
	}
	
	@Override	
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ConversationViewHolder holder = null;
		// check for cached view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.conversation_item, null);
			holder = new ConversationViewHolder(this);
			bindViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}

		// Text size and colors are reset on every bind because the row may be recycled from either
		// side.
		holder.hisText.setTextSize(PreferenceStore.defaultTextSize);
		holder.myText.setTextSize(PreferenceStore.defaultTextSize);
		
		holder.hisText.setTextColor(0xff333333);
		holder.myText.setTextColor(0xff005c96);

		final PrivateMsgPageItem item = getItemAt(position);
		String imageUrl = "";
		// A null item skips all binding, leaving the view as inflated or as it was last bound.
		if (item != null) {
			// reset show/hide for all items
			holder.shieldTips.setVisibility(View.GONE);

			// In this adapter the avatar URL comes from fromFaceUrl, the sender id from imageUrl, the
			// image key from senderName, the label from thumbUrl and the time from audioDuration.
			if (!TextUtils.isEmpty(item.fromFaceUrl)) {
				imageUrl = item.fromFaceUrl;
			}
			final String sendName = item.imageUrl;

			// item.imageUrl must be non-null here. Messages from the current account, sent as the
			// digest of its uin or as selfId, go on the right side; all others go on the left.
			if (isSystemAccount(sendName) || sendName.equalsIgnoreCase(selfId)) {
				hideMyViews(holder);
				loadAvatar(holder.myHead, imageUrl);

				if (item.type == PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO) {
					bindMyAudio(position, item, holder);
				} else {
					clearAnim(holder.myPttLayout);
					holder.myPttLayout.setVisibility(View.GONE);
					holder.sendPttIcon.setVisibility(View.GONE);
					holder.sendPttTime.setVisibility(View.GONE);
					holder.myMsgRight.setVisibility(View.VISIBLE);
					holder.myMsgSubRight.setVisibility(View.VISIBLE);
					// An empty label hides the text and clears the send-state animations; only a
					// non-empty label reaches the send-state handling below.
					if (!TextUtils.isEmpty(item.thumbUrl)) {
						// Because && binds tighter than ||, the text shows when there is no image
						// key and no timeText, or when the label is neither the audio string nor
						// the picture string. For example, a message whose label equals the
						// picture string and whose senderName is set has its text hidden.
						if ((TextUtils.isEmpty(item.senderName) && TextUtils.isEmpty(item.timeText))
								|| (!item.thumbUrl.trim().equals(context.getString(R.string.private_msg_audio)))
								&& (!item.thumbUrl.trim().equals(context.getString(R.string.private_msg_pic)))) {
							holder.myText.setVisibility(View.VISIBLE);
							holder.myText.setCells(item.textCells);
							holder.myText.requestLayout();
						} else {
							holder.myText.setVisibility(View.GONE);
						}

						// Only the sending state starts the bubble animation. Only the shielded
						// and failed states show the resend button, each with its own icon and
						// click listener.
						if (item.state == PrivateMsgPageItem.MsgState.MSG_SENDING) //发送中
						{
							startSplash(holder.myMsgRight);
						} 
						else if (item.state == PrivateMsgPageItem.MsgState.MSG_OK) //成功发出
						{
							clearAnim(holder.myMsgRight);
							clearViewAnimation(holder.resendButton);
						} 
						else if (item.state == PrivateMsgPageItem.MsgState.MSG_SHIELD) // 被对方屏蔽
						{
							clearAnim(holder.myMsgRight);
							clearViewAnimation(holder.resendButton);
							holder.resendButton.setImageResource(R.drawable.wb_icon_failure);
							holder.resendButton.setVisibility(View.VISIBLE);
							holder.shieldTips.setText("消息发送失败，你被对方屏蔽了");
							holder.shieldTips.setVisibility(View.VISIBLE);
							holder.resendButton.setOnClickListener(new AnonyConversationClickListener(this, item, position));
						} 
						else if (item.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL) //发送失败
						{
							clearAnim(holder.myMsgRight);
							clearViewAnimation(holder.resendButton);
							holder.resendButton.setImageResource(R.drawable.btn_privatemsg_send_retry_selector);
							holder.resendButton.setVisibility(View.VISIBLE);
							holder.resendButton.setOnClickListener(new AnonyConversationMenuClickListener(this, item, position));
						} 
						else // other
						{
							clearAnim(holder.myMsgRight);
							clearViewAnimation(holder.resendButton);
						}
					} else {
						clearAnim(holder.myMsgRight);
						holder.myText.setVisibility(View.GONE);
						clearViewAnimation(holder.resendButton);
					}
					if (TextUtils.isEmpty(item.senderName)) {
						holder.myImage.setVisibility(View.GONE);
					} else {
						holder.myImage.setTag(item.senderName);
						holder.myImage.setVisibility(View.VISIBLE);
						holder.myImage.setOnClickListener(new AnonyConversationPicClickListener(this, item));
						if (imageLoader.cacheForType(1).containsKey(item.senderName)) {
							holder.myImage.setImageBitmap(imageLoader.cacheForType(1).get(item.senderName));
						} else {
							// Requests are made only while the key's load count is below 3. From 3
							// on, the placeholder is still set, but nothing more is requested.
							if (!loadCounts.containsKey(item.senderName) || loadCounts.get(item.senderName) < 3) {
								holder.myImage.setImageResource(R.drawable.wb_feed_pic_default);
								setPlaceholderRes(R.drawable.wb_feed_pic_default);
								// request image
								if (!item.senderName.startsWith("/")) {
									requestImageWithSize(item.senderName, 1, false, 0,
											false);
								} else
								{
									requestImageWithFlags(item.senderName, 1, false, 0,
											false, true, 120);
								}
							}
							if (loadCounts.containsKey(item.senderName) && loadCounts.get(item.senderName) >= 3) {
								holder.myImage.setImageResource(R.drawable.wb_feed_pic_default);
							}
						}
					}
				}
			} else {
				hideHisViews(holder);
				loadAvatar(holder.hisHead, imageUrl);
				if (item.type == PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO) {
					bindHisAudio(position, item, holder);
				} else {
					// Unlike the right side, this branch does not touch the resend button or the
					// bubble animation, and it sets the picture placeholder through
					// manager.setSkinImage.
					holder.receivePttIcon.setVisibility(View.GONE);
					holder.receivePttTime.setVisibility(View.GONE);
					holder.hisPttLayout.setVisibility(View.GONE);
					holder.hisMsgLeft.setVisibility(View.VISIBLE);
					// if not empty, then set the text cells; otherwise hide the
					// textview
					if (!TextUtils.isEmpty(item.thumbUrl)) {
						if ((TextUtils.isEmpty(item.senderName) && TextUtils.isEmpty(item.timeText))
								|| (!item.thumbUrl.trim().equals(context.getString(R.string.private_msg_audio)))
								&& (!item.thumbUrl.trim().equals(context.getString(R.string.private_msg_pic)))) {
							holder.hisText.setVisibility(View.VISIBLE);
							holder.hisText.setCells(item.textCells);
							holder.hisText.requestLayout();
						} else {
							holder.hisText.setVisibility(View.GONE);
						}
					} else {
						holder.hisText.setVisibility(View.GONE);
					}
					// hisImage is made visible here and hidden again just below when there is no
					// image key.
					holder.hisImage.setVisibility(View.VISIBLE);
					holder.receivePttIcon.setVisibility(View.GONE);
					holder.receivePttTime.setVisibility(View.GONE);
					if (TextUtils.isEmpty(item.senderName)) {
						holder.hisImage.setVisibility(View.GONE);
					} else {
						holder.hisImage.setTag(item.senderName);
						holder.hisImage.setOnClickListener(new AnonyConversationPicOpenListener(this, item));
						if (imageLoader.cacheForType(1).containsKey(item.senderName)) {
							holder.hisImage.setImageBitmap(imageLoader.cacheForType(1).get(item.senderName));
						} else {
							if (!loadCounts.containsKey(item.senderName) || loadCounts.get(item.senderName) < 3) {
								manager.setSkinImage(holder.hisImage, R.drawable.wb_feed_pic_default);
								// request image
								requestImageWithSize(item.senderName, 1, false, 0, false);
							}
							if (loadCounts.containsKey(item.senderName) && loadCounts.get(item.senderName) >= 3) {
								manager.setSkinImage(holder.hisImage, R.drawable.wb_feed_pic_default);
							}
						}
						holder.hisImage.setVisibility(View.VISIBLE);
					}
				}
			}
			// Runs after the side-specific binding, so for extraFlag 2 it overrides every view set
			// above and shows only tipsText with thumbUrl.
			if (item.extraFlag == 2) {
				holder.hisMsgLeft.setVisibility(View.GONE);
				holder.hisImage.setVisibility(View.GONE);
				holder.hisText.setVisibility(View.GONE);
				holder.receivePttTime.setVisibility(View.GONE);
				holder.receivePttIcon.setVisibility(View.GONE);
				holder.hisPttLayout.clearAnimation();
				holder.hisPttLayout.setVisibility(View.GONE);
				holder.myText.setVisibility(View.GONE);
				holder.myMsgRight.setVisibility(View.GONE);
				holder.myImage.setVisibility(View.GONE);
				holder.myMsgSubRight.setVisibility(View.GONE);
				holder.sendPttIcon.setVisibility(View.GONE);
				holder.sendPttTime.setVisibility(View.GONE);
				holder.myPttLayout.clearAnimation();
				holder.myPttLayout.setVisibility(View.GONE);
				holder.hisHead.setVisibility(View.GONE);
				holder.myHead.setVisibility(View.GONE);
				holder.tipsText.setVisibility(View.VISIBLE);
				holder.tipsText.setText(item.thumbUrl);
			}
			// descText is shown for every non-null item, including rows collapsed by extraFlag 2.
			holder.descText.setVisibility(View.VISIBLE);
			// set the time count for the date
			String dateStr = TimeUtils.formatTimeAgoDetailed(context, item.audioDuration, true);
			holder.descText.setText(dateStr);
		}
		return convertView;
	}
	
    /**
     * Protected so a subclass can change which sender ids count as the current account; here it
     * asks appInterface whether the id is the current uin.
     */
    protected boolean isSystemAccount(String peerId)
    {
        return appInterface.isCurrentUin(peerId);
    }
	
	public void removeItemById(long id) {
		if(items == null || items.size() < 1) {
			return;
		}
		
		Iterator<PrivateMsgPageItem> itr = items.iterator();
		while(itr.hasNext() ) {
			PrivateMsgPageItem item = itr.next();
			// The loop breaks right after items.remove, because removing through the list rather
			// than the iterator would make the next itr.next() throw
			// ConcurrentModificationException. Only the first item with the id is removed, and the
			// list is refreshed only when one is found.
			if(item.msgId == id) {
				items.remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
