/*
 * Click handler that clears the city by writing the placeholder "--" into content slot 1 of the
 * activity's adapter.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;

class ClearCityClickListener implements View.OnClickListener {
    final MyInfoCountryActivity activity;

    ClearCityClickListener(MyInfoCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAdapter.setContent("--", 1);
    }
}
