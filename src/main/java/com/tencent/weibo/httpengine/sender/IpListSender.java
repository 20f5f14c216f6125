/*
 * Posts a request to up to two hosts from a fixed address list, in order, and stops at the first
 * reply that decodes. Hosts that fail are removed until reset restores all eleven. The listener
 * gets one reply. If every host tried failed, isReady is also called to update the engine's
 * strategy.
 */
package com.tencent.weibo.httpengine.sender;

import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;

import java.util.ArrayList;
import java.util.List;

public class IpListSender extends BaseSender {

    public final String[] hosts = new String[]{"http://203.0.113.1", "http://203.0.113.2", "http://203.0.113.3", "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6", "http://203.0.113.7", "http://203.0.113.8", "http://203.0.113.9", "http://203.0.113.10", "http://203.0.113.11"};
    /**
     * Working copy of the hosts; it shrinks on failure and reset refills it.
     */
    private List<String> hostList;

    public IpListSender(HttpEngine connection) {
        super(connection);
        hostList = new ArrayList<String>();
        for (String host : hosts)
            hostList.add(host);
    }

    @Override
    public void send(ReqCannon reqCannon, CannonListener listener) {

        reqCannon.header.setNacMode((byte) 0);

        byte[] buff = null;
        RspCannon rspCannon = null;
        // At most two attempts per request. With an empty list none are made, and the reply is -2
        // with -1.
        int size = Math.min(hostList.size(), 2);
        List<String> hosts = new ArrayList<String>();

        for (int i = 0; i < size; i++) {
            String host = hostList.get(i);
            long begin = System.currentTimeMillis();
            buff = HttpTransport.postBytes(BackendConfig.url(host), serverHost, CannonCodec.encode(reqCannon));
            long timecost = System.currentTimeMillis() - begin;

            if (buff.length == 1) {
                reportResult(host.replace("http://", ""), (short) 0, false, buff, 0);
                hosts.add(host);
            } else {
                rspCannon = CannonCodec.decode(buff);
                if (rspCannon != null) {
                    reportResult(host.replace("http://", ""), (short) 0, true, buff, timecost);
                    break;
                } else {
                    reportResult(host.replace("http://", ""), (short) 0, false, buff, 0);
                    hosts.add(host);
                    // Cleared so the reply below is -2 with -1, unless a later host returns an
                    // error byte.
                    buff = null;
                }
            }
        }

        // E.g. if the first host fails and the second decodes, only the first is removed.
        hostList.removeAll(hosts);
        if (rspCannon != null) {
            listener.onCannonReply(0, 0, rspCannon, reqCannon);
        } else {
            if (buff == null) {
                // 底层没有返回提示
                listener.onCannonReply(-2, -1, null, reqCannon);
            } else {
                // 底层返回提示
                listener.onCannonReply(-1, buff[0], null, reqCannon);
            }
            // The return value is ignored; the call is made for its strategy update.
            isReady();
        }
    }

    @Override
    public void reset() {
        super.reset();
        hostList.clear();
        for (String host : hosts)
            hostList.add(host);
    }

    @Override
    public byte getType() {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        // Usable only when concurrency is 2 and some host remains.
        return connection.getConcurrency() == 2 && hostList.size() > 0;
    }
}
