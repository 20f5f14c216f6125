/*
 * Title-bar callbacks for the country screen. onShow closes the screen without any check, while
 * onRefresh closes it only when a country has been chosen.
 */
package com.tencent.WBlog.activity.myinfo;

import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.utils.WBlogUtils;

class CountryTitleBarListener extends TipListenerAdapter {
    final MyInfoCountryActivity activity;

    CountryTitleBarListener(MyInfoCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onRefresh() {
        String text = activity.getResources().getString(R.string.default_location_country);
        // An empty country, or one equal to the default-country string, shows a prompt toast and
        // keeps the screen open. Otherwise goBack runs before finish.
        if (text.equals(activity.strCountry) || TextUtils.isEmpty(activity.strCountry)) {
            WBlogUtils.showTextToastWithDuration(activity, activity
                    .getString(R.string.info_edit_location_input), false);
        } else {
            activity.goBack();
            activity.finish();
        }
    }
}
