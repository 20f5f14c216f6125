/*
 * A title bar built from the wblogheader layout, with a left button, a title and a right button
 * whose visibility depends on a display mode held in mType. Button setters store their text or
 * background and apply it at once only when the current mode shows that button. setHeaderType
 * re-applies the stored values, so values set while a button is hidden appear when a later mode
 * shows it. Text colors are not stored and are applied only in the matching modes.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class WBlogHeader extends LinearLayout {
	private static final String TAG = "WBlogHeader";

	/**
	 * These share values 1 to 3 with ONLYSHOWLEFT, ONLYSHOWRIGHT and SHOWLEFTRIGHT, so in the
	 * switches on mType a STATUS_NONE case matches ONLYSHOWLEFT and a STATUS_SENDING case matches
	 * ONLYSHOWRIGHT.
	 */
	public static final int STATUS_NONE = 1;
	public static final int STATUS_SENDING = 2;
	public static final int STATUS_SENT = 3;
	
	private int mType;
	public static final int SHOWNONE = 0;
	public static final int ONLYSHOWLEFT = 1;
	public static final int ONLYSHOWRIGHT = 2;
	public static final int SHOWLEFTRIGHT = 3;

	private Button mBtnLeft;
	private TextView mTitle;
	private Button mBtnRight;
	private LinearLayout mHeader;
	
	/**
	 * Defaults used by setHeaderType until the background setters replace them.
	 */
	private int mLeftResId = R.drawable.title_button_selector;
	private int mRightResId = R.drawable.title_edit_selector;
	private CharSequence mLeftText;
	private CharSequence mRightText;
	private CharSequence mTitleText;

	public WBlogHeader(Context context) {
		super(context);
		mType = SHOWLEFTRIGHT;
		inflate();
	}
	
	public WBlogHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		mType = SHOWLEFTRIGHT;
		inflate();
	}
	
	/**
	 * The buttons must be found before setHeaderType runs, since it touches both. mHeader is the
	 * left button's parent, so setHeaderBackgroundResource paints that row rather than this view.
	 */
	private void inflate() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.wblogheader, this, true);
		mBtnLeft = (Button) findViewById(R.id.btn_left);
		mTitle = (TextView) findViewById(R.id.title);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mHeader = (LinearLayout) mBtnLeft.getParent();
		setHeaderType(mType);
	}
	
	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		mBtnLeft.setOnClickListener(listener);
	}
	
	public void setTitleOnClickListener(View.OnClickListener listener) {
		mTitle.setOnClickListener(listener);
	}
	
	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		mBtnRight.setOnClickListener(listener);
	}
	
	public void setLeftButtonTextColor(ColorStateList color) {
		switch (mType) {
		case STATUS_NONE:
		case SHOWLEFTRIGHT:
			mBtnLeft.setTextColor(color);
			break;
		}
	}
	
	public void setLeftButtonTextColor(int color) {
		switch (mType) {
		case STATUS_NONE:
		case SHOWLEFTRIGHT:
			mBtnLeft.setTextColor(color);
			break;
		}
	}
	
	public void setLeftButtonText(CharSequence text) {
		mLeftText = text;
		// In ONLYSHOWLEFT (value 1) the case falls through, giving both buttons the text just as
		// setHeaderType does; in SHOWNONE or ONLYSHOWRIGHT the text is only stored.
		switch (mType) {
		case STATUS_NONE:
			mBtnRight.setText(text);
		case SHOWLEFTRIGHT:
			mBtnLeft.setText(text);
			break;
		}
	}
	
	public void setTitleText(CharSequence text) {
		mTitleText = text;
		mTitle.setText(text);
	}
	
	public void setTitleTextColor(int color) {
		mTitle.setTextColor(color);
	}
	
	public void setRightButtonTextColor(ColorStateList color) {
		switch (mType) {
		case STATUS_SENDING:
		case SHOWLEFTRIGHT:
			mBtnRight.setTextColor(color);
			break;
		}
	}
	
	public void setRightButtonTextColor(int color) {
		switch (mType) {
		case STATUS_SENDING:
		case SHOWLEFTRIGHT:
			mBtnRight.setTextColor(color);
			break;
		}
	}
	
	public void setRightButtonText(CharSequence text) {
		mRightText = text;
		// Mirrors setLeftButtonText: ONLYSHOWRIGHT (value 2) falls through and sets both buttons.
		switch (mType) {
		case STATUS_SENDING:
			mBtnLeft.setText(text);
		case SHOWLEFTRIGHT:
			mBtnRight.setText(text);
			break;
		}
	}
	
	public void setLeftButtonImageBackgroundResource(int resId) {
		mLeftResId = resId;
		switch (mType) {
		case STATUS_NONE:
			mBtnRight.setBackgroundResource(resId);
		case SHOWLEFTRIGHT:
			mBtnLeft.setBackgroundResource(resId);
			break;
		}
	}
	
	public void setRightButtonImageBackgroundResource(int resId) {
		mRightResId = resId;
		switch (mType) {
		case STATUS_SENDING:
			mBtnLeft.setBackgroundResource(resId);
		case SHOWLEFTRIGHT:
			mBtnRight.setBackgroundResource(resId);
			break;
		}
	}
	
	public void setHeaderBackgroundResource(int resId) {
		mHeader.setBackgroundResource(resId);
	}
	
	/**
	 * E.g. in ONLYSHOWRIGHT, setLeftButtonText("Back") only stores the text;
	 * setHeaderType(SHOWLEFTRIGHT) then shows "Back" on the left. An unknown type still updates
	 * mType but changes no view.
	 */
	public void setHeaderType(int type) {
		mType = type;
		switch (mType) {
		// Clears text and backgrounds on the views but keeps the stored values, so switching back
		// restores them.
		case SHOWNONE:
			mBtnLeft.setText("");
			mBtnLeft.setBackgroundResource(0);
			mBtnLeft.setVisibility(View.INVISIBLE);
			mBtnRight.setText("");
			mBtnRight.setBackgroundResource(0);
			mBtnRight.setVisibility(View.INVISIBLE);
			break;
			
		case ONLYSHOWLEFT:
			mBtnLeft.setText(mLeftText);
			mBtnLeft.setBackgroundResource(mLeftResId);
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setText(mLeftText);
			// The hidden right button copies the left one's text and background; INVISIBLE, unlike
			// GONE, keeps its space in the layout.
			mBtnRight.setBackgroundResource(mLeftResId);
			mBtnRight.setVisibility(View.INVISIBLE);
			break;
			
		case ONLYSHOWRIGHT:
			mBtnLeft.setText(mRightText);
			mBtnLeft.setBackgroundResource(mRightResId);
			mBtnLeft.setVisibility(View.INVISIBLE);
			mBtnRight.setText(mRightText);
			mBtnRight.setBackgroundResource(mRightResId);
			mBtnRight.setVisibility(View.VISIBLE);
			break;
		case SHOWLEFTRIGHT:
			mBtnLeft.setText(mLeftText);
			mBtnLeft.setBackgroundResource(mLeftResId);
			mBtnLeft.setVisibility(View.VISIBLE);
			mBtnRight.setText(mRightText);
			mBtnRight.setBackgroundResource(mRightResId);
			mBtnRight.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public Button getRightButton() {
		return mBtnRight;
	}
	
	public Button getLeftButton() {
		return mBtnLeft;
	}
}
