/*
 * Runs the anonymous post once the user confirms the tips dialog opened by InputMenuDialog.
 */
package com.tencent.WBlog.activity.dialog;

class InputMenuCallback extends ConfirmListener {
	
	final InputMenuDialog dialog;
	
	InputMenuCallback(InputMenuDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onConfirm() {
		dialog.submitAnonymous();
	}

}
