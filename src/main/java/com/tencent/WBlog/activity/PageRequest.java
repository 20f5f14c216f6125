/*
 * Pairs a start value and a position with the owning DisclosePlatformActivity; the only
 * constructor sets both.
 */
package com.tencent.WBlog.activity;

public class PageRequest {
	int start = 0;
	int pos = -1;

	public PageRequest(DisclosePlatformActivity activity, int start, int pos) {
		this.activity = activity;
		this.start = start;
		this.pos = pos;
	}
	
	final DisclosePlatformActivity activity;
}
