package com.tencent.WBlog.pushbanner;

/**
 * Implemented by the container that hosts banner views; banners call back into it.
 */
public interface BannerListener {
	
	/**
	 * Show the content in given banner view
	 */	
	public void show(Banner banner);

	/**
	 * Hide the content in given banner view
	 */	
	public void fadeOut(Banner banner);

	/**
	 * Hide the banner view and any related content in own module 
	 */	
	public void remove(Banner banner);
}
