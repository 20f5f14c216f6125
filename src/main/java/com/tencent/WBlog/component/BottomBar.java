/*
 * Bottom action bar that builds one, two or three text buttons from a layout chosen by setButtons,
 * then lets callers set text, click listeners and enabled state per slot. setButtons must run
 * before the other setters, because until then the three button fields are null and every setter
 * does nothing. Calling setButtons again discards the old children and looks the buttons up anew,
 * so texts and listeners set earlier are lost.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class BottomBar extends LinearLayout
{
	public static final int BUTTONS_ONE = 1;

	public static final int BUTTONS_THREE = 3;

	public static final int BUTTONS_TWO = 2;

	private static final int POSITIION_RIGHT = 2;

	private static final int POSITION_LEFT = 0;

	private static final int POSITION_MIDDLE = 1;

	private TextView btnLeft;

	private TextView btnMiddle;

	private TextView btnRight;

	public BottomBar(Context context)
	{
		super(context);
	}

	public BottomBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setButtons(int buttons)
	{
		// Clearing first keeps a repeated call from stacking a second bar's views after the first.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService("layout_inflater");
		int layoutId = 0;
		switch (buttons)
		{
		case 1:
			layoutId = R.layout.microblog_bottombar_1;
			break;
		case 2:
			layoutId = R.layout.microblog_bottombar_2;
			break;
		case 3:
			layoutId = R.layout.microblog_bottombar_3;
			break;
		default:
			break;
		}
		inflater.inflate(layoutId, this, true);
		// If the chosen layout lacks one of these ids, findViewById yields null and that slot's
		// setters skip it.
		this.btnLeft = ((TextView) findViewById(R.id.tv_left));
		this.btnMiddle = ((TextView) findViewById(R.id.tv_middle));
		this.btnRight = ((TextView) findViewById(R.id.tv_right));
	}

	public void setLeftButtonEnable(boolean enabled)
	{
		if (this.btnLeft != null)
		{
			this.btnLeft.setEnabled(enabled);
			// Focusability follows the enabled flag, so a disabled button also cannot take
			// keyboard focus.
			this.btnLeft.setFocusable(enabled);
		}
	}

	public void setLeftButtonOnClickListener(
			View.OnClickListener listener)
	{
		if (this.btnLeft != null)
			this.btnLeft.setOnClickListener(listener);
	}

	/**
	 * Resolves the string resource through the context and hands it to the CharSequence overload.
	 */
	public void setLeftText(int resId)
	{
		setLeftText(getContext().getText(resId));
	}

	public void setLeftText(CharSequence text)
	{
		setText(0, text);
	}

	public void setMiddleButtonEnable(boolean enabled)
	{
		if (this.btnMiddle != null)
		{
			this.btnMiddle.setEnabled(enabled);
			this.btnMiddle.setFocusable(enabled);
		}
	}

	public void setMiddleButtonOnClickListener(
			View.OnClickListener listener)
	{
		if (this.btnMiddle != null)
			this.btnMiddle.setOnClickListener(listener);
	}

	public void setMiddleText(int resId)
	{
		setMiddleText(getContext().getText(resId));
	}

	public void setMiddleText(CharSequence text)
	{
		setText(1, text);
	}

	public void setRightButtonEnable(boolean enabled)
	{
		if (this.btnRight != null)
		{
			this.btnRight.setEnabled(enabled);
			this.btnRight.setFocusable(enabled);
		}
	}

	public void setRightButtonOnClickListener(
			View.OnClickListener listener)
	{
		if (this.btnRight != null)
			this.btnRight.setOnClickListener(listener);
	}

	public void setRightText(int resId)
	{
		setRightText(getContext().getText(resId));
	}

	public void setRightText(CharSequence text)
	{
		setText(2, text);
	}

	/**
	 * Positions 0, 1 and 2 map to left, middle and right, matching the POSITION constants, and any
	 * other value is ignored. For example setRightText("Send") becomes setText(2, "Send"), which
	 * sets btnRight's text when that button exists.
	 */
	public void setText(int position, CharSequence text)
	{
		switch (position)
		{
		case 0:
			if (this.btnLeft != null)
				this.btnLeft.setText(text);
			break;
		case 1:
			if (this.btnMiddle != null)
				this.btnMiddle.setText(text);
			break;
		case 2:
			if (this.btnRight != null)
				this.btnRight.setText(text);
			break;
		default:
			break;
		}
	}
}
