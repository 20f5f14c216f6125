/*
 * Shows a vote message as a list row: avatar, name row, a line saying how the user voted, and a
 * rounded thumbnail of the voted picture. bindItemView picks the text and the picture URL from
 * msgItem.voteSeq. It shows a cached bitmap when one exists; otherwise it shows a placeholder and
 * asks loadImage for the picture. dispatchImage receives finished images by tag and routes them to
 * the head or the thumbnail, passing other tags to the parent.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AbsluteImageView;
import com.tencent.WBlog.graphic.ImageUtils;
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
	public static final int TYPE_VOTE = 1;
	public static final int TYPE_IMAGE = 2;
	protected static final int TYPE_HEAD = 1;
	private static final int MAX_LINES = 2;
	/**
	 * Corner radius of the voted picture's thumbnail.
	 */
	private static final float THUMB_RADIUS = 6.0f;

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
	protected void initView(Context context)
	{
		// Inflates into this view itself, so the ids below are found among its own children;
		// bindItemView and dispatchImage read every field set here.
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
	protected void bindItemView(MsgItem msgItem, boolean isUIThread)
	{
		bindAvatar(msgItem, this.messageItemView, this.headImage, null, TYPE_HEAD);
		bindNameRow(msgItem, this.nameText, this.vipImage, this.timeText, null);

		// With no vote data only the avatar and name row are bound, and the content text and
		// thumbnail keep what they showed before.
		if (msgItem.voteSeq != null) {
			String strUrl = "";
			if (msgItem.voteSeq.votePicInfos != null) {
				int iSize = msgItem.voteSeq.votePicInfos.size();
				// voteType 1 is a yes/no vote whose picture is the first entry; a voteSeq other
				// than 0 or 1 leaves the text unchanged.
				if (msgItem.voteSeq.voteType == TYPE_VOTE) {
					if (msgItem.voteSeq.voteSeq == 1) {
						contentText.setText(R.string.vote_at_yes);
					} else if (msgItem.voteSeq.voteSeq == 0) {
						contentText.setText(R.string.vote_at_no);
					}
					if (iSize > 0) {
						PicInf info = msgItem.voteSeq.votePicInfos.get(0);
						// The thumbnail URL gets "/150" appended, so picUrl "p" requests "p/150";
						// a null entry leaves the URL empty and nothing is loaded.
						strUrl = (info != null) ? (info.picUrl + "/150") : "";
					}
				} else if (msgItem.voteSeq.voteType == TYPE_IMAGE) {
					contentText.setText(R.string.vote_at_tips);
					// voteType 2 treats voteSeq as the index of the chosen picture: with 3
					// pictures, voteSeq 2 picks the last one, while -1 or 3 leaves the URL empty.
					if (iSize > 0 && msgItem.voteSeq.voteSeq >= 0 && msgItem.voteSeq.voteSeq < iSize) {
						PicInf info = msgItem.voteSeq.votePicInfos.get(msgItem.voteSeq.voteSeq);
						strUrl = (info != null) ? (info.picUrl + "/150") : "";
					}
				}
			}
			if (!"".equals(strUrl)) {
				// A cached bitmap is rounded and shown at once; otherwise the placeholder covers
				// the gap until an image arrives through dispatchImage.
				Bitmap cacheBitmap = getImageIfExist(TYPE_DEFAULT, strUrl);
				if(cacheBitmap!=null){
					likeImage.setImageBitmap(ImageUtils.roundCornerBitmap(cacheBitmap, THUMB_RADIUS));
				}else{//下载图片
					likeImage.setImageResource(R.drawable.wb_feed_pic_default);
					loadImage(TYPE_DEFAULT, strUrl, 2, 0);
				}
			}
		}
	}
	@Override
	protected boolean dispatchImage(int tag, String url, Bitmap bitmap)
	{
		boolean bOK = true;
		switch (tag) {
		case TYPE_DEFAULT:
			// The head is set only when the url matches the current item's faceUrl. A null bitmap
			// for that url gets the theme's default head; any other url is ignored.
			if ((bitmap != null) && (url.equals(currentItem.faceUrl))) {
				this.headImage.setImageBitmap(bitmap);
			} else if (url.equals(currentItem.faceUrl)) {
				skinEngine.setSkinImage(this.headImage,
						R.drawable.wb_head_default);
			}
			break;
		
		// Rounded with the same radius as the cached path; a null bitmap restores the placeholder.
		case TYPE_IMAGE:
			if (bitmap != null) {
				likeImage.setImageBitmap(ImageUtils.roundCornerBitmap(bitmap, THUMB_RADIUS));
			} else {
				likeImage.setImageResource(R.drawable.wb_feed_pic_default);
			}
			break;
		default:
			// Any other tag is handled by the parent, and its result is returned unchanged.
			bOK = super.dispatchImage(tag, url, bitmap);
		}
		return bOK;
	}
}
