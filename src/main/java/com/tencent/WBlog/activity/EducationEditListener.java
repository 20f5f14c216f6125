/*
 * For the user's own profile, opens the education editor on entity.school with mode 1 and the same
 * request code 262 that the add listener uses.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class EducationEditListener implements View.OnClickListener {

	EducationEditListener(MyInfoEditActivity activity,
			JsonRspQueryUserInfoEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	final MyInfoEditActivity activity;
	final JsonRspQueryUserInfoEntity entity;

	@Override
	public void onClick(View v) {
		if (activity.isSelf)
			IntentUtils.openEducation(activity, entity.school, 1, 262);
	}
}
