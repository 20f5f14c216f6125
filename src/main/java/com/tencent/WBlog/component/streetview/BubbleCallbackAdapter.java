/*
 * Forwards an action to the bubble's selection listener, refreshing the bubble's timestamp first,
 * and does nothing when no listener is set.
 */
package com.tencent.WBlog.component.streetview;

class BubbleCallbackAdapter implements BubbleCallback {
	
	final StreetViewBubble bubble;

	BubbleCallbackAdapter(StreetViewBubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public void onAction() {
				
		if (bubble.listener != null) {
			bubble.updateTimestamp();
			bubble.listener.onBubbleSelected(bubble);
		}
	}

}
