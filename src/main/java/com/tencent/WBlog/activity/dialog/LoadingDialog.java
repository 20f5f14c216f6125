/*
 * A cancelable loading dialog that shows an endlessly rotating progress image and an optional tip
 * line, which setTips fills in once onCreate has found its view.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class LoadingDialog extends Dialog {

	private TextView tipsText;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setupWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.dialog_loading, null);
		ImageView imgView = ((ImageView) v.findViewById(R.id.img_progress));
		Animation rotateAnm = AnimationUtils.loadAnimation(getContext(),
				R.anim.loading_anim_rotate);
		// -1 equals Animation.INFINITE, so the rotation repeats indefinitely.
		rotateAnm.setRepeatCount(-1);
		imgView.startAnimation(rotateAnm);
		tipsText = (TextView) v.findViewById(R.id.loading_tips);
		setContentView(v);
	}

	private void setupWindow() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public void setTips(String tips) {
		// Before onCreate, tipsText is null and the call is silently dropped; null or empty text
		// is also ignored, leaving the current tip unchanged.
		if (tipsText != null && !TextUtils.isEmpty(tips)) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(tips);
		}
	}
}
