/*
 * Callback for the outcome of a sent request. Long-connection replies also carry a cannon type,
 * and both variants report a result code, elapsed milliseconds, the response and the originating
 * request.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;

public interface CannonListener {
	
    void onLongConnReply(int cannonType, int result, int timeMs, LongConnRspCannon response, LongConnReqCannon request);

    void onCannonReply(int result, int timeMs, RspCannon response, ReqCannon request);
}
