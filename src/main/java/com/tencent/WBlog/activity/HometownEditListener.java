/*
 * For the user's own profile, opens the country picker for the hometown with request code 259.
 * Each level prefers the activity's home fields and falls back to the stored entity.hometown.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class HometownEditListener implements View.OnClickListener {

	HometownEditListener(MyInfoEditActivity activity,
			JsonRspQueryUserInfoEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	final MyInfoEditActivity activity;
	final JsonRspQueryUserInfoEntity entity;

	@Override
	public void onClick(View v) {
		if (DebugLog.isDebugMode())
			DebugLog.logDebug("MyInfoEditActivity", "[onClick] hometown...");
		if (activity.isSelf) {
			String title = activity.getResources().getString(R.string.headerv6_str_title_home);
			// entity.hometown must be non-null whenever a level of the activity's hometown is
			// empty.
			String country = TextUtils.isEmpty(activity.homeCountry) ? entity.hometown.countryName : activity.homeCountry;
			// Province comes from entity.hometown only when country and province are both empty;
			// when only homeCountry is set, homeProvice is passed even if it is empty.
			String province = TextUtils.isEmpty(activity.homeCountry) && 
					TextUtils.isEmpty(activity.homeProvice) ? entity.hometown.provinceName : activity.homeProvice;
			String city = TextUtils.isEmpty(activity.homeCity) ? entity.hometown.cityName : activity.homeCity;
			IntentUtils.openCountrySelect(activity, country, province, city, 259, title);
		}
	}
}
