/*
 * Receives a request's outcome: result code, error code, decoded response or null, and the
 * request.
 */
package com.tencent.weibo.strategy;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;

public interface ResponseCallback {
    void onResult(int resultCode, int errorCode, RspCannon rspCannon, ReqCannon reqCannon);
}
