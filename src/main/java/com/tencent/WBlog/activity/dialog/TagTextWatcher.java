/*
 * Keeps the tag dialog's remaining-count label current. It also rejects multi-character insertions
 * that EmojiFilter flags, restoring the text captured just before the edit.
 */
package com.tencent.WBlog.activity.dialog;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.emoji.EmojiFilter;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class TagTextWatcher implements TextWatcher {

	final TagInputDialog tagDialog;
	
	TagTextWatcher(TagInputDialog tagDialog) {
		this.tagDialog = tagDialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		try {
			// Skipped during a restore, so the snapshot of the accepted text is not overwritten.
			if (!tagDialog.restoring) {
				tagDialog.cursorPos = tagDialog.tagInput.getSelectionEnd();
				tagDialog.previousText = s != null ? s.toString() : "";
			}
			return;
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String byteCnt = tagDialog.tagInput.getText().toString().trim();
		int length = StringUtils.countGbkUnits(byteCnt);
		int remain = 8 - length;
		String str = String.valueOf(remain);
		tagDialog.countText.setText(str);
		// Over the limit, the count turns opaque red and a toast appears on every further change.
		if (remain < 0) {
			tagDialog.countText.setTextColor(0xFFFF0000);
			String text = tagDialog.context.getResources().getString(R.string.myinfo_edit_txt_cnt_tips);
			WBlogUtils.showTextToastWithDuration(tagDialog.getContext(), text, false);
		}
		else
			tagDialog.countText.setTextColor(tagDialog.context.getResources().getColor(R.color.myinfo_txt_color_grey));

		try {
			if (!tagDialog.restoring) {
				// Only insertions of two or more chars are checked, such as pastes or characters
				// stored as surrogate pairs. Single chars pass unchecked.
				if (count >= 2) {
					// The inserted text occupies start to start + count in the new text.
					CharSequence replaceStr = s.subSequence(start, start + count);
					if (EmojiFilter.containsInvalidChar(replaceStr.toString())) {
						WBlogUtils.showTextToastWithDuration(
								tagDialog.getContext(),
								tagDialog.getContext().getResources()
										.getString(R.string.info_edit_label_personal_input_emoj_filter), false);
						tagDialog.restoring = true;
						// setText re-enters this watcher synchronously. With restoring set, that
						// inner call skips the snapshot and the check, refreshes the count for the
						// restored text and clears the flag.
						tagDialog.tagInput.setText(tagDialog.previousText);
						CharSequence text = tagDialog.tagInput.getText();
						if (text instanceof Spannable)
							Selection.setSelection((Spannable) text, text.length());
					}
				}
			} else
				tagDialog.restoring = false;
		} catch (Exception e) {
		}
	}

}
