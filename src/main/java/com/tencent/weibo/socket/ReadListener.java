/*
 * Callback for a read packet, given its sequence number, a push flag and the envelope.
 */
package com.tencent.weibo.socket;

import com.tencent.weibo.socket.packet.PacketEnvelope;

public interface ReadListener {
    void onRead(int i, boolean flag, PacketEnvelope resp);
}
