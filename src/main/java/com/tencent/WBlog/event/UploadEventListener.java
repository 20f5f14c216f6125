/*
 * Handles upload messages, routed by MessageDispatcher for all other what values.
 */
package com.tencent.WBlog.event;

import android.os.Message;

public interface UploadEventListener {
	
	public void handleUploadEvent(Message msg);

}
