/*
 * For the user's own profile, opens the country picker for the current location with request code
 * 260. Each level prefers the activity's local fields and falls back to the stored
 * entity.location.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class LocationEditListener implements View.OnClickListener {

	LocationEditListener(MyInfoEditActivity activity,
			JsonRspQueryUserInfoEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	final MyInfoEditActivity activity;
	final JsonRspQueryUserInfoEntity entity;

	@Override
	public void onClick(View v) {
		if (DebugLog.isDebugMode())
			DebugLog.logDebug("MyInfoEditActivity", "[onClick]  location...");
		
		if (activity.isSelf) {
			String title = activity.getResources().getString(R.string.headerv6_str_title_local);
			// entity.location must be non-null whenever a level of the activity's location is
			// empty.
			String country = TextUtils.isEmpty(activity.localCountry) ? entity.location.countryName : activity.localCountry;
			// Province comes from entity.location only when country and province are both empty;
			// when only localCountry is set, localProvice is passed even if it is empty.
			String province = TextUtils.isEmpty(activity.localCountry) && 
					TextUtils.isEmpty(activity.localProvice) ? entity.location.provinceName : activity.localProvice;
			String city = TextUtils.isEmpty(activity.localCity) ? entity.location.cityName : activity.localCity;
			IntentUtils.openCountrySelect(activity, country, province, city, 260, title);
		}
	}
}
