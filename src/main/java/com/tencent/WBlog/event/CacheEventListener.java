/*
 * Handles cache messages, which MessageDispatcher routes for what 3001–3999.
 */
package com.tencent.WBlog.event;

import android.os.Message;

public interface CacheEventListener {
	
	public void handleCacheEvent(Message msg);

}
