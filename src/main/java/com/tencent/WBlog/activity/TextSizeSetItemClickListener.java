/*
 * Applies one text size choice: it marks the change, calls clearAllImg, shows this row's check
 * image, stores the size in PreferenceStore and posts a SettingApplyRunnable to the worker.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PreferenceStore;

class TextSizeSetItemClickListener implements View.OnClickListener{
	final TextSizeSetActivity activity;
	
	TextSizeSetItemClickListener(TextSizeSetActivity activity, float textSize)
	{
		this.activity = activity;
		this.textSize = textSize;
	}

	final float textSize;

	@Override
	public void onClick(View v) {
		activity.isClickSizeChanged = true;
		
		activity.clearAllImg();
		ImageView iv = (ImageView) v.findViewById(R.id.testsize_set_item_selected);
		iv.setVisibility(View.VISIBLE);
		// The static size is set before the post, so the new value is already in place when the
		// runnable runs.
		PreferenceStore.defaultTextSize = textSize;
		activity.mapp.postToWorker(new SettingApplyRunnable(this));
	}
}
