/*
 * Takes the date chosen in the picker and shows it at once in row 1 of mBaseUserAdapter. It keeps
 * the new Birthday in mUpdateBirthday and then sends the birthday update request.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.myinfo.DatePickerListener;
import com.tencent.WBlog.adapter.ListItemModel;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class BirthdayDateListener extends DatePickerListener {

	final MyInfoEditActivity activity;

	BirthdayDateListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int dayOfMonth) {
		if (DebugLog.isDebugMode())
			DebugLog.logDebug("MyInfoEditActivity",
					"[btnClick] year:" + year + " month:" + month + " day:" + dayOfMonth);
		// Item 1 of the adapter is treated as the birthday row; if the row order changes, the date
		// is written into a different row.
		ListItemModel item = (ListItemModel) activity.mBaseUserAdapter.getItem(1);
		JsonRspQueryUserInfoEntity.Birthday birthday = new JsonRspQueryUserInfoEntity.Birthday();
		birthday.year = year;
		birthday.month = month;
		birthday.day = dayOfMonth;
		// The star sign is derived from the month and day, so it always matches the chosen date.
		birthday.star = StringUtils.getZodiacName(month, dayOfMonth);
		item.subtitle = StringUtils.formatBirthday(birthday);
		activity.mBaseUserAdapter.notifyDataSetChanged();
		activity.mUpdateBirthday = birthday;
		// The returned request id is only logged here.
		int req = MissionRequests.getInstance().updateUserBirthday(year, month, dayOfMonth);
		if (DebugLog.isDebugMode())
			DebugLog.logDebug("MyInfoEditActivity", "[btnClick] year:" + year + " month:" + month + " day:" + dayOfMonth + " req:" + req);
	}
}
