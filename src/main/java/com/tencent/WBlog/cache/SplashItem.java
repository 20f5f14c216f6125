/*
 * Plain holder for one splash screen's picture URL, title and link.
 */
package com.tencent.WBlog.cache;

public class SplashItem {
	public String picUrl;
	public String title;
	public String link;
}
