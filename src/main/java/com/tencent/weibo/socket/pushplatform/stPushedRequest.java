/*
 * Adds nothing to the base header, and its constructor sets nothing beyond the inherited defaults.
 */
package com.tencent.weibo.socket.pushplatform;

public class stPushedRequest extends stBasePushMessage{
	public stPushedRequest() {
		
	}
}
