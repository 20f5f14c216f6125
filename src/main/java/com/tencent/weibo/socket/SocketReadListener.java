/*
 * Routes each packet read from the long connection. If the packet's sequence is in
 * pendingRequests, the entry is removed and the packet treated as its reply: subtype 1 as a
 * handshake response, any other subtype as an encrypted reply for the request's session. Unmatched
 * sequences are handled as server pushes when the push flag is set, and only subtype 3 pushes
 * reach the push listener. Listener and session callbacks run on the communicator's executor.
 */
package com.tencent.weibo.socket;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.HandshakeResponse;
import com.tencent.weibo.cannon.HandshakeRspInfo;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.socket.packet.ConnContext;
import com.tencent.weibo.socket.packet.PacketEnvelope;

class SocketReadListener implements ReadListener {

    final SocketConnectCommunicator communicator;

    SocketReadListener(SocketConnectCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onRead(int seq, boolean isPush, PacketEnvelope resp) {
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("wbsocket", "SocketConnect OnReadListener read the response at seq: " + seq + " isPush: " + isPush + " resp: " + resp);
        }
        // Packets without an envelope or payload are ignored entirely, and any pending entry for
        // their sequence stays in the map.
        if (resp != null && resp.payload != null) {
            ConnContext connContext;
            if (communicator.pendingRequests.containsKey(seq)) {
                connContext = communicator.pendingRequests.remove(seq);   //先移除，这次他却是就有返回了
                if (resp.packet.subType == 1) {
                    // The handshake response itself is decoded without decryption; only its data
                    // field is decrypted with a2Key.
                    HandshakeResponse handshakeresponse = (HandshakeResponse) JceUtils.decodeStruct(resp.payload, HandshakeResponse.class);
                    if (handshakeresponse != null && handshakeresponse.data != null) {
                        if (DeviceInfo.isDebugBuild()) {
                            DebugLog.logDebug("wbsocket", "SocketConnect OnReader read response found an handshake res Type: " + handshakeresponse.ret + " length: " + handshakeresponse.data.length);
                        }
                        // ret 0 decrypts data and reads ipData: a single zero byte switches the
                        // communicator to ipMode 1 for later address resolution, and any other
                        // non-empty value leaves the mode as it is.
                        if (handshakeresponse.ret == 0) {
                            HandshakeRspInfo handshakerspinfo = (HandshakeRspInfo) JceUtils.decodeStruct(JceUtils.decryptWithKey(handshakeresponse.data, communicator.a2Key),
                                    HandshakeRspInfo.class);

                            if (handshakerspinfo != null) {
                                try {
                                    byte[] abyte = handshakerspinfo.ipData;
                                    if (abyte != null && abyte.length != 0) {
                                        if (abyte.length == 1 && abyte[0] == 0) {
                                            communicator.ipMode = 1;
                                        }
                                    } else if (DeviceInfo.isDebugBuild()) {
                                        DebugLog.logDebug("wbsocket", "SocketConnect found handshake response's data is empty");
                                    }
                                } catch (Exception ex) {
                                    DebugLog.logErrorWithThrowable("wbsocket", "SocketConnect onRead handshake response and process failed with exception...", ex);
                                }
                            }


                        } else if (handshakeresponse.ret == 20 && communicator.pushListener != null) {
                            // Only ret 20 reaches the push listener, and only if one is set; any
                            // other non-zero ret is dropped.
                            communicator.executor.submit(new HandshakeResultTask(this, handshakeresponse));
                        }
                    }
                } else {
                    // Decrypt, then decode; connContext comes from the map removal, so the task
                    // reaches the session that sent the request.
                    LongConnRspCannon longconnrspcannon = (LongConnRspCannon) JceUtils.decodeStruct(JceUtils.decryptWithKey(resp.payload, communicator.a2Key), LongConnRspCannon.class);
                    communicator.executor.submit(new LongConnResponseTask(this, connContext, seq, longconnrspcannon));
                }
            } else {
                // 没找到，说明是push 以及  heartBeat 返回
                if (DeviceInfo.isDebugBuild()) {
                    DebugLog.logDebug("wbsocket", "SocketConnect onReaderListener found an INVALID SEQ ID maybe not send by this client OR HeartBeat Response socket" + " seq: " + seq
                            + " isPush: " + isPush + " response:" + resp);
                }
                // Push payloads of any subtype are decrypted, but only subtype 3 is decoded and
                // delivered; unmatched packets that are not pushes are only logged.
                if (isPush) {
                    if (DeviceInfo.isDebugBuild()) {
                        DebugLog.logDebug("wbsocket", "SocketConnect OnReaderListener found an push ResHeader: " + resp.packet);
                    }


                    byte abyte1[] = JceUtils.decryptWithKey(resp.payload, communicator.a2Key);
                    if (resp.packet.subType == 3) {
                        LongPushCannon longpushcannon = (LongPushCannon) JceUtils.decodeStruct(abyte1, LongPushCannon.class);
                        // Without a push listener the decoded push is dropped and no task is
                        // queued.
                        if (communicator.pushListener != null) {
                            communicator.executor.submit(new LongPushTask(this, longpushcannon));
                        }
                    }
                }
            }
        }
    }
}
