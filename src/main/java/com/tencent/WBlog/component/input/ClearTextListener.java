/*
 * Dialog item listener for the V6 edit box that empties the editable text in place when item 0 is
 * picked; any other item does nothing.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class ClearTextListener implements android.content.DialogInterface.OnClickListener {

	ClearTextListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
		editBoxV6 = microblogInputbox_v6;
	}

	@Override
	public void onClick(DialogInterface dialogfeedback, int which) {
		switch (which) {
			default:
				break;
			case 0:
				editBoxV6.editText.getEditableText().clear();
				break;
		}
	}

	final MicroBlogInputEditBoxV6 editBoxV6;
}
