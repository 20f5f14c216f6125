/*
 * Renders one "like" notification row: the liker's avatar, time and counters, the liked message's
 * text, and a card for its root message. initView inflates the layout and caches child views,
 * bindItemView fills them from a MsgItem, and onApplySkin recolours them. Loaded avatars come back
 * through dispatchImage and are kept only if they still match currentItem, so recycled rows stay
 * correct. onClick opens the liked or root message depending on parentId, rootId and parentType.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.UserIconUtils;

import java.util.List;

public class MsgItemViewLike extends MsgItemView implements View.OnClickListener {

	/**
	 * Load type passed to bindAvatar; dispatchImage treats only this value as the avatar and hands
	 * every other type to the superclass.
	 */
	private static final int IMAGE_LOAD_TYPE = 1;

	protected View contentView;

	protected ImageView avatarImage;

	protected TextView fromText;

	protected TextView timeText;

	protected CellTextView contentText;

	protected View headerView;

	protected View bodyView;
	
	protected View dividerView;
	
	protected TextView likeText;
	
	protected ImageView arrowImage;
	

	public MsgItemViewLike(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MsgItemViewLike(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgItemViewLike(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		// Inflating with attachToRoot true adds the layout under this view, so all later
		// findViewById calls search that subtree.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.msgitem_like, this, true);
		headerView = contentView.findViewById(R.id.msglike_header);
		// Header and body share this class's onClick, which branches on the clicked view's id.
		headerView.setOnClickListener(this);
		bodyView = contentView.findViewById(R.id.msglike_body);
		bodyView.setOnClickListener(this);

		avatarImage = (ImageView) contentView.findViewById(R.id.img_head);
		timeText = (TextView) contentView.findViewById(R.id.txt_time);
		contentText = (CellTextView) contentView.findViewById(R.id.txt_content);
		// contentContainer gets no click listener here; onApplySkin adds one only when a
		// SubMsgItemViewNormal card is showing.
		contentContainer = (ViewGroup) contentView
				.findViewById(R.id.media_rich_card_area);
		fromText = (TextView) contentView.findViewById(R.id.txt_from_msg);

		dividerView = contentView.findViewById(R.id.msgitem_divider);
		likeText = (TextView) contentView.findViewById(R.id.msgitem_like_txt);
		arrowImage = (ImageView) contentView.findViewById(R.id.msgitem_like_arrow);
	}

	@Override
	protected void bindItemView(MsgItem msgItem, boolean isLastOne) {
		// The divider shows only for the last item in the list and is hidden for every other row.
		if(isLastOne) {
			dividerView.setVisibility(View.VISIBLE);
		}else {
			dividerView.setVisibility(View.GONE);
		}
		// When rootMsgItem.recommendType is 6, the root's cells are marked anonymous. Any other
		// root gets a cell built from its nick, VIP icon and author. The avatar is bound only when
		// a root item exists.
		if (msgItem.rootMsgItem != null
				&& msgItem.rootMsgItem.recommendType == 6) {
			TextCellHelper.markAnonymous(msgItem.rootMsgItem.textCellList);
			bindAvatar(msgItem, avatarImage, avatarImage, null, IMAGE_LOAD_TYPE);
		} else if (msgItem.rootMsgItem != null) {
			TextCellHelper.insertAnonymousCell(msgItem.rootMsgItem.textCellList,
					msgItem.rootMsgItem.nickName, UserIconUtils.getVipIconResource(msgItem.rootMsgItem.authorVipType), msgItem.rootMsgItem.author);
			bindAvatar(msgItem, avatarImage, avatarImage, null, IMAGE_LOAD_TYPE);
		}
		// A comment parent gets the comment wording and hides the arrow; every other parent type
		// shows the arrow.
		if(msgItem.parentType == FeedType.COMMENT.value()) {
			likeText.setText(getResources().getString(R.string.msgitem_like_comment));
			arrowImage.setVisibility(android.view.View.GONE);
		}else {
			likeText.setText(getResources().getString(R.string.msgitem_like));
			arrowImage.setVisibility(android.view.View.VISIBLE);
		}
		// This removes the first cell from the model's own list when its trimmed text equals
		// either fixed marker, so the change lasts for later binds of the same item.
		if(msgItem.textCellList != null && msgItem.textCellList.size() > 0) {
			TextCell textCell = msgItem.textCellList.get(0);
			if(textCell != null && textCell.text != null && ("/赞".equalsIgnoreCase(textCell.text.trim()) || "/赞 ||".equalsIgnoreCase(textCell.text.trim())) ) {
				msgItem.textCellList.remove(0);
			}
		}
		bindTextCells(msgItem.status, contentText, msgItem.textCellList,
				msgItem.msgId);
		bindTime(msgItem);
		// The media card is bound only when there is a root message to show in it.
		if (msgItem.rootMsgItem != null) {
			bindMediaArea(msgItem, contentContainer);
		}
		bindCounters(msgItem, fromText, (TextView) null, (TextView) null, (TextView) null);
	}

	@Override
	protected void onApplySkin() {
		if (timeText != null)
			timeText.setTextColor(getResources().getColor(
					R.color.listitem_time_normal));
		if (fromText != null)
			fromText.setTextColor(getResources().getColor(
					R.color.listitem_time_normal));
		if (bodyView != null) {
			bodyView.setBackgroundResource(R.drawable.wb_bg_feed_selector);
		}
		if (headerView != null) {
			headerView.setBackgroundResource(R.drawable.wb_bg_feed_selector);
		}
		if (contentText != null) {
			// Pressed colours and colour lists are set without invalidating, and a single
			// invalidate at the end redraws once.
			if (contentText.getVisibility() == View.VISIBLE) {
				// 内容
				int activeColor = getResources().getColor(
						R.color.link_active);
				contentText.setPressedTextColor(activeColor);
				activeColor = getResources().getColor(
						R.color.link_active_background);
				contentText.setPressedBgColor(activeColor);

				ColorStateList d1 = getResources().getColorStateList(
						R.color.listitem_text_selector);
				contentText.setTextColorListNoInvalidate(d1);
				d1 = getResources().getColorStateList(
						R.color.listitem_link_selector);
				contentText.setLinkColorListNoInvalidate(d1);
				contentText.invalidate();
			}
		}

		// adjust media area color
		if (currentMediaView != null
				&& currentMediaView instanceof SubMsgItemViewNormal &&currentItem.rootMsgItem != null) {
			contentContainer.setOnClickListener(this);
			// The card background is chosen by whether rootMsgItem.isAnonymous equals 3.
			boolean isAnonymous = currentItem.rootMsgItem.isAnonymous == 3;
			if (isAnonymous) {

				contentContainer
						.setBackgroundResource(R.drawable.wb_bg_anoy_sub_feed_selector);
			} else {
				contentContainer
						.setBackgroundResource(R.drawable.wb_bg_originalfeed_selector);
			}
		}
	}

	@Override
	protected boolean dispatchImage(int type, String url, Bitmap bitmap) {
		boolean result = false;
		switch (type) {
		case IMAGE_LOAD_TYPE:
			if (avatarImage != null) {
				// The VIP badge is applied before the URL check, so it follows currentItem even
				// when the bitmap belongs to another item.
				if (currentItem != null && currentItem.isAuthorVip && avatarImage instanceof CircleImageView) {
					((CircleImageView) avatarImage).showVip();
				}
				// A bitmap is shown only if its URL still matches the current item's face URL.
				// A null bitmap for that URL shows the default avatar; a late load for another
				// item is ignored, so a recycled row keeps its own face.
				if (bitmap != null && currentItem != null && url.equals(currentItem.faceUrl)) {
					avatarImage.setImageBitmap(bitmap);
				} else if (currentItem != null && url.equals(currentItem.faceUrl)) {
					Drawable defaultAvatar = getDefaultAvatar();
					avatarImage.setImageDrawable(defaultAvatar);
				}
			}
			// Avatar loads always report handled, even when avatarImage is null.
			result = true;
			break;
		default:
			result = super.dispatchImage(type, url, bitmap);
		}
		return result;
	}

	@Override
	protected int resolveViewType(MsgItem msgItem) {
		// 4096 is kept whenever no branch below applies. For example, displayMode 0 with an
		// original message whose shareTagNo is 8 stays 4096.
		int viewType = 4096;

		if (displayMode == 0
				&& (msgItem.type == FeedType.ORIGINAL.value()
						|| msgItem.type == FeedType.NULL_ERPLY.value())) {
			// Example with displayMode 0 and an original message: shareTagNo 1, 4 or 6 gives 258.
			// Two pictures give 259. One picture with a video gives 259. One picture alone, or
			// only a video, gives 257.
			if (msgItem.shareTagNo == 1 || 
					msgItem.shareTagNo == 4 ||
					msgItem.shareTagNo == 6) {
				viewType = 258;
			} else if (msgItem.shareTagNo != 8
					&& !(isEmptyList((List) msgItem.picInfos)
							&& isEmptyList(msgItem.videos)
							&& isEmptyList(msgItem.audios))) {
				// show special view
				int picCount = msgItem.picInfos == null ? 0
						: msgItem.picInfos.size();
				if (picCount > 1) {
					viewType = 259;
				} else {
					// 有视频和音频 -> 多媒体
					// 有图+视频 -> 多媒体
					// 有图片+音频 -> 多媒体
					boolean hasVideo = !isEmptyList(msgItem.videos);
					boolean hasAudio = !isEmptyList(msgItem.audios);
					if ((hasVideo && hasAudio)
							|| (picCount > 0 && hasAudio)
							|| (picCount > 0 && hasVideo)) {
						viewType = 259;
					} else {
						viewType = 257;
					}
				}
			}
		} else if (msgItem.rootMsgItem != null) {
			if (msgItem.rootMsgItem.shareTagNo != 5) {
				viewType = 17;
			}
		} else if (displayMode != 0) {
			viewType = 8192;
		}

		return viewType;

	}

	@Override
	public void onReset() {
		super.onReset();

		// The avatar is re-bound only for a root whose recommendType is not 6, and any media view
		// reloads its image.
		if (currentItem.rootMsgItem != null
				&& currentItem.rootMsgItem.recommendType != 6) {
			bindAvatar(currentItem, avatarImage, avatarImage, null, IMAGE_LOAD_TYPE);
		}

		if (currentMediaView != null) {
			currentMediaView.loadImage(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.msglike_header:
		case R.id.msglike_body:
			// Clicks do nothing when the author is null or equals "anonymous", ignoring case.
			if(currentItem.author != null && !currentItem.author.equalsIgnoreCase("anonymous")){
				//如果parent是原创，就打开rootMsgItem
				if((currentItem.parentId == 0 || currentItem.parentId == currentItem.rootId) && currentItem.rootMsgItem != null) {
					MessageOpener.openMessageDetailWithSubType(getContext(), currentItem.rootMsgItem, "3");
				}else {
					//如果有点击的内容，打开点击的内容
					if(currentItem.parentId > 0 ){
						MessageOpener.openMessageDetailByIdWithSubType(getContext(), currentItem.parentId, "3");
					}
				}
			}
			break;

		case R.id.media_rich_card_area:
			if (currentItem.rootMsgItem != null) {
				// An original parent opens the root with sub-type "3"; any other parent type opens
				// it without one.
				if (currentItem.parentType == FeedType.ORIGINAL.value()) {
					MessageOpener.openMessageDetailWithSubType(getContext(),
							currentItem.rootMsgItem, "3");
				} else {
					MessageOpener.openMessageDetail(getContext(),
							currentItem.rootMsgItem);
				}
			}
			break;

		}
	}

	@Override
	public void unbind() {
		super.unbind();
		// Clears any listener on the inflated root and drops the reference; the cached child views
		// are left as they are.
		if (contentView != null) {
			contentView.setOnClickListener(null);
			contentView = null;
		}
	}
	
	public void getType() {
		dividerView.setVisibility(View.GONE);
	}
	
	private void bindTime(MsgItem msgItem) {
		if (timeText != null) {
			String time = null;
			if (msgItem.showTime != null) {
				long now = System.currentTimeMillis();
				// A cached showTime is reused for under 60 seconds. For example, with computeTime
				// 30 s ago the old string is shown, while at 90 s the text is reformatted and both
				// the cache fields are updated. When showTime is null, the text is formatted but
				// not cached.
				if (now - msgItem.computeTime < (60 * 1000)) {
					time = msgItem.showTime;
				} else {
					time = TimeUtils.formatTimeAgo(
							MicroblogAppInterface.getInstance(), msgItem.time);
					msgItem.showTime = time;
					msgItem.computeTime = now;
				}
			} else {
				time = TimeUtils.formatTimeAgo(
						MicroblogAppInterface.getInstance(), msgItem.time);
			}
			timeText.setText(time);
			timeText.setVisibility(View.VISIBLE);
		}
	}

}
