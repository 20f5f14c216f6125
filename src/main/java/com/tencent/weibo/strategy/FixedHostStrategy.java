/*
 * Sends each request synchronously to one of three fixed base addresses, using the engine's
 * concurrency value as the index, so that value must be 0, 1 or 2. The reply goes to the callback
 * when one is given, otherwise to the listener, and each outcome is passed to reportResult with a
 * placeholder address and port.
 */
package com.tencent.weibo.strategy;

import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;

public class FixedHostStrategy extends AbstractStrategy {
    private String[] hosts = new String[]{"http://primary.staging.example", "http://files.staging.example", "http://files.example"};

    public FixedHostStrategy(HttpEngine service) {
        super(service);
    }

    @Override
    public void send(ReqCannon request, CannonListener listener, ResponseCallback callback) {
        int num = this.service.getConcurrency();
        // Timing starts before the URL is built and the request encoded, so rtt includes that work
        // as well as the post itself.
        long time = System.currentTimeMillis();
        byte[] bArr = HttpTransport.postBytesRaw(BackendConfig.url(this.hosts[num]), "", CannonCodec.encode(request));
        long rtt = System.currentTimeMillis() - time;
        RspCannon response;
        // A one-byte reply marks a transport error; that byte is passed on as the error code with
        // result code -1.
        if (bArr.length == 1) {
            reportResult("0.0.0.0", (short) 0, false, 0);
            if (callback != null) {
                callback.onResult(-1, bArr[0], null, request);
                return;
            } else {
                listener.onCannonReply(-1, bArr[0], null, request);
                return;
            }
        }
        response = CannonCodec.decode(bArr);
        if (response != null) {
            if (callback != null) {
                callback.onResult(0, 0, response, request);
            } else {
                listener.onCannonReply(0, 0, response, request);
            }
            reportResult("0.0.0.0", (short) 0, true, rtt);
            return;
        }
        // A reply that fails to decode gives result code -2 and error code -1, reported as a
        // failure with zero rtt.
        if (callback != null) {
            callback.onResult(-2, -1, null, request);
        } else {
            listener.onCannonReply(-2, -1, null, request);
        }
        reportResult("0.0.0.0", (short) 0, false, 0);
    }

    @Override
    public void reset() {
    }

    @Override
    public byte getType() {
        return (byte) 2;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
