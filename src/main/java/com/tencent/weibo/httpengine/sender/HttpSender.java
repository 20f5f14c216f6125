/*
 * Posts one encoded request to a host picked from a fixed array by the engine's concurrency value,
 * then decodes the reply. The listener is called once per send: 0 for a decoded reply, -1 with the
 * error byte for a one-byte reply, and -2 with -1 when decoding fails. Debug logs cover command
 * ids 801 and above.
 */
package com.tencent.weibo.httpengine.sender;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;

public class HttpSender extends BaseSender {

	/**
	 * Indexed by the concurrency value, so that value must be 0, 1 or 2, or the array access
	 * throws.
	 */
	public final String[] hosts =
	{
			"http://staging.example",
			"http://staging.example","http://gateway.example"
	};

	public HttpSender(HttpEngine connection) {
		super(connection);
	}

	@Override
	public byte getType() {
		return 2;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void send(ReqCannon reqCannon, CannonListener listener) {

		// Sets header mode 2, the same code getType returns.
		reqCannon.header.setNacMode((byte) 2);

		int index = connection.getConcurrency();

		byte[] buff = null;

		long begin = System.currentTimeMillis();
		if (DebugLog.isDebugMode() && reqCannon.header.cmdId >= 801) {
			DebugLog.logDebug("wbsocket", " [HTTP Request]  begin to post data 2 server cmd: " + reqCannon.header.cmdId + " To Server: " + hosts[index]);

		}
		// Uses encodeDirect and an empty second argument, unlike the list-based senders, which
		// pass serverHost.
		buff = HttpTransport.postBytes(BackendConfig.url(hosts[index]), "", CannonCodec.encodeDirect(reqCannon));
		long timecost = System.currentTimeMillis() - begin;

		// 返回一个字节 表示错误
		if (buff.length == 1) {
			RspCannon rspCannon = null;
			reportResult("0.0.0.0", (short) 0, false, buff, 0);
			// The single byte is passed to the listener as the error code.
			listener.onCannonReply(-1, buff[0], rspCannon, reqCannon);
			if (DebugLog.isDebugMode() && reqCannon.header.cmdId >= 801) {
				DebugLog.logDebug("wbsocket", " [HTTP Request]  TimeCost: " + timecost + " Failed to get data 4 from server cmd: " + reqCannon.header.cmdId);
			}

		} // 否则正常响应
		else {
			// 获得回包
			RspCannon rspCannon = CannonCodec.decode(buff);
			// A null from decode means the body did not parse, so it is reported as a failure with
			// codes -2 and -1.
			if (rspCannon != null) {
				if (DebugLog.isDebugMode() && reqCannon.header.cmdId >= 801) {
					DebugLog.logDebug("wbsocket", " [HTTP Request]  TimeCost: " + timecost + " Success get data 4 from server cmd: " + reqCannon.header.cmdId);
				}
				reportResult("0.0.0.0", (short) 0, true, buff, timecost);
				listener.onCannonReply(0, 0, rspCannon, reqCannon);
				if (DebugLog.isDebugMode() && reqCannon.header.cmdId >= 801) {
					DebugLog.logDebug("wbsocket", " [HTTP Request]  Total TimeCost: " + (System.currentTimeMillis() -begin) + " Success get data 4 from server cmd: " + reqCannon.header.cmdId);
				}
			} else {
				reportResult("0.0.0.0", (short) 0, false, buff, 0);
				if (DebugLog.isDebugMode() && reqCannon.header.cmdId >= 801) {
					DebugLog.logDebug("wbsocket", " [HTTP Request]  TimeCost: " + timecost + " Failed to get data 4 from server cmd: " + reqCannon.header.cmdId);
				}
				listener.onCannonReply(-2, -1, rspCannon, reqCannon);
			}
		}

	}

}
