/*
 * For the user's own profile, opens the work editor from mContext on entity.company with request
 * code 261.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class WorkEditListener implements View.OnClickListener {

	WorkEditListener(MyInfoEditActivity activity,
			JsonRspQueryUserInfoEntity.CompanyInfo companyInfo,
			JsonRspQueryUserInfoEntity entity) {
		this.activity = activity;
		this.companyInfo = companyInfo;
		this.entity = entity;
	}

	final MyInfoEditActivity activity;
	final JsonRspQueryUserInfoEntity.CompanyInfo companyInfo;
	final JsonRspQueryUserInfoEntity entity;

	@Override
	public void onClick(View v) {
		// The mode follows companyInfo.comName: an empty or null name gives 2, the same mode the
		// add listener uses, and a present name gives 1; entity.company is passed in both cases.
		if (activity.isSelf)
			if (TextUtils.isEmpty(companyInfo.comName))
				IntentUtils.openWork(activity.mContext, entity.company, 2,
						261);
			else
				IntentUtils.openWork(activity.mContext, entity.company, 1,
						261);
	}
}
