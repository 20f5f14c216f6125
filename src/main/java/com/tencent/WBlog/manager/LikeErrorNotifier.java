/*
 * Dispatched by LikeMsgManager for result codes 1001 and 1002. It calls onBoolByteResult with the
 * request's sequence, false and byte -1.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class LikeErrorNotifier implements CallbackAction<MsgCallback> {
	final LikeMsgManager manager;
	final int sequence;

	LikeErrorNotifier(LikeMsgManager manager, int sequence) {
			this.manager = manager;
			this.sequence = sequence;
	}
	@Override
	public void invoke(MsgCallback listener) {
		listener.onBoolByteResult(sequence, false, (byte)-1);
	}
}
