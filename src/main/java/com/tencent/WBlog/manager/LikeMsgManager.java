/*
 * Turns the protocol result of a like request into MsgCallback notifications. Code 1000 with an
 * iResult of 0 dispatches LikeSuccessNotifier, which carries the request that was sent. Code 1000
 * with anything else dispatches LikeFailNotifier, and codes 1001 and 1002 dispatch
 * LikeErrorNotifier. Other codes and a null result notify nobody.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.SetMsgLikeRequest;
import com.tencent.weibo.cannon.anonymous.SetMsgLikeResponse;

public class LikeMsgManager extends TaggedBase {
	private final String tag = "GetLikeMsgManager";
	private CallbackRegistry<MsgCallback> listeners;
	private ProtocolManager protocolManager;
	
	public LikeMsgManager() {
		super();
		protocolManager = ProtocolManager.getInstance();
		listeners = new CallbackRegistry<MsgCallback>();
	}
	public void addListener(MsgCallback listener){
		listeners.register(listener);
	};
	public void removeListener(MsgCallback listener){
		listeners.unregister(listener);
	};
	public void onResponse(ProtocolResult result) {
		if (result != null) {
			final int resultCode = result.resultCode;
			final int sequence = result.sequence;
			switch (resultCode) {
			case 1000:
				SetMsgLikeResponse response = (SetMsgLikeResponse) result.jceBody;
				// Read from serializableBody. LikeSuccessNotifier reads cType from it, so it must
				// be non-null when iResult is 0.
				SetMsgLikeRequest reqeust = (SetMsgLikeRequest) result.serializableBody;
				if(response != null && response.iResult == 0)
					listeners.dispatch(new LikeSuccessNotifier(this, sequence, reqeust));
				else
					listeners.dispatch(new LikeFailNotifier(this, sequence));
				break;
			case 1001:
			case 1002:
				listeners.dispatch(new LikeErrorNotifier(this, sequence));
				break;
			default:
				break;
			}
		}
	}
}
