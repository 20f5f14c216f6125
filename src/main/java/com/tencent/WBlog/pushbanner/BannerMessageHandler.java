/*
 * Turns init callback codes 0 to 3 into messages on the banner layout's handler, using the codes
 * that NotifyBanner.handleUIEvent reacts to; any other code is ignored.
 */
package com.tencent.WBlog.pushbanner;

import android.os.Message;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.utils.NetworkUtils;

class BannerMessageHandler extends InitCallbackAdapter {
	final BannerLayout banner;
	
	BannerMessageHandler(BannerLayout banner) {
		this.banner = banner;
	}
	
	@Override
	public void onIntPairString(int what, int arg1, String obj) {
        // Each case first removes any queued message with the same code, so only the newest one
        // stays pending.
        switch (what) {
        case 1: {
            banner.handler.removeMessages(1017);
            banner.handler.sendMessage(banner.handler.obtainMessage(1017));
        }
            break;
        case 0: {
            banner.handler.removeMessages(1016);
            // Code 0 becomes 1017 when no network is connected and 1016 otherwise; a pending 1016
            // is dropped either way.
            if (!NetworkUtils.isNetworkConnected(banner.context)) {
                banner.handler.removeMessages(1017);
                banner.handler.sendMessage(banner.handler.obtainMessage(1017));
            } else {
                banner.handler.sendMessage(banner.handler.obtainMessage(1016));
            }
        }
            break;
        case 2: {
            banner.handler.removeMessages(1018);
            banner.handler.sendMessage(banner.handler.obtainMessage(1018));
        }
            break;
        case 3: {
            banner.handler.removeMessages(1019);
            // Code 3 passes arg1 and the string through, and NotifyBanner reads them as error code
            // and title.
            Message msg = banner.handler.obtainMessage();
            msg.what = 1019;
            msg.obj = obj;
            msg.arg1 = arg1;
            banner.handler.sendMessage(msg);
        }
            break;
        default: {
            // no-op
        }
            break;
        }
	}
}
