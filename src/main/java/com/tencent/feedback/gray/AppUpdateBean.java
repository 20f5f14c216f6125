/*
 * Carries the details of an app update (version name, release time, description and detail URL) as
 * a Serializable value, which GrayNotifyActivity reads back from an Intent extra; every accessor
 * is synchronized on the instance.
 */
package com.tencent.feedback.gray;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String versionName = null;
	
	/**
	 * Zero until set; showAppUpdate passes it through com.tencent.feedback.common.g.a when filling
	 * the update message.
	 */
	private long releaseTime = 0;
	
	private String descriptioin = null;
	
	private String detailUrl = null;

	public synchronized String getVersionName() {
		return versionName;
	}

	public synchronized void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public synchronized long getReleaseTime() {
		return releaseTime;
	}

	public synchronized void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public synchronized String getDescriptioin() {
		return descriptioin;
	}

	public synchronized void setDescriptioin(String descriptioin) {
		this.descriptioin = descriptioin;
	}

	public synchronized String getDetailUrl() {
		return detailUrl;
	}

	public synchronized void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	

}
