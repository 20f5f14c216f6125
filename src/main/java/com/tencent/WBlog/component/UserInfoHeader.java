/*
 * A header view that inflates a user-info layout and caches its nick, name, head, verification and
 * arrow views, from either constructor. Setters change the text and visibility of those views, and
 * getters expose the head and arrow views for callers to configure directly.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class UserInfoHeader extends RelativeLayout {
	private TextView mNick;
	private TextView mName;
	private ImageView mHead;
	private ImageView mVerity;
	private ImageView mArrow;

	public UserInfoHeader(Context context) {
		super(context);
		init();
	}

	public UserInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Every setter and getter relies on the views cached here, so both constructors call it.
	 */
	private void init() {
		final LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.userinfo_head, this, true);
		mNick = (TextView)findViewById(R.id.tv_nick);
		mName = (TextView)findViewById(R.id.tv_name);
		mHead = (ImageView)findViewById(R.id.iv_head);
		mVerity = (ImageView)findViewById(R.id.iv_verityicon);
		mArrow = (ImageView)findViewById(R.id.arrow_image);
	}

	/**
	 * @return the mArrow
	 */
	public View getArrowView() {
		return mArrow;
	}

	/**
	 * @return the mHead
	 */
	public ImageView getHeadView() {
		return mHead;
	}

	public void setArrowVisibility(int visibility){
		mArrow.setVisibility(visibility);
	}

	public void setName(CharSequence name){
		mName.setText(name);
	}

	public void setNick(CharSequence nick){
		mNick.setText(nick);
	}

	/**
	 * INVISIBLE rather than GONE keeps the icon's space, so the neighbouring views do not shift.
	 */
	public void setVerify(boolean verify){
		if(verify){
			mVerity.setVisibility(View.VISIBLE);
		} else {
			mVerity.setVisibility(View.INVISIBLE);
		}
	}
}
