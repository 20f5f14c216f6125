/*
 * Single-action callback; the adapter turns each action into a bubble selection.
 */
package com.tencent.WBlog.component.streetview;

public interface BubbleCallback {
	
	void onAction();
}
