/*
 * Carries the fields of one QQ share; ShareToQQUtil fills it and reads it back in toBundle. The
 * constructor fetches default actString and appName from resources through the application
 * singleton, so that singleton must already have a context when a ShareContent is created.
 */
package com.tencent.WBlog.share.share2qq.entity;

import android.content.Context;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

public class ShareContent {
	
	private String title;	
	private String imageUrl;	
	private String targetUrl;	
	private String summary;		
	private String site;    //site  应用名称加 AppId
	private String actString;
	private String appName;
	/**
	 * appName has no setter, so it always keeps this resource value; site has no getter and is
	 * read only by toString.
	 */
	public ShareContent(){
		Context context = MicroblogAppInterface.getInstance().getApplicationContext();
		actString = context.getResources().getString(R.string.share2QQ_clickcheck);
		appName = context.getResources().getString(R.string.share2QQ_appname);
	}
	
	@Override
	public String toString() {
		return "title:" + title 
			+ " imageUrl:" + imageUrl
			+ " targetUrl:" + targetUrl
			+ " summary:" + summary
			+ " site:" + site
			+ " actString:" + actString
			+ " appName:" + appName
			;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTargetUrl() {
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getAppName() {
		return appName;
	}
	public String getActString() {
		return actString;
	}

	public void setActString(String actString) {
		this.actString = actString;
	}
	
	
}
