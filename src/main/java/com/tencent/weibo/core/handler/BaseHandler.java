/*
 * Base for command handlers: turns an app request into a wire request, sends it, and maps the
 * server's reply code onto the result the app sees. handleAsync and handleAsyncHttp both run
 * preprocess first, which subclasses override to answer locally and return null. A non-null result
 * is wrapped with a header built by CannonCodec and submitted to the HTTP engine or to the
 * long-connection queue. handleCannon and handleLongConn translate a reply header into a
 * ToAppResponse, and onResponse delivers it, then calls afterResponse on success. Context, senders
 * and pending callbacks all come from the WeiboService given to the constructor.
 */
package com.tencent.weibo.core.handler;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.RequestHandler;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.like.Typed;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.cannon.local.HttpEngineMemento;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.socket.RequestQueueManager;
import com.tencent.weibo.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseHandler implements RequestHandler {
    protected Context getContext() {
        return this.service.getBaseContext();
    }

    protected WeiboService getService() {
        return this.service;
    }

    protected Typed getConnection(int addr) {
        return this.service.getRequestTask(addr);
    }

    protected HttpEngine getSender() {
        return this.service.getSharedConfig();
    }

    protected RequestQueueManager getSocket() {
        return this.service.getConnectionManager();
    }

    protected void send(ReqCannon request, CannonListener listener) {
        getSender().submitRequest(request, listener);
    }

    @Override
    public void handleAsync(FromAppRequest fromApp, CannonListener cannonListener) {
        fromApp = preprocess(fromApp);
        if (fromApp != null) {
            ReqCannon request = new ReqCannon();
            request.header = CannonCodec.buildReqHeader(fromApp);
            request.body = fromApp.payload;
            PowerManager.WakeLock wakeLock = null;
            if (fromApp.debugMode) {
                // In debug mode a partial wake lock keeps the CPU awake around the submit; it is
                // not reference counted, so one release frees it however many acquires happened.
                wakeLock = ((PowerManager) getContext().getSystemService("power")).newWakeLock(1, getClass().getSimpleName());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
            send(request, cannonListener);
            // The lock is released as soon as the submit call returns, so it covers that call
            // only.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void handleAsyncHttp(FromAppRequest fromApp, CannonListener cannonListener) {
        fromApp = preprocess(fromApp);
        if (fromApp != null) {
            LongConnReqCannon request = new LongConnReqCannon();
            request.header = CannonCodec.buildLongConnHeader(fromApp);
            request.body = fromApp.payload;
            PowerManager.WakeLock wakeLock = null;
            if (fromApp.debugMode) {
                wakeLock = ((PowerManager) getContext().getSystemService("power")).newWakeLock(1, getClass().getSimpleName());
                wakeLock.setReferenceCounted(false);
                // Here a failing acquire is logged and the send still goes ahead, whereas
                // handleAsync lets the exception propagate.
                try {
                    wakeLock.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sendLongConn(request, fromApp, cannonListener);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public void sendLongConn(LongConnReqCannon request, FromAppRequest fromApp, CannonListener cannonListener) {
        // The app request travels with the wire request so the queue manager has both.
        getSocket().submitRequest(request, fromApp, cannonListener);
    }

    /**
     * Hook run before any send; returning null means the handler has already answered and nothing
     * goes to the network. The default passes the request through unchanged.
     */
    protected FromAppRequest preprocess(FromAppRequest fromApp) {
        return fromApp;
    }

    /**
     * Eleven codes, each of which is a CODE_MAP key that maps to itself, so the flags reported for
     * them equal the raw code.
     */
    private boolean isSpecialCode(int iRet) {
        switch (iRet) {
            case -899:
            case -898:
            case -897:
            case -896:
            case -895:
            case -894:
            case -893:
            case -892:
            case -891:
            case -882:
            case -881:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public ToAppResponse handleLongConn(@SuppressWarnings("unused") LongConnReqCannon req, LongConnRspCannon rsp) {
        ToAppResponse response = new ToAppResponse();
        // Order matters: isSpecialCode must be tested before the range check, since all its codes
        // lie inside -999..-700 and would otherwise be passed through as resultCode -2 with the
        // body.
        if (rsp.header.iRet == 0) {
            response.resultCode = 0;
            // The long-connection header carries gzip as a number, and only the value 1 means the
            // body must be inflated.
            response.body = rsp.header.gzip == 1 ? JceUtils.inflate(rsp.body) : rsp.body;
        } else if (rsp.header.iRet == 3) {
            response.resultCode = -1;
            response.flags = 203;
            response.body = rsp.header.gzip == 1 ? JceUtils.inflate(rsp.body) : rsp.body;
        } else if (isSpecialCode(rsp.header.iRet)) {
            response.resultCode = -1;
            if (CODE_MAP.containsKey(Integer.valueOf(rsp.header.iRet))) {
                response.flags = CODE_MAP.get(Integer.valueOf(rsp.header.iRet)).intValue();
            }
        } else if (rsp.header.iRet < -999 || rsp.header.iRet > -700) {
            response.resultCode = -1;
            if (CODE_MAP.containsKey(Integer.valueOf(rsp.header.iRet))) {
                response.flags = CODE_MAP.get(Integer.valueOf(rsp.header.iRet)).intValue();
            } else {
                StatReporter.reportSimple(-11);
                response.flags = 200;
            }
        } else {
            // Codes from -999 to -700 are passed through to the app with the body
            response.resultCode = -2;
            response.flags = rsp.header.iRet;
            response.body = rsp.header.gzip == 1 ? JceUtils.inflate(rsp.body) : rsp.body;
        }
        return response;
    }

    @Override
    public ToAppResponse handleCannon(@SuppressWarnings("unused") ReqCannon req, RspCannon rsp) {
        ToAppResponse response = new ToAppResponse();
        if (rsp.header.iRet == 0) {
            // A successful reply may carry ipData; when present it is wrapped with the area code
            // and sent as a CoreNotice to every pending callback through ResponseSender.send.
            byte[] ipData = rsp.header.ipData;
            if (ipData != null && ipData.length > 0) {
                try {
                    HttpEngineMemento httpEngineMemento = new HttpEngineMemento(rsp.header.areacode, ipData);
                    Set<Map.Entry<Integer, ActionListener>> map = this.service.getPendingCallbacks().entrySet();
                    byte[] encodeStruct = JceUtils.encodeStruct(httpEngineMemento);
                    CoreNotice cannon = new CoreNotice(1, encodeStruct);
                    for (Map.Entry<Integer, ActionListener> recipient : map) {
                        ResponseSender.send(recipient.getValue(), 20000, JceUtils.encodeStruct(cannon));
                    }
                } catch (Exception e) {
                }
            }
            response.resultCode = 0;
            // In this header gzip is a boolean flag rather than a number.
            response.body = rsp.header.gzip ? JceUtils.inflate(rsp.body) : rsp.body;
        } else if (rsp.header.iRet == 3) {
            response.resultCode = -1;
            response.flags = 203;
            response.body = rsp.header.gzip ? JceUtils.inflate(rsp.body) : rsp.body;
        } else if (isSpecialCode(rsp.header.iRet)) {
            response.resultCode = -1;
            if (CODE_MAP.containsKey(Integer.valueOf(rsp.header.iRet))) {
                response.flags = CODE_MAP.get(Integer.valueOf(rsp.header.iRet)).intValue();
            }
        } else if (rsp.header.iRet < -999 || rsp.header.iRet > -700) {
            response.resultCode = -1;
            if (CODE_MAP.containsKey(Integer.valueOf(rsp.header.iRet))) {
                response.flags = CODE_MAP.get(Integer.valueOf(rsp.header.iRet)).intValue();
            } else {
                StatReporter.reportSimple(-11);
                response.flags = 200;
            }
        } else {
            // Codes from -999 to -700 are passed through to the app with the body
            response.resultCode = -2;
            response.flags = rsp.header.iRet;
            response.body = rsp.header.gzip ? JceUtils.inflate(rsp.body) : rsp.body;
        }
        return response;
    }

    @Override
    public void onResponse(FromAppRequest fromApp, ToAppResponse toApp) {
        // With the notifyAll extra the response goes to every pending callback instead of only the
        // requester's listener.
        if (fromApp.extras.getBoolean("notifyAll")) {
            for (Map.Entry<Integer, ActionListener> recipient : this.service.getPendingCallbacks().entrySet()) {
                ResponseSender.sendResponse(recipient.getValue(), toApp);
            }
        } else {
            ResponseSender.sendResponse(fromApp.listener, toApp);
        }
        // afterResponse runs only after delivery and only on success, so subclasses see only
        // successful replies.
        if (toApp.isSuccess()) {
            afterResponse(fromApp, toApp);
        }
    }

    /**
     * No-op hook for subclasses that post-process successful replies.
     */
    @SuppressWarnings("unused")
    protected void afterResponse(FromAppRequest fromApp, ToAppResponse toApp) {
    }

    public BaseHandler(WeiboService service) {
        this.service = service;
    }

    protected WeiboService service;
    /**
     * Maps server iRet codes to the flags value reported to the app; filled once in the static
     * block and read by handleCannon and handleLongConn. Codes 1 and 21 both map to 201.
     */
    private static HashMap<Integer, Integer> CODE_MAP = new HashMap<>();

    static {
        CODE_MAP.put(Integer.valueOf(1), Integer.valueOf(201));
        CODE_MAP.put(Integer.valueOf(21), Integer.valueOf(201));
        CODE_MAP.put(Integer.valueOf(2), Integer.valueOf(202));
        CODE_MAP.put(Integer.valueOf(4), Integer.valueOf(204));
        CODE_MAP.put(Integer.valueOf(5), Integer.valueOf(205));
        CODE_MAP.put(Integer.valueOf(6), Integer.valueOf(206));
        CODE_MAP.put(Integer.valueOf(10), Integer.valueOf(207));
        CODE_MAP.put(Integer.valueOf(-1), Integer.valueOf(208));
        CODE_MAP.put(Integer.valueOf(-2), Integer.valueOf(209));
        CODE_MAP.put(Integer.valueOf(-3), Integer.valueOf(210));
        CODE_MAP.put(Integer.valueOf(-5), Integer.valueOf(211));
        CODE_MAP.put(Integer.valueOf(0), Integer.valueOf(212));
        CODE_MAP.put(Integer.valueOf(-4), Integer.valueOf(213));
        CODE_MAP.put(Integer.valueOf(-7), Integer.valueOf(214));
        CODE_MAP.put(Integer.valueOf(-8), Integer.valueOf(215));
        CODE_MAP.put(Integer.valueOf(-12), Integer.valueOf(216));
        CODE_MAP.put(Integer.valueOf(-13), Integer.valueOf(217));
        CODE_MAP.put(Integer.valueOf(-14), Integer.valueOf(218));
        CODE_MAP.put(Integer.valueOf(20), Integer.valueOf(220));
        CODE_MAP.put(Integer.valueOf(-881), Integer.valueOf(-881));
        CODE_MAP.put(Integer.valueOf(-882), Integer.valueOf(-882));
        CODE_MAP.put(Integer.valueOf(-891), Integer.valueOf(-891));
        CODE_MAP.put(Integer.valueOf(-892), Integer.valueOf(-892));
        CODE_MAP.put(Integer.valueOf(-893), Integer.valueOf(-893));
        CODE_MAP.put(Integer.valueOf(-894), Integer.valueOf(-894));
        CODE_MAP.put(Integer.valueOf(-895), Integer.valueOf(-895));
        CODE_MAP.put(Integer.valueOf(-896), Integer.valueOf(-896));
        CODE_MAP.put(Integer.valueOf(-897), Integer.valueOf(-897));
        CODE_MAP.put(Integer.valueOf(-898), Integer.valueOf(-898));
        CODE_MAP.put(Integer.valueOf(-899), Integer.valueOf(-899));
    }
}
