/*
 * Closes the dialog and, when external storage is writable, starts the file explorer activity for
 * a result with request code 10008. Otherwise it shows a short toast.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.FileExplorerActivity;
import com.tencent.WBlog.utils.FileUtils;

class MicroBlogInputButtonBarFileDialogListener implements DialogInterface.OnClickListener {
	final MicroBlogInputButtonBar owner;

	MicroBlogInputButtonBarFileDialogListener(MicroBlogInputButtonBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (FileUtils.isExternalStorageWritable()) {
			((Activity) owner.getContext()).startActivityForResult(
					new Intent(owner.getContext(), FileExplorerActivity.class),
					10008);
		} else {
			Toast.makeText(owner.getContext(),
					R.string.no_unavaliable, Toast.LENGTH_SHORT).show();
		}
	}
}
