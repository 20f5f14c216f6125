/*
 * Click handler that opens the selection list in type 3, passing the activity's current country,
 * province and city.
 */
package com.tencent.WBlog.activity.myinfo;

import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;

class ConfirmLocationClickListener implements View.OnClickListener {
    final MyInfoCountryActivity activity;

    ConfirmLocationClickListener(MyInfoCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String myCountry = activity.getResources().getString(R.string.default_location_country);
        String myProvince = activity.getResources().getString(R.string.default_location_province);
        // The list opens only in two cases: the country is non-empty and differs from the
        // default-country string, or the province is non-empty and differs from the
        // default-province string. For example, a country equal to the default with an empty
        // province does nothing.
        if ((!myCountry.equals(activity.strCountry) && !TextUtils.isEmpty(activity.strCountry))
                || (!myProvince.equals(activity.strProvince) && !TextUtils.isEmpty(activity.strProvince))) {
            IntentUtils.openCountrySelectList(activity, 3, activity.strCountry,
                    activity.strProvince, activity.strCity, 258);
        }
    }
}
