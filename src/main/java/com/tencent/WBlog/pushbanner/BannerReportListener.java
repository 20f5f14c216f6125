/*
 * Turns banner report callbacks into StatReporter flags keyed by banner id; shown and closed
 * report nothing, and each other event sends one fixed flag byte.
 */
package com.tencent.WBlog.pushbanner;

import com.tencent.weibo.stat.StatReporter;

class BannerReportListener implements BannerReportCallback {
	final PushBanner banner;

	BannerReportListener(PushBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onBannerShown(long id) {
	}

	@Override
	public void onBannerExposed(long id) {
		StatReporter.reportFlag(id, (byte) 1);
	}

	@Override
	public void onBannerAccept(long id, boolean like) {
		// A decline, with like false, sends no report.
		if (like) {
			StatReporter.reportFlag(id, (byte) 2);
		}
	}

	@Override
	public void onBannerSkipped(long id) {
		StatReporter.reportFlag(id, (byte) 7);
	}

	@Override
	public void onBannerClosed(long id) {
	}

	@Override
	public void onBannerJump(long id) {
		StatReporter.reportFlag(id, (byte) 5);
	}

	@Override
	public void onBannerDetail(long id) {
		StatReporter.reportFlag(id, (byte) 4);
	}
}
