package com.tencent.WBlog.component;

import android.app.Dialog;
import android.content.Context;

/**
 * The quick bar of a list screen, shown as a dialog in the given theme.
 */
public class QuickBarDialog extends Dialog {

	public QuickBarDialog(Context context, int theme) {
		super(context, theme);
	}

	/** Closes the bar if it is showing. */
	public void hideBar() {
		if (isShowing()) {
			dismiss();
		}
	}
}
