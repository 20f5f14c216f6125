/*
 * Answers the HTTP path of its command by asking the socket communicator to resend its heartbeat.
 * Nothing is forwarded to the base handler and the owner gets no reply.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.socket.SocketConnectCommunicator;

public class SocketCloseHandler extends BaseHandler {

	public SocketCloseHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 621;
	}
	
	@Override
	public void handleAsyncHttp(FromAppRequest request,CannonListener owner){
		SocketConnectCommunicator.getInstance().resendHeartbeat();
	}

}
