/*
 * Hands a NearbyResult to MsgCallback.onNearbyResult with the protocol result's sequence and a
 * success flag that is always true. result and its sequence must be non-null, since the sequence
 * is unboxed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NearbyResult;
import com.tencent.WBlog.protocol.ProtocolResult;

class UserInfoNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;
	final ProtocolResult result;
	final NearbyResult nearbyResult;

	UserInfoNotifier(MessageManager messageManager, ProtocolResult result, NearbyResult nearbyResult)
	{
		owner = messageManager;
		this.result = result;
		this.nearbyResult = nearbyResult;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		callback.onNearbyResult(result.sequence.intValue(), true, nearbyResult);
	}
}
