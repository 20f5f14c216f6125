/*
 * On click, opens the system wireless settings screen from the notify banner's context;
 * NotifyBanner attaches this to its no-network banner.
 */
package com.tencent.WBlog.pushbanner;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {
	final NotifyBanner banner;
	
	WirelessSettingsClickListener(NotifyBanner banner) {
		this.banner = banner;
	}
	
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        banner.context.startActivity(intent);
    }
}
