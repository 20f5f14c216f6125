/*
 * Turns a raw network reply into a ProtocolResult and passes it to handleResponse, which each
 * concrete handler overrides to route the result onward. The constructor fixes the value that
 * getStatus returns and the two JCE classes used to decode the response body and the echoed
 * request body.
 */
package com.tencent.WBlog.protocol.handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.JceUtils;

public abstract class BaseProtocolHandler implements ResultCallback {
    private int status;
    private Class<? extends JceStruct> requestClazz;
    private Class<? extends JceStruct> responseClazz;

    protected MicroblogAppInterface app;

    abstract void handleResponse(ProtocolResult result);

    public BaseProtocolHandler(int status, Class<? extends JceStruct> requestClazz, Class<? extends JceStruct> responseClazz) {
        // The app reference is captured once for each handler, when the handler is constructed.
        this.app = MicroblogAppInterface.getInstance();
        this.status = status;
        this.requestClazz = requestClazz;
        this.responseClazz = responseClazz;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void onResult(int requestId, int netResult, int errorCode, byte[] body, byte[] serializableBody) {
        ProtocolResult result = new ProtocolResult();
        result.sequence = requestId;
        // Outcome mapping: a netResult of 0 gives resultCode 1000 with a decoded body, -2 gives
        // 1001 with only errorCode set, and any other value keeps both the body and errorCode.
        if (netResult == 0) {
            result.resultCode = 1000;
            result.jceBody = JceUtils.decodeStruct(body, responseClazz);
        } else if (netResult == -2) {
            result.resultCode = 1001;
            result.errorCode = errorCode;
        } else {
            // error codes 102 and 103 get their own result code
            if (errorCode != 102 && errorCode != 103) {
                result.resultCode = 1001;
            } else {
                result.resultCode = 1002;
            }
            result.jceBody = JceUtils.decodeStruct(body, responseClazz);
            result.errorCode = errorCode;
        }
        // This runs on every path, so any handler can read the request that produced the reply,
        // even after a failure.
        result.serializableBody = JceUtils.decodeStruct(serializableBody, requestClazz);
        handleResponse(result);
    }

}
