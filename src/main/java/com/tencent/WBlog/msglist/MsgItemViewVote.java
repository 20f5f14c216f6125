package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AbsluteImageView;
import com.tencent.WBlog.component.drawable.RoundedBitmapDrawable;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.PicInf;

/**
 * 投票消息项View
 *
 */
public class MsgItemViewVote extends MsgItemView
{
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DEFAULT = 1;
	/**
	 * TYPE_VOTE has the same value 1 as TYPE_DEFAULT and TYPE_HEAD, so a check against any one of
	 * them matches the same number.
	 */
	public static final int TYPE_VOTE = 1;
	public static final int TYPE_IMAGE = 2;
	protected static final int TYPE_HEAD = 1;
	private static final int MAX_LINES = 2;

	protected View messageItemView;

	protected ImageView headImage;
	protected ImageView vipImage;
	protected TextView nameText;
	protected TextView timeText;
	protected TextView contentText;
	private AbsluteImageView likeImage;

	public MsgItemViewVote(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MsgItemViewVote(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MsgItemViewVote(Context context)
	{
		super(context);
	}

	@Override
	protected void initViews(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.msgitem_vote, this);
		this.messageItemView = findViewById(R.id.message_item);
		this.headImage = (ImageView) findViewById(R.id.img_head);
		this.vipImage = (ImageView) findViewById(R.id.msg_item_vote_vip);
		this.timeText = (TextView) findViewById(R.id.txt_time);
		this.nameText = (TextView) findViewById(R.id.txt_name);
		this.contentText = (TextView) findViewById(R.id.txt_content);
		this.likeImage = (AbsluteImageView)findViewById(R.id.img_like);
	}

	@Override
	protected void bindData(MsgItem msgItem, boolean isUIThread)
	{
		super.bindHeadImage(msgItem, this.messageItemView, this.headImage, null, TYPE_HEAD);
		super.bindUserInfo(msgItem, this.nameText, this.vipImage, this.timeText, null);

		if (msgItem.voteInfo != null) {
			String strUrl = "";
			if (msgItem.voteInfo.pictures != null) {
				int iSize = msgItem.voteInfo.pictures.size();
				// For the vote type, choice 1 shows the yes text and 0 the no text; any other
				// choice leaves contentText as it was. Only the first picture is used.
				if (msgItem.voteInfo.type == TYPE_VOTE) {
					if (msgItem.voteInfo.choice == 1) {
						contentText.setText(R.string.vote_at_yes);
					} else if (msgItem.voteInfo.choice == 0) {
						contentText.setText(R.string.vote_at_no);
					}
					if (iSize > 0) {
						PicInf info = (PicInf) msgItem.voteInfo.pictures.get(0);
						// "/150" is appended to the picture url, so "u" becomes "u/150". A null
						// entry yields the empty string, which skips the image.
						strUrl = (info != null) ? (info.url + "/150") : "";
					}
				} else if (msgItem.voteInfo.type == TYPE_IMAGE) {
					contentText.setText(R.string.vote_at_tips);
					// For the image type, choice indexes pictures, so it must lie in 0..size-1.
					// Out of range leaves strUrl empty and the like image untouched.
					if (iSize > 0 && msgItem.voteInfo.choice >= 0 && msgItem.voteInfo.choice < iSize) {
						PicInf info = (PicInf) msgItem.voteInfo.pictures.get(msgItem.voteInfo.choice);
						strUrl = (info != null) ? (info.url + "/150") : "";
					}
				}
			}
			// A cached bitmap is shown at once, rounded; otherwise the placeholder shows until
			// loadImage delivers.
			if (!"".equals(strUrl)) {
				Bitmap cacheBitmap = getImageIfExist(TYPE_DEFAULT, strUrl);
				if(cacheBitmap!=null){
					Drawable bt = new RoundedBitmapDrawable(cacheBitmap);
					likeImage.setImageDrawable(bt);
				}else{//下载图片
					likeImage.setImageResource(R.drawable.wb_feed_pic_default);
					loadImage(TYPE_DEFAULT, strUrl, 2, 0);
				}
			}
		}
	}
	@Override
	protected void bindForward(MsgItem msgItem) {
		super.bindForward(msgItem);
	}
	@Override
	protected boolean handleImageLoaded(int tag, String url, Bitmap bitmap)
	{
		boolean bOK = true;
		switch (tag) {
		case TYPE_DEFAULT:
			// The head is set only when the url matches the current item's headUrl. A null bitmap
			// or any other url gets the theme's default head.
			if ((bitmap != null) && (url.equals(currentItem.headUrl))) {
				this.headImage.setImageBitmap(bitmap);
			} else {
				themeManager.setSkinImage(this.headImage,
						R.drawable.wb_head_default);
			}
			break;
		
		case TYPE_IMAGE:
			if (bitmap != null) {
				Drawable rbd= new RoundedBitmapDrawable(bitmap);
				likeImage.setImageDrawable(rbd);
			} else {
				likeImage.setImageResource(R.drawable.wb_feed_pic_default);
			}
			break;
		default:
			// Other tags go to the parent, and its result is returned.
			bOK = super.handleImageLoaded(tag, url, bitmap);
		}
		return bOK;
	}
}
