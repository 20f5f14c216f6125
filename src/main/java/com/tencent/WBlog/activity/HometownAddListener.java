package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.myinfo.MyInfoDataManager;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

/**
 * Opens the country picker for the hometown with request code 259. Each level comes from the value
 * already held in the activity or, when that is empty, from MyInfoDataManager's default location.
 */
class HometownAddListener implements View.OnClickListener {

	HometownAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		JsonRspQueryUserInfoEntity.Location location = MyInfoDataManager.getDefaultLocation();
		String title = activity.getResources().getString(R.string.headerv6_str_title_home);
		String country = TextUtils.isEmpty(activity.homeCountry) ? location.countryName : activity.homeCountry;
		// Province falls back to the default only when both country and province are empty; when
		// homeCountry is set and homeProvice is empty, homeProvice is passed as it is.
		String province = TextUtils.isEmpty(activity.homeCountry) && 
				TextUtils.isEmpty(activity.homeProvice) ? location.provinceName : activity.homeProvice;
		String city = TextUtils.isEmpty(activity.homeCity) ? location.cityName : activity.homeCity;
		IntentUtils.openCountrySelect(activity, country, province, city, 259, title);
	}
}
