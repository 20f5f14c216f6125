/*
 * Click handler on the notify settings screen that opens a fixed web page via
 * IntentUtils.openWebPage, passing false as the third argument.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class OpenGuanjiaClickListener implements View.OnClickListener {

	final MsgNotifySettingActivityV6 settingActivity;
	
	OpenGuanjiaClickListener(MsgNotifySettingActivityV6 activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		IntentUtils.openWebPage(settingActivity,
                "http://butler.example/mobile.php", false);
	}

}
