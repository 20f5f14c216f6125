/*
 * Finishes the text size screen as soon as the tip it listens to reports being shown.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class TextSizeSetFinishCallback extends TipListenerAdapter{
	final TextSizeSetActivity activity;
	
	TextSizeSetFinishCallback(TextSizeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.finish();
	}
}
