/*
 * Opens the country picker for the current location with request code 260. Each level comes from
 * the activity's local fields or, when a field is empty, from MyInfoDataManager's default
 * location.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.myinfo.MyInfoDataManager;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

class LocationAddListener implements View.OnClickListener {

	LocationAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		JsonRspQueryUserInfoEntity.Location location = MyInfoDataManager.getDefaultLocation();
		String title = activity.getResources().getString(R.string.headerv6_str_title_local);
		String country = TextUtils.isEmpty(activity.localCountry) ? location.countryName : activity.localCountry;
		// The default province is used only when localCountry and localProvice are both empty;
		// when localCountry is set and localProvice is empty, localProvice is passed as it is.
		String province = TextUtils.isEmpty(activity.localCountry) && 
				TextUtils.isEmpty(activity.localProvice) ? location.provinceName : activity.localProvice;
		String city = TextUtils.isEmpty(activity.localCity) ? location.cityName : activity.localCity;
		IntentUtils.openCountrySelect(activity, country, province, city, 260, title);
	}
}
