/*
 * Swaps the tag field's underline between the highlighted and normal drawables as focus changes.
 * On gaining focus it refreshes the remaining-count label as eight minus the GBK units of the
 * trimmed text.
 */
package com.tencent.WBlog.activity.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.WBlog.utils.StringUtils;

class TagFocusListener implements View.OnFocusChangeListener {

	final TagInputDialog tagDialog;
	final Drawable focusedBg;
	final Drawable unfocusedBg;
	
	TagFocusListener(TagInputDialog tagDialog, Drawable dHl, Drawable dNormal) {
		this.tagDialog = tagDialog;
		focusedBg = dHl;
		unfocusedBg = dNormal;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String byteCnt = tagDialog.tagInput.getText().toString().trim();
			int length = StringUtils.countGbkUnits(byteCnt);
			// Goes negative when the text is over the limit; TagTextWatcher handles the colouring.
			int remain = 8 - length;
			String str = String.valueOf(remain);
			tagDialog.countText.setText(str);
			tagDialog.inputLayout.setBackgroundDrawable(focusedBg);
		} else
			tagDialog.inputLayout.setBackgroundDrawable(unfocusedBg);
	}

}
