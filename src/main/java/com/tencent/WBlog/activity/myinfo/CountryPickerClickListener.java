/*
 * Click handler that opens the selection list in type 1 with the activity's current country,
 * province and city, passing 256 as the final argument.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class CountryPickerClickListener implements View.OnClickListener {
    final MyInfoCountryActivity activity;

    CountryPickerClickListener(MyInfoCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.openCountrySelectList(activity, 1, activity.strCountry,
                activity.strProvince, activity.strCity, 256);
    }
}
