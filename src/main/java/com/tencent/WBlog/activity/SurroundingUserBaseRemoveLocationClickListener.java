/*
 * Reports a click statistic and opens a list dialog titled with the action string; its items come
 * from the remove location array, and the activity's right button dialog listener handles the
 * selection.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.weibo.stat.StatReporter;

class SurroundingUserBaseRemoveLocationClickListener implements
		View.OnClickListener {
	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseRemoveLocationClickListener(
			SurroundingUserBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatReporter.reportClick(
				340,
				3401);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_action)
				.setItems(
						activity.getResources().getStringArray(
								R.array.dialog_remove_location),
						activity.getRightBtnDialogItemClickListener()).show();
	}
}
