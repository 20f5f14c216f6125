/*
 * Holds one connection's cannon, listener session, incoming app request and a timestamp in public
 * mutable fields.
 */
package com.tencent.weibo.socket.packet;

import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.remote.FromAppRequest;

public class ConnContext {
	public LongConnReqCannon cannon;
	public CannonListener session;
	public FromAppRequest request;
	public long timestamp;
}
