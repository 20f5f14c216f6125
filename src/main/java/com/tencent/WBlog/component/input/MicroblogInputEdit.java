/*
 * Text box for writing a post, with a length limit (140 by default). It can insert topics,
 * mentions and plain text at the cursor, remove every copy of a given string, and trim text that
 * runs over the limit. Paste is handled here: it replaces the selection, or the whole text when
 * the box is unfocused, and then highlights emoticons.
 */
package com.tencent.WBlog.component.input;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.WBlogUtils;

public class MicroblogInputEdit extends EditText {

	private static final String atPrefix = "@sample_channel ";

	private int maxLength = 140;// 发布字数上限

	/**
	 * Lets init run its body only once per instance.
	 */
	private boolean initDone = false;

	public MicroblogInputEdit(Context context) {
		super(context);
	}

	public MicroblogInputEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MicroblogInputEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onInputIdle() {

	}

	public void insertTopic(String tag) {
		tag = "#" + tag + "#";
		String text = getText().toString();
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		// Example: text "hello" with the cursor at 5 and tag "x" gives "hello#x#". The selection
		// becomes 6 to 7, covering "x" between the two '#' marks.
		text = text.substring(0, start) + tag + text.substring(end, text.length());
		setText(text);
		setSelection(1 + start, start + tag.length() - 1);
	}

	public void insertText(CharSequence text) {
		// getSelectionStart is -1 when there is no selection, and insert is then called with that
		// index.
		int start = this.getSelectionStart();
		this.getEditableText().insert(start, text);
	}

	public void init() {
		if (!initDone) {
			initDone = true;

			if (getText().toString().length() < 4) {

			}
		}

	}

	public void insertMention() {

		int end = this.getSelectionStart();
		SpannableString protoText = new SpannableString(atPrefix);

		if (end >= 0) {
			this.getEditableText().insert(end, protoText);
			// Places the cursor just after the inserted prefix. A start of -1 means there is no
			// cursor, and nothing is inserted.
			setSelection(end + atPrefix.length());
		}

	}

	public void removeText(CharSequence text) {
		int start = this.getSelectionStart();
		String editString = getEditableText().toString();
		int startLength = editString.length();
		String afterReplace = editString.replace(text, "");
		// diff counts every removed character, including those after the cursor. Example: "abXab"
		// with the cursor at 5, removing "ab", gives "X" and a cursor of 1. When diff is larger
		// than start, no selection is set.
		int diff = startLength - afterReplace.length();
		setText(afterReplace);
		if ((start - diff) >= 0) {
			setSelection(start - diff);
		}
	}

	@Override
	public void setSelection(final int index) {
		final Editable text = getEditableText();
		// Sets the start and end spans to the same index, giving an empty cursor. index is not
		// range-checked here.
		text.setSpan(Selection.SELECTION_START, index, index, 546);
		text.setSpan(Selection.SELECTION_END, index, index, 34);
	}

	public int getWeiboLength() {
		String content = getText().toString();
		return WBlogUtils.getTextLengthExcludingUrls(content);
	}

	public void trimToLimit(int offset) {
		int weiboTextLength = getWeiboLength();
		if (weiboTextLength + offset > getMaxLength()) {
			int selectionStart = getSelectionStart();
			// 长度超过上限时，做裁剪处理
			String text = getText().toString();

			// last keeps the most recently removed character. The loop drops one trailing
			// character at a time until the helper's length plus offset fits the limit.
			String last = "";
			do {
				// 裁剪
				last = text.substring(text.length() - 1);
				text = text.substring(0, text.length() - 1);
			} while (WBlogUtils.getTextLengthExcludingUrls(text) + offset > getMaxLength());

			int at = 1;
			int cut;
			// 这段分支为处理特殊字符情况 如 a@ ，假如截出来结果是@，且下一个字符是不能输入的特殊字符，把@也裁掉
			while (true) {
				// Walks back over the run of letters, digits, '_' and '-' ending at the cut point.
				// Example: "ab@cd" after removing "e" stops at '@' with cut 4, then trims to "ab",
				// dropping the partial mention "@cd".
				if (!last.matches("[a-zA-Z0-9_-]")) {
					cut = at;
					break;
				}
				cut = at + 1;
				if (text.length() - at < 0) {
					break;
				}
				last = text.substring(text.length() - at, text.length() - at + 1);
				at = cut;
			}

			if (last.equals("@")) {
				text = text.substring(0, text.length() - cut + 1);
			}

			setText(text);

			int setCursor = selectionStart;
			// The old cursor is kept unless it now lies past the limit or past the shorter text;
			// in that case it moves to the end.
			if (selectionStart > getMaxLength() || selectionStart > getText().length()) {
				setCursor = getText().length();
			}

			try {
				// This calls the two-argument setSelection inherited from EditText, not the
				// one-argument override above.
				setSelection(setCursor, setCursor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			try {
				ClipboardManager mClipboard = (ClipboardManager) MicroblogAppInterface.getInstance().getApplicationContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence pastedText = mClipboard.getText();
				int min = 0;
				// When unfocused, min and max stay at 0 and the full length, so the paste replaces
				// the whole text.
				int max = getText().length();
				if (isFocused()) {
					final int selStart = getSelectionStart();
					final int selEnd = getSelectionEnd();

					min = Math.min(selStart, selEnd);
					max = Math.max(selStart, selEnd);
				}

				if (pastedText != null) {
					final Editable content = getEditableText();
					content.replace(min, max, pastedText.toString());
					Selection.setSelection(getText(), getText().length());
					WBlogUtils.highlightEmoticons(getEditableText().toString(), this);
					// Returning true skips the platform paste. An empty clipboard, or any
					// exception, falls through to the platform handler instead.
					return true;
				}
			} catch (Exception e) {
			}
		}

		return super.onTextContextMenuItem(id);
	}
}
