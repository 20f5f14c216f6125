/*
 * Handles UI messages, which MessageDispatcher routes for what 1001–1999.
 */
package com.tencent.WBlog.event;

import android.os.Message;

public interface UiEventListener {
	
	public void handleUIEvent(Message msg);

}
