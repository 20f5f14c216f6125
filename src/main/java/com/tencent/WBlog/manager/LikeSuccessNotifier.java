/*
 * Reports a successful like: onBoolByteResult receives the sequence, true and the cType byte of
 * the request that was sent, so listeners learn which like type succeeded.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.anonymous.SetMsgLikeRequest;

class LikeSuccessNotifier implements CallbackAction<MsgCallback> {
	final LikeMsgManager manager;
	final int sequence;
	final SetMsgLikeRequest request;

	LikeSuccessNotifier(LikeMsgManager manager, int sequence, final SetMsgLikeRequest request) {
			this.manager = manager;
			this.sequence = sequence;
			this.request = request;
	}
	@Override
	public void invoke(MsgCallback listener) {
		listener.onBoolByteResult(sequence, true, request.cType);
	}
}
