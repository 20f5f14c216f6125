/*
 * Dispatched when code 1000 arrives but the response is null or its iResult isn't 0. It makes the
 * same sequence, false, -1 call as LikeErrorNotifier.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class LikeFailNotifier implements CallbackAction<MsgCallback> {
	final LikeMsgManager manager;
	final int sequence;

	LikeFailNotifier(LikeMsgManager manager, int sequence) {
			this.manager = manager;
			this.sequence = sequence;
	}
	@Override
	public void invoke(MsgCallback listener) {
		listener.onBoolByteResult(sequence, false, (byte)-1);
	}
}
