/*
 * Opens the date picker on the stored birthday, but only when the profile being edited is the
 * user's own (isSelf).
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class BirthdayEditListener implements View.OnClickListener {

	BirthdayEditListener(MyInfoEditActivity activity,
			JsonRspQueryUserInfoEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	final MyInfoEditActivity activity;
	final JsonRspQueryUserInfoEntity entity;

	@Override
	public void onClick(View v) {
		if (DebugLog.isDebugMode())
			DebugLog.logDebug("MyInfoEditActivity", "[onClick] birthday...");
		if (activity.isSelf) {
			// entity.birthday must be non-null here, because its fields are read directly.
			activity.showDatePickerDialog(entity.birthday.year, entity.birthday.month, entity.birthday.day);
		}
	}
}
