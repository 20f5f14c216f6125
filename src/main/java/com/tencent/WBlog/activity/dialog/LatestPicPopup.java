/*
 * Small popup that previews the latest picture above an anchor view and reports a tap through a
 * ConfirmListener. It hides itself twenty seconds after construction through PopupHideTask. On
 * dismiss it recycles the preview bitmap and cancels that timer.
 */
package com.tencent.WBlog.activity.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.R;

public class LatestPicPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

	private PopupWindow popupWindow;
	private int popupHeight;
	private int popupWidth;
	private ImageView picView;
	private PicItem picInfo;
	private Context context;
	private ConfirmListener callback;
	private View contentView;

	public LatestPicPopup(Context context) {
		this.context = context;
		createPopup();
	}

	private void createPopup() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pic_latest_popup, null);

		picView = (ImageView) contentView.findViewById(R.id.pic_latest);
		contentView.setBackgroundResource(R.drawable.pic_flow);
		contentView.setPadding(0, 0, 0, 0);
		contentView.setOnClickListener(this);

		popupHeight = (int) context.getResources().getDimension(R.dimen.input_v6_latest_pic_pop_height);
		popupWidth = (int) context.getResources().getDimension(R.dimen.input_v6_latest_pic_pop_width);
		popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		popupWindow.setOnDismissListener(this);

		// The timer starts at construction, not at showAbove. hideTask already exists here because
		// field initializers run before the constructor body.
		MicroblogApp.getInstance().postToMainDelayed(hideTask, 20 * 1000L);
	}

	/**
	 * The bitmap is shown only when present and not recycled. The popup recycles it on dismiss, so
	 * it must not be reused afterwards.
	 */
	public void setPicInfo(PicItem pic) {
		picInfo = pic;
		if (pic != null && pic.bitmap != null && !pic.bitmap.isRecycled())
			this.picView.setImageBitmap(pic.bitmap);
	}

	public PicItem getPicInfo() {
		return picInfo;
	}

	public void showAbove(View v) {
		// showAsDropDown places the popup below the anchor, so shifting up by both heights puts it
		// above. With a 40 px anchor and a 100 px popup, yoff is -142, which leaves a 2 px gap
		// above the anchor top.
		popupWindow.showAsDropDown(v, -5, -popupHeight - v.getHeight() - 2);
	}

	public void hide() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The callback runs before hide, while the bitmap is still unrecycled.
		if (v == contentView) {
			if (callback != null)
				callback.onConfirm();
			hide();
		}
	}

	@Override
	public void onDismiss() {
		if (picInfo != null && picInfo.bitmap != null && !picInfo.bitmap.isRecycled())
			picInfo.bitmap.recycle();
		MicroblogApp.getInstance().removeFromMain(hideTask);
	}

	private Runnable hideTask = new PopupHideTask(this);

	public void setCallback(ConfirmListener listener) {
		callback = listener;
	}
}
