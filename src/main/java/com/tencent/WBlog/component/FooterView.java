/*
 * List footer that shows either a message or a loading view and records one of three states, which
 * callers read back through getState. setState2Ready shows the load-more prompt and enables the
 * footer, setState2Loading swaps the text for the spinner and disables it, and setState2NoMore
 * shows a final message while staying disabled.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class FooterView extends LinearLayout
{
	public static final int STATE_LOADING = 1;

	public static final int STATE_NO_MORE = 2;

	public static final int STATE_READY = 0;
	private View mLoading;
	private TextView mText;
	/**
	 * Holds one of the STATE_ values, and each setState2 method writes it before changing the
	 * views.
	 */
	private int mState = 0;

	public FooterView(Context context)
	{
		super(context);
		init();
	}

	public FooterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		((LayoutInflater) getContext().getSystemService("layout_inflater"))
				.inflate(R.layout.list_footer, this, true);
		// The selector background with setClickable gives the whole footer pressed feedback and
		// click handling.
		setBackgroundResource(R.drawable.listfooter_selector);
		setClickable(true);
		this.mText = ((TextView) findViewById(R.id.tv_msg));
		this.mLoading = findViewById(R.id.loading);
	}

	public int getState()
	{
		return this.mState;
	}

	/**
	 * Setting any message also switches from the spinner back to the text, so every state that
	 * shows a message hides the loading view.
	 */
	public void setMsg(int resId)
	{
		this.mText.setText(resId);
		showMsg();
	}

	public void setState2Loading()
	{
		this.mState = 1;
		setEnabled(false);
		// The message and the spinner are never shown
		// together.
		this.mText.setVisibility(View.GONE);
		this.mLoading.setVisibility(View.VISIBLE);
	}

	public void setState2NoMore()
	{
		setState2NoMore(R.string.no_more);
	}

	public void setState2NoMore(int resId)
	{
		this.mState = 2;
		setMsg(resId);
		// Disabling the footer stops clicks from reaching its click listener once nothing more can
		// load.
		setEnabled(false);
	}

	public void setState2Ready()
	{
		this.mState = 0;
		setMsg(R.string.click_to_load_more);
		setEnabled(true);
	}

	public void showMsg()
	{
		this.mText.setVisibility(View.VISIBLE);
		this.mLoading.setVisibility(View.GONE);
	}
}
