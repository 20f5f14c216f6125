/*
 * Click listener holding one URL, fixed at construction, that opens it through
 * IntentUtils.openWebPageWithStatusBar with false for both boolean options.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class UrlClickListener implements android.view.View.OnClickListener {
    final SettingActivityV6 activity;
    final String url;

    @Override
    public void onClick(View view) {
        IntentUtils.openWebPageWithStatusBar(activity, url, false, false);
    }

    UrlClickListener(SettingActivityV6 setting, String url) {
        activity = setting;
        this.url = url;
    }
}
