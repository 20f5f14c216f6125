/*
 * A centred dialog with one button that shows a message. onCreate inflates the title, content and
 * button views and sizes the window; the setters then change their text, and tapping the button
 * notifies the ConfirmListener, if one is set, before dismissing. Every setter dereferences views
 * assigned in onCreate, so it works only after the dialog has been created.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

public class SimpleDialog extends Dialog implements
		View.OnClickListener {
	private TextView contentView;
	private TextView buttonView;
	private TextView titleView;
	private ConfirmListener listener;

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
		setupWindow();
	}

	private void setupWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Type 1 shows the not-exist message and turns off dismissal by back press or outside touch,
	 * leaving the button as the only way out; other values change nothing.
	 */
	public void setMessageType(int type) {
		switch (type) {
		case 1:
			String msgNotExist = getContext().getResources().getString(
					R.string.detail_msg_not_exist);
			contentView.setText(msgNotExist);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.dialog_simple, null);
		titleView = (TextView) v.findViewById(R.id.txt_title);
		contentView = (TextView) v.findViewById(R.id.txt_contents);
		buttonView = (TextView) v.findViewById(R.id.dialog_btn);
		buttonView.setOnClickListener(this);
		// Width is the screen width minus the dialog_exist_margin_lr dimension, so with centre
		// gravity that margin is shared between both sides; the height is fixed by a dimension
		// rather than wrapping.
		int width = DisplayConfig.getScreenWidth()
				- (int) getContext().getResources().getDimension(
						R.dimen.dialog_exist_margin_lr);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = (int) getContext().getResources().getDimension(
				R.dimen.dialog_simple_height);
		setContentView(v, params);
	}

	public void setContents(String contents) {
		contentView.setText(contents);
	}

	public void setButtonText(String text) {
		buttonView.setText(text);
	}

	public void setTitle(String title, int size) {
		titleView.setText(title);
		// The size goes to TextView.setTextSize(float), which reads it in scaled pixels (sp).
		titleView.setTextSize(size);
	}

	public void setContents(String contents, int size) {
		contentView.setText(contents);
		contentView.setTextSize(size);
	}

	@Override
	public void onClick(View view) {
		// Only the button uses this listener; the confirm callback runs before the dialog is
		// dismissed.
		if (view == buttonView) {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		}
	}

	public void setListener(ConfirmListener l) {
		listener = l;
	}

}
