/*
 * Declares playback controls: set a data URL, start, pause and stop.
 */
package com.tencent.WBlog;

public interface IMusicController {
	public void setDataUrl(final String informationUrl);
	public void start(final String playUrl);
	public void start();
	public void pause();
	public void stop();
}
