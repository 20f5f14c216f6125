/*
 * Renders interaction rows for a paginated list built on FeedListAdapter, reusing inflated rows
 * through a FeedInteractionViewHolder stored as the view tag. getItemView fetches the item with
 * the parent's end-relative getItemAt, and bindItem then fills the time, type icon and texts,
 * avatar, nickname and badges. Avatars come from the image loader's type-0 cache; on a miss the
 * default head is shown, and a download is requested unless loadCounts shows the attempt limit
 * reached.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

public class FeedInteractionListAdapter extends FeedListAdapter {

	public FeedInteractionListAdapter(Context context, View loadingView) {
		super(context, loadingView);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		View view = convertView;
		FeedInteractionViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.feed_list_interaction_item, null);
			holder = createViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (FeedInteractionViewHolder) view.getTag();
		}

		PrivateMsgPageItem item = getItemAt(position);
		bindItem(holder, item);
		return view;
	}

	private FeedInteractionViewHolder createViewHolder(View itemView) {
		// View ids and holder field names differ: titleText holds time_txt, timeText holds
		// user_nickname, nameText holds title_content, countText holds txt_content and avatar
		// holds title_icon.
		FeedInteractionViewHolder holder = new FeedInteractionViewHolder(this);
		holder.itemView = itemView;
		holder.titleText = (TextView) itemView.findViewById(R.id.time_txt);
		holder.container = itemView.findViewById(R.id.layout_main);
		holder.divider = itemView.findViewById(R.id.layout_title);
		holder.avatar = (ImageView) itemView.findViewById(R.id.title_icon);
		holder.nameText = (TextView) itemView.findViewById(R.id.title_content);
		holder.actionArea = itemView.findViewById(R.id.layout_content);
		holder.actionIcon = (ImageView) itemView.findViewById(R.id.content_head);
		holder.timeText = (TextView) itemView.findViewById(R.id.user_nickname);
		holder.badgeOne = (ImageView) itemView.findViewById(R.id.user_vip);
		holder.badgeTwo = (ImageView) itemView.findViewById(R.id.user_sex);
		holder.badgeThree = (ImageView) itemView.findViewById(R.id.user_icon);
		holder.countText = (TextView) itemView.findViewById(R.id.txt_content);
		holder.arrowIcon = (ImageView) itemView.findViewById(R.id.arrow);
		return holder;
	}

	private void bindItem(FeedInteractionViewHolder holder, PrivateMsgPageItem item) {	
		// getItemAt returns null for positions above the count, and such a row is left showing
		// whatever it held before.
		if ((item == null) || (holder == null)) {
			return;
		}

		holder.countText.setTextSize(PreferenceStore.defaultTextSize);
		// The time text is built by passing audioDuration to formatTimeAgo.
		holder.titleText.setText(TimeUtils.formatTimeAgo(appInterface,
				item.audioDuration));
		bindTypeIcon(holder, item);
		
		STPrivateMsgAccountInfo info = item.accountInfo;
		// A non-empty face URL gets "/100" appended; a null or empty one is kept as is and leads
		// to the default head.
		String faceUrl = TextUtils.isEmpty(info.faceUrl) ? info.faceUrl : info.faceUrl + "/100";
		
		if (TextUtils.isEmpty(faceUrl)) {
			manager.setSkinImage(holder.actionIcon, R.drawable.wb_head_default);
		} else {
			holder.actionIcon.setTag(faceUrl);
			if (imageLoader.cacheForType(0).containsKey(faceUrl)) {
				holder.actionIcon.setImageBitmap(imageLoader.cacheForType(0).get(faceUrl));
			} else {
				// give up loading after three failed attempts
				if (loadCounts.containsKey(faceUrl) && (loadCounts.get(faceUrl)).intValue() >= 3) {
					// Both miss branches show the default head first; only the one under the limit
					// requests a download.
					manager.setSkinImage(holder.actionIcon, R.drawable.wb_head_default);
				} else {
					manager.setSkinImage(holder.actionIcon, R.drawable.wb_head_default);
					requestImageWithSize(faceUrl, 0, false, 0.0f, false);
				}
			}
			// Visibility is set only on this non-empty path; an empty URL leaves a recycled view's
			// visibility unchanged.
			holder.actionIcon.setVisibility(View.VISIBLE);
		}
		
		holder.timeText.setText(info.nickName);
		
		// Reset to GONE first so that a recycled row from a VIP user does not keep the badge.
		holder.badgeOne.setVisibility(View.GONE);
		if (info.isVIP == 1) {
			holder.badgeOne.setVisibility(View.VISIBLE);
		}
		
		// The GONE reset is always overridden: every gender value shows an icon, with the unknown
		// icon for anything other than 1 or 2.
		holder.badgeTwo.setVisibility(View.GONE);
		if (info.gender == 1) {
			holder.badgeTwo.setVisibility(View.VISIBLE);
			manager.setSkinImage(holder.badgeTwo, R.drawable.wb_icon_male);
		} else if (info.gender == 2) {
			holder.badgeTwo.setVisibility(View.VISIBLE);
			manager.setSkinImage(holder.badgeTwo, R.drawable.wb_icon_female);
		} else {
			holder.badgeTwo.setVisibility(View.VISIBLE);
			manager.setSkinImage(holder.badgeTwo, R.drawable.wb_icon_unknow);
		}
		holder.update();
	}

	private void bindTypeIcon(FeedInteractionViewHolder holder, PrivateMsgPageItem item) {
		// extraFlag sets the type icon as the avatar view's background: 1, 2 and 3 map to the
		// good, gps and hi icons, and any other value to news.
		switch (item.extraFlag) {
		case 1:
			manager.setSkinBackground((View) holder.avatar, R.drawable.wb_feed_icon_good);
			break;
		case 2:
			manager.setSkinBackground((View) holder.avatar, R.drawable.wb_feed_icon_gps);
			break;
		case 3:
			manager.setSkinBackground((View) holder.avatar, R.drawable.wb_feed_icon_hi);
			break;
		default:
			manager.setSkinBackground((View) holder.avatar, R.drawable.wb_feed_icon_news);
			break;
		}

		// The picUrl and thumbUrl fields are shown as text in the title and content views.
		holder.nameText.setText(item.picUrl);
		holder.countText.setText(item.thumbUrl);
	}
}
