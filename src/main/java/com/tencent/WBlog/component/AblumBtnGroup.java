/*
 * Inflates a layout with four image buttons and routes every tap through one click handler to a
 * ViewStateListener. Every constructor runs the same inflation. Taps do nothing until
 * setAlbumActionListener supplies a listener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

public class AblumBtnGroup extends LinearLayout implements View.OnClickListener {

	private ImageView likeButton;
	private ImageView broadcastButton;
	private ImageView commentButton;
	private ImageView zoomButton;

	private ViewStateListener listener = null;

	public AblumBtnGroup(Context context) {
		super(context);
		initViews();
	}

	public AblumBtnGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AblumBtnGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void setAlbumActionListener(ViewStateListener listener) {
		this.listener = listener;
	}

	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(getContext());

		// Passing this with attachToRoot true makes the inflated views children of this group,
		// which is why findViewById on this finds the buttons below.
		inflater.inflate(R.layout.ablum_btn_group, this, true);

		likeButton = (ImageView) this
				.findViewById(R.id.ablum_headerview_img_like);
		likeButton.setOnClickListener(this);

		broadcastButton = (ImageView) this
				.findViewById(R.id.ablum_headerview_img_broadcast);
		broadcastButton.setOnClickListener(this);

		commentButton = (ImageView) this
				.findViewById(R.id.ablum_headerview_img_comment);
		commentButton.setOnClickListener(this);

		zoomButton = (ImageView) this
				.findViewById(R.id.ablum_headerview_img_zoom);
		zoomButton.setOnClickListener(this);
	}

	public void setMsgItem(MsgItem msgItem) {

	}

	@Override
	public void onClick(View v) {
		// Each button calls one fixed listener method: like calls onHide, broadcast calls onError,
		// comment calls onLoad and zoom calls onShow. Callers must implement against this mapping.
		if (listener != null) {
			if(v == likeButton){
				listener.onHide();
			}else if(v == broadcastButton){
				listener.onError();
			}else if(v == commentButton){
				listener.onLoad();
			}else if(v == zoomButton){
				listener.onShow();
			}
		}
	}
}
