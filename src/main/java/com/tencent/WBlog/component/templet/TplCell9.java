/*
 * Shows a type 9 template message as a user card. It holds the title and the referenced account's
 * avatar, nickname, post and follower counts and gender and VIP marks, plus the message content in
 * the address line. bind fills the views and onContentBound starts the avatar load. onImageLoaded
 * applies the result only if it matches the bound account's face URL.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.TplMsgItem;

public class TplCell9 extends TplCell {

	private ImageView headView;
	private TextView nickView;
	private TextView mbNumView;
	private TextView listenerView;
	private TextView addressView;
	private TextView titleView;
	private View vipView;
	private View genderView;

	public TplCell9(Context context) {
		super(context);
		init(context);
	}

	public TplCell9(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TplCell9(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.templet_item_9_interaction, this);
		titleView = (TextView) findViewById(R.id.templet_title);
		headView = (ImageView) findViewById(R.id.templet_head);
		nickView = (TextView) findViewById(R.id.templet_nick);
		mbNumView = (TextView) findViewById(R.id.templet_mbnum);
		listenerView = (TextView) findViewById(R.id.templet_listenernum);
		addressView = (TextView) findViewById(R.id.templet_adress);
		vipView = findViewById(R.id.templet_vipIcon);
		genderView = findViewById(R.id.templet_genderIcon);
	}

	@Override
	public boolean canHandle(TplMsgItem item) {
		return item.msgItem.type == 9;
	}

	@Override
	public void bind(TplMsgItem item) {
		this.item = item;
		titleView.setText(item.msgItem.title);
		// Without a referenced account, the nickname, counts, gender and VIP views keep what they
		// showed for the previous item.
		if (item.refAccount != null) {
			nickView.setText(item.refAccount.nickName);
			mbNumView.setText(String.valueOf(item.refAccount.postAmount));
			listenerView
					.setText(String.valueOf(item.refAccount.followerAmount));
			genderView
					.setBackgroundResource((item.refAccount.gender == 0) ? R.drawable.wb_sign_female_nor
							: R.drawable.wb_sign_man_nor);
			// Any non-zero isVIP shows the VIP mark.
			if (item.refAccount.isVIP == 0) {
				vipView.setVisibility(View.GONE);
			} else {
				vipView.setVisibility(View.VISIBLE);
			}
		}
		// The address line shows the message content, not an address field.
		addressView.setText(item.msgItem.content);
		onContentBound();
	}

	@Override
	protected void onContentBound() {
		if (item.refAccount != null
				&& !TextUtils.isEmpty(item.refAccount.faceUrl)) {
			// Loads with loader type 0 and the "/120" suffix; onImageLoaded matches the result by
			// prefix.
			loadImage(0, item.refAccount.faceUrl + "/120", 0f);
		}
	}

	@Override
	protected void onImageLoaded(String url, Bitmap bitmap) {
		if (item.refAccount != null
				&& !TextUtils.isEmpty(item.refAccount.faceUrl)
				&& url.startsWith(item.refAccount.faceUrl)) {
			// A failed load falls back to the default head image.
			if (bitmap == null) {
				manager.setSkinImage(headView, R.drawable.wb_head_default_180_1);
			} else {
				headView.setImageBitmap(bitmap);
			}
		}
	}
}
