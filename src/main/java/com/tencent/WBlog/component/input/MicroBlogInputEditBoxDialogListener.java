/*
 * Handles a two-item dialog on the edit box text: item 0 trims the text to the limit from
 * getExtralLength, item 1 clears it, and each reports its own stat page.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

import com.tencent.weibo.stat.StatReporter;
import com.tencent.WBlog.utils.WBlogUtils;

class MicroBlogInputEditBoxDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputEditBox owner;

	MicroBlogInputEditBoxDialogListener(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.editText.trimToLimit(owner.attachItem.getExtralLength());
			// Emoticon highlighting is applied again from attachItem.content after the trim.
			WBlogUtils.highlightEmoticons(owner.attachItem.content,
					owner.editText);
			StatReporter.reportPage(owner.getContext(), 2812);
			return;
		case 1:
			owner.editText.getEditableText().clear();
			StatReporter.reportPage(owner.getContext(), 2811);
			return;
		default:
			return;
		}
	}
}
