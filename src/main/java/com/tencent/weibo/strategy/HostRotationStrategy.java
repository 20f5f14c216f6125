/*
 * Sends each request to the head of a host queue taken from the engine's address list for code 4,
 * timing the post and reporting each outcome with the engine's service id as the port. Transport
 * failures move the host to the tail until its attempt count reaches five, decode failures drop it
 * at once, and successes leave it at the head. When the queue is empty and isConnected holds, the
 * request is handed to the engine's upload mode instead.
 */
package com.tencent.weibo.strategy;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;

import java.util.HashMap;
import java.util.List;

public class HostRotationStrategy extends AbstractStrategy {
    /**
     * Failure counts per host, kept across sends and cleared only by reset.
     */
    private HashMap<String, Integer> attemptCounts = new HashMap();
    private List<String> hostQueue;
    private Object lock = new Object();
    private final String refHost = "files.example";

    public HostRotationStrategy(HttpEngine service) {
        super(service);
        this.hostQueue = service.getAddressList(4);
    }

    @Override
    public void send(ReqCannon request, CannonListener listener, ResponseCallback callback) {
        short serverPort = this.service.getServiceId();
        if (this.hostQueue.size() > 0) {
            String host = this.hostQueue.get(0);
            long time = System.currentTimeMillis();
            byte[] bArr = HttpTransport.postBytesRaw("http://" + host, "files.example", CannonCodec.encode(request));
            long rtt = System.currentTimeMillis() - time;
            RspCannon response;
            int attemptCount;
            if (bArr.length == 1) {
                if (callback != null) {
                    callback.onResult(-1, bArr[0], null, request);
                } else {
                    listener.onCannonReply(-1, bArr[0], null, request);
                }
                reportResult(host, serverPort, false, 0);
                // countAttempt returns the count after incrementing, so failures one to four
                // re-queue the host and the fifth drops it.
                attemptCount = countAttempt(host);
                this.hostQueue.remove(host);
                // re-queue the failed host at the end until it has failed five times
                if (attemptCount < 5) {
                    this.hostQueue.add(host);
                    return;
                }
                return;
            }
            response = CannonCodec.decode(bArr);
            if (response != null) {
                if (callback != null) {
                    callback.onResult(0, 0, response, request);
                } else {
                    listener.onCannonReply(0, 0, response, request);
                }
                reportResult(host, serverPort, true, rtt);
                return;
            }
            if (callback != null) {
                callback.onResult(-2, -1, null, request);
            } else {
                listener.onCannonReply(-2, -1, null, request);
            }
            reportResult(host, serverPort, false, 0);
            // Unlike a transport failure, a decode failure neither counts an attempt nor re-queues
            // the host.
            this.hostQueue.remove(host);
        } else if (isConnected()) {
            this.service.getUploadMode().send(request, listener, callback);
        }
    }

    @Override
    public void reset() {
        this.hostQueue.clear();
        this.attemptCounts.clear();
    }

    @Override
    public byte getType() {
        return (byte) 1;
    }

    @Override
    public boolean isAvailable() {
        // Usable only when the engine's concurrency is 2, the same condition under which
        // reportResult forwards outcomes.
        return this.service.getConcurrency() == 2 && this.hostQueue.size() > 0;
    }

    private int countAttempt(String host) {
        synchronized (this.lock) {
            if (this.attemptCounts.containsKey(host)) {
                int count = this.attemptCounts.get(host).intValue() + 1;
                this.attemptCounts.put(host, count);
            } else {
                this.attemptCounts.put(host, 1);
            }
            return this.attemptCounts.get(host).intValue();
        }
    }
}
