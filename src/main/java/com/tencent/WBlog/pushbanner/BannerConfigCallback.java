package com.tencent.WBlog.pushbanner;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.BannerCfgInfo;

import java.util.ArrayList;

class BannerConfigCallback extends MsgCallbackAdapter {
	final BannerLayout banner;
	
	BannerConfigCallback(BannerLayout banner) {
		this.banner = banner;
	}
	
	@Override
	public void onBannerConfig(long vkey, ArrayList<BannerCfgInfo> cfgs) {
        // Configs whose vkey is not above getBannerVerId() are ignored. When the push banner accepts
        // them, message 1014 is posted after 5 seconds.
        if (vkey > banner.app.getPreferenceStore().getBannerVerId()) {
        	PushBanner pbBanner = (PushBanner) banner.getBanner(Banner.BannerType.PUSHBANNER);
            if (pbBanner.updateBanners(vkey, cfgs)) {
                banner.handler.sendMessageDelayed(banner.handler.obtainMessage(1014), 5000L);
            }
        }
	}
}
