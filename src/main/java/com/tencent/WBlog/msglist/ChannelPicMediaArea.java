/*
 * Shows a message's first picture, or else its first video's thumbnail, as a clickable tile.
 * bindData stores the MsgItem and calls loadImage once ViewMeasuredResults.enabled is set.
 * loadImage picks the url, sets the overlay mode and asks the MsgImageProvider for the bitmap. A
 * bitmap that arrives later through onImageLoaded is shown only while its url equals mediaUrl.
 * Every touch goes to a TouchAnalizer, which calls accept on single clicks.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.AbsluteImageView;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.Video;

import java.util.ArrayList;

public class ChannelPicMediaArea extends AbsluteImageView implements
		BehaviorFilter, MediaArea {

	/**
	 * This is the value that both requestImage calls pass as a literal 4161.
	 */
	private static final int REQUEST_ID = 4161;

	private MsgItem msgItem;
	private String mediaUrl;
	private MsgImageProvider mediaProvider;
	private String tag;
	private boolean isVideo = false;

	private TouchAnalizer touchAnalizer;

	@Override
	public int getType() {
		return 260;
	}

	public ChannelPicMediaArea(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		tag = getClass().getSimpleName();
		touchAnalizer = new TouchAnalizer();
		initTouch(context);
	}

	public ChannelPicMediaArea(Context context) {
		super(context);
		tag = getClass().getSimpleName();
		touchAnalizer = new TouchAnalizer();
		initTouch(context);
	}

	public ChannelPicMediaArea(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		tag = getClass().getSimpleName();
		touchAnalizer = new TouchAnalizer();
		initTouch(context);
	}

	private void initTouch(Context context) {
		// Registering this view as the SINGLE_CLICK filter is what makes the analyzer call accept.
		this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
		setTopDrawable(getResources().getDrawable(R.drawable.discovery_icon_default_gif_nor));
		setBottomDrawable(getResources().getDrawable(
				R.drawable.discovery_icon_default_video_nor));
	}

	@Override
	public void bindData(int position, MsgItem msgItem) {
		this.msgItem = msgItem;
		// Before ViewMeasuredResults.enabled is set, only the item is stored, and loadImage has
		// to be called later.
		if (ViewMeasuredResults.enabled)
			loadImage(false);
	}

	@Override
	public void setImageLoader(MsgImageProvider mediaImageProvider) {
		this.mediaProvider = mediaImageProvider;
	}

	@Override
	public void onImageLoaded(int paramInt, String url,
			Bitmap bitmap) {
		// A result whose url differs from the current mediaUrl is ignored. This way a
		// late callback cannot show another item's image.
		if (!url.equals(this.mediaUrl))
			return;
		if (bitmap != null)
			setImageBitmap(bitmap);
		else
			MicroblogAppInterface
					.getInstance()
					.getSkinManager()
					.setSkinImage(this,
							R.drawable.wb_detail_pic_default);
	}

	/**
	 * bindData and setImageLoader must have run first, because msgItem and mediaProvider are used
	 * without null checks. Pictures win over videos. With neither, mediaUrl becomes null, so every
	 * later onImageLoaded call is ignored.
	 */
	@Override
	public void loadImage(boolean force) {
		Bitmap bitmap;

		if (msgItem.picInfos == null || msgItem.picInfos.size() == 0) {
			mediaUrl = null;
			if (msgItem.videos != null && msgItem.videos.size() != 0) {
				isVideo = true;
				// mediaUrl is set before requestImage so that a callback for this url passes the
				// check in onImageLoaded.
				mediaUrl = msgItem.videos.get(0).miniPicUrl;
				setOverlayMode(2);
				bitmap = mediaProvider.requestImage(4, mediaUrl, 4161, 0.0F);
				if (bitmap != null)
					setImageBitmap(bitmap);
				else {
					MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this,
							R.drawable.wb_detail_pic_default);
				}
			} else {
				MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this,
						R.drawable.wb_detail_pic_default);
				setOverlayMode(0);
				isVideo = false;
			}
		} else {
			isVideo = false;
			PicInf picInf = msgItem.picInfos.get(0);
			// A picUrl x becomes x/320, and onImageLoaded compares against that full string.
			mediaUrl = (picInf.picUrl + "/320");
			// Only a gif gives media type 1; every other picture gives 0.
			setOverlayMode(picInf.isGif == 1 ? 1 : 0);
			bitmap = mediaProvider.requestImage(2, mediaUrl, 4161, 0.0F);
			if (bitmap != null)
				setImageBitmap(bitmap);
			else
				MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(this,
						R.drawable.wb_detail_pic_default);
		}
	}

	@Override
	public void unbind() {
		setImageBitmap(null);
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Returning true marks every touch as handled.
		this.touchAnalizer.analyze(motionEvent);
		return true;
	}

	/**
	 * Returns true for any single click, even if nothing opens. getBounds is read as left, top,
	 * width, height: bounds {10, 20, 100, 50} accept x from 10 to 110 and y from 20 to 70. A video
	 * click opens the first video without any bounds check.
	 */
	@Override
	public boolean accept(TouchAnalizer.BehaviorType behaviorType,
			float x, float y, int flags) {
		if (behaviorType == TouchAnalizer.BehaviorType.SINGLE_CLICK) {
			if (msgItem.picInfos != null && msgItem.picInfos.size() > 0) {
				PicInf picInf = msgItem.picInfos.get(0);
				int[] arrayOfInt = getBounds();
				if ((x >= arrayOfInt[0])
						&& (x <= (arrayOfInt[0] + arrayOfInt[2]))
						&& (y >= arrayOfInt[1])
						&& (y <= (arrayOfInt[1] + arrayOfInt[3]))) {
					int[] touchRects = this.getPaddedBounds();
					ArrayList<int[]> arrayList = new ArrayList<int[]>();
					arrayList.add(touchRects);
					IntentUtils.openNewPicture(getContext(), this.msgItem.picInfos,
									this.msgItem.picInfos.get(0), null,
									this.msgItem.msgId, arrayList);
				}
			} else if (isVideo) {
				IntentUtils.openVideo(getContext(),
								msgItem.videos.get(0));
				IntentUtils.stopAudio(getContext());
			}
			return true;
		}
		return false;
	}

	@Override
	public String getLogTag() {
		return this.tag;
	}
}
