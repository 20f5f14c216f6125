/*
 * Handles the choice in the remove-location dialog: option 0 sends a remove request and records
 * its id, option 1 shows the new feature tip dialog, and other indexes do nothing.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.WBlog.dialog.DialogItemClickBase;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.stat.StatReporter;

class SurroundingUserBaseRemoveDialogListener extends
		DialogItemClickBase {
	final SurroundingUserBaseActivity activity;

	SurroundingUserBaseRemoveDialogListener(SurroundingUserBaseActivity activity , Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSelection(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			StatReporter.reportClick(
					340,
					3402);

			activity.removeSeq = activity.mApp.getAccountManager()
					.removeLocation();
			// Without this entry the account callback's seqList check would drop the removal
			// result, so no toast or finish would follow.
			activity.seqList.add(Integer
					.valueOf(activity.removeSeq));
			DebugLog.logDebug(
					"SurroundingUserBaseActivity",
					"[getRightBtnDialogItemClickListener onDialogItemClick]"
							+ " which:" + which + " seqNo:"
							+ activity.removeSeq);
			break;
		case 1:
			StatReporter.reportClick(
					340,
					3403);

			activity.showNewFeatureTipDialog();
			break;
		}
	}
}
