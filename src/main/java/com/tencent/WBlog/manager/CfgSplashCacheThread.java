/*
 * Runs on its own thread to apply a successful config reply. The owner first downloads the splash
 * images, and the list is saved through SplashScreenCache only when all of them succeed. After
 * that, the location, upload-switch and push-interval settings from the reply are written to the
 * preference store.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.cache.SplashScreenCache;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetCfgLatestInfoResponse;
import com.tencent.weibo.cannon.SplashScreenInfo;

import java.util.List;

class CfgSplashCacheThread extends Thread {
	final WeiboApiManager owner;
	final ProtocolResult request;

	CfgSplashCacheThread(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			GetCfgLatestInfoResponse response = (GetCfgLatestInfoResponse) request.jceBody;
			List<SplashScreenInfo> splashScreenList = response.splashScreenList;
			if (splashScreenList != null && splashScreenList.size() > 0) {
				// cacheSplashScreens returns false at the first failed image, so a partial set of
				// splash screens is never saved.
				if (owner.cacheSplashScreens(splashScreenList)) {
					SplashScreenCache dbHelper = new SplashScreenCache(this.owner.appInterface);
					dbHelper.saveSplashScreens(splashScreenList);
				}
			}
			// These writes run even when the list is null or empty. An exception thrown while
			// caching skips them, because they share the same try block.
			owner.appInterface.getPreferenceStore().setLbsCachedTime(response.lbsCachedTime);
			owner.appInterface.getPreferenceStore().setLbsUpdateInterval(response.lbsUpdateInterval);
			owner.appInterface.getPreferenceStore().setEventsUpload(response.eventUploadSwitch == 1);
			owner.appInterface.getPreferenceStore().setCrashUpload(response.crashUploadSwitch == 1);
			owner.appInterface.getPreferenceStore().setUpdateGetPushInterval(response.updatePushInfoInterval);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
}
