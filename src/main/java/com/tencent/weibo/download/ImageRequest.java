/*
 * Describes one image to load: its URL, the target size passed to the thumbnail loader, and
 * whether to keep the result in memory.
 */
package com.tencent.weibo.download;

public class ImageRequest {
	public String url;
	public int width;
	public int height;
	public boolean cacheResult = false;
	
	public ImageRequest(String uri, int ktid, int w, boolean cacheResult){
		url = uri;
		width = w;
		height = w;
		this.cacheResult = cacheResult;
	}
}
