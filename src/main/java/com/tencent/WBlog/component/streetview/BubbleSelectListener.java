/*
 * Receives the bubble whose action fired, after its timestamp has been refreshed.
 */
package com.tencent.WBlog.component.streetview;

public interface BubbleSelectListener {

	void onBubbleSelected(StreetViewBubble bubble);
	
}
