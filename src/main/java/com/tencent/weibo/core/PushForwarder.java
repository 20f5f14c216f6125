/*
 * Relays socket events to every callback currently held in the service's pending-callback map.
 * Each event is wrapped in a CoreNotice, then Jce-encoded and sent with code 20000 through
 * ResponseSender: kind 4 for a long push, carrying the encoded push struct, and kind 5 for a
 * handshake result, carrying the status byte.
 */
package com.tencent.weibo.core;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.socket.PushListener;

import java.util.Map;
import java.util.Set;

class PushForwarder implements PushListener {
    final WeiboService service;

    PushForwarder(WeiboService service) {
		this.service = service;
	}

	@Override
	public void onLongPush(LongPushCannon pc) {
        // A null push sends nothing.
        if(pc != null) {
            LongPushCannonHead head = pc.getHeader();
            ToAppResponse rsp = new ToAppResponse(String.valueOf(head.uin), 30000 + head.cmd);
            Set<Map.Entry<Integer,ActionListener>> reqs = service.getPendingCallbacks().entrySet();
            CoreNotice msg = new CoreNotice(4, JceUtils.encodeStruct(pc));
            for(Map.Entry<Integer,ActionListener> entry : reqs) {
            	ResponseSender.send(entry.getValue(), 20000, JceUtils.encodeStruct(msg));
            }
        }
    }
    
    @Override
    public void onHandshakeResult(int status) {
        Set<Map.Entry<Integer,ActionListener>> reqs = service.getPendingCallbacks().entrySet();
        // The cast keeps only the low eight bits of status, so a status of 300 is sent as the byte
        // 44.
        CoreNotice msg = new CoreNotice(5, new byte[] { (byte)status });
        for(Map.Entry<Integer,ActionListener> entry : reqs) {
            ResponseSender.send(entry.getValue(), 20000, JceUtils.encodeStruct(msg));
        }
    }
}
