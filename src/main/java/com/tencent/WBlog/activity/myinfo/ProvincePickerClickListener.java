/*
 * Click handler that opens the selection list in type 2 with the current country, province and
 * city, passing 257.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;

class ProvincePickerClickListener implements View.OnClickListener {
    final MyInfoCountryActivity activity;

    ProvincePickerClickListener(MyInfoCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.getResources().getString(R.string.default_location_country);
        // The list is skipped only when the country equals the default-country string; an empty or
        // null country still opens it.
        if (!text.equals(activity.strCountry)) {
            IntentUtils.openCountrySelectList(activity, 2, activity.strCountry,
                    activity.strProvince, activity.strCity, 257);
        }
    }
}
