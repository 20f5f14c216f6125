/*
 * Keeps the socket connection alive by sending a keep-alive packet 240000 ms after the last one
 * for the most recently registered request. startHeartBeat stores a copy of the caller's request
 * and starts a Timer. The Timer's HeartBeatTask calls sendHeartBeat and then schedules its own
 * successor on the same Timer. Each packet's header fields come from the stored request. A single
 * shared instance is created lazily.
 */
package com.tencent.weibo.socket;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.KeepAliveRequest;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.remote.FromAppRequest;

import java.util.Arrays;
import java.util.Timer;

public class HeartBeatManager {
    private static HeartBeatManager instance = null;
    private SocketConnectCommunicator connection;
    HeartBeatTask heartBeatTask;
    FromAppRequest request;
    Timer timer = null;
    private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();

    private HeartBeatManager(SocketConnectCommunicator connection) {
        this.connection = connection;
    }

    /**
     * Creates the instance lazily without locking; after the first call the connection argument is
     * ignored and the first connection is kept.
     */
    public static HeartBeatManager getInstance(SocketConnectCommunicator connection) {
        if (instance == null) {
            instance = new HeartBeatManager(connection);
        }
        return instance;
    }

    public void startHeartBeat(FromAppRequest originalReq) {
        // Restarts only when nothing is stored yet or the uin or the contents of extraA differ; a
        // repeat call with the same values leaves the running timer alone, so it does not reset
        // the 240000 ms countdown.
        if (this.request == null || !this.request.uin.equals(originalReq.uin) || !Arrays.equals(this.request.extraA, originalReq.extraA)) {
            this.request = copyRequest(originalReq);
            try {
                if (this.heartBeatTask != null) {
                    this.heartBeatTask.cancel();
                }
                if (this.timer != null) {
                    // A cancelled Timer accepts no new tasks, which is why a fresh Timer is
                    // created below rather than reusing this one.
                    this.timer.cancel();
                    this.timer.purge();
                }
            } catch (Exception ex) {
                DebugLog.logErrorWithThrowable("wbsocket", " SocketHeartBeat failed to start timer with cancel previous task...", ex);
            }
            this.timer = new Timer();
            this.heartBeatTask = new HeartBeatTask(this);
            try {
                // Scheduled once here; HeartBeatTask schedules each later run itself.
                this.timer.schedule(this.heartBeatTask, 240000);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("wbsocket", " SocketHeartBeat failed to start timer with exception...", e);
            }
        }
    }

    /**
     * Copies fields by reference into a new request of type 603, so extraA, extras and the
     * listener are shared with the source request.
     */
    private FromAppRequest copyRequest(FromAppRequest requestSrc) {
        FromAppRequest requestDst = new FromAppRequest(603);
        requestDst.uin = requestSrc.uin;
        requestDst.extraA = requestSrc.extraA;
        requestDst.extraC = requestSrc.extraC;
        requestDst.extraB = requestSrc.extraB;
        requestDst.listener = requestSrc.listener;
        requestDst.extras = requestSrc.extras;
        requestDst.version = requestSrc.version;
        requestDst.appKey = requestSrc.appKey;
        return requestDst;
    }

    public void sendHeartBeat() {
        // Does nothing until startHeartBeat has stored a request; send failures are only logged,
        // so the timer chain keeps running.
        if (this.request != null) {
            try {
                this.connection.sendPacket(buildHeartBeatPacket());
            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("wbsocket", "SocketHeartBeat can't reSendHeartBeat cause not initials properly...", e);
            }
        }
    }

    /**
     * The header comes from the stored request and the body is an encoded empty KeepAliveRequest;
     * both are framed together with extraC.
     */
    private byte[] buildHeartBeatPacket() {
        LongConnReqCannon cannon = new LongConnReqCannon();
        cannon.header = CannonCodec.buildHeader(this.request);
        cannon.body = JceUtils.encodeStruct(new KeepAliveRequest());
        return CannonCodec.encodePacket(cannon, 50000, (byte) 1, (byte) 2, this.request.extraC);
    }
}
