/*
 * Routes location outcomes to the older edit box on this handler's looper: what 1 calls
 * postLocationFail, what 2 passes its GetPOIListResponse to onPoiRequestDone, and other codes are
 * ignored.
 */
package com.tencent.WBlog.component.input;

import android.os.Handler;

import com.tencent.weibo.cannon.GetPOIListResponse;

class EditBoxHandler extends Handler {

	final MicroBlogInputEditBox editBox;

	EditBoxHandler(MicroBlogInputEditBox microblogInputbox) {
		super();
		editBox = microblogInputbox;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 1: // 1：LBS定位失败
				editBox.postLocationFail();
				break;
			case 2: // 2：LBS定位成功
				// The cast throws ClassCastException if a what 2 message carries another object
				// type.
				GetPOIListResponse response = (GetPOIListResponse) msg.obj;
				editBox.onPoiRequestDone(response);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
