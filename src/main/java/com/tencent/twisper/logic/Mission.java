package com.tencent.twisper.logic;

import android.content.Intent;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.twisper.app.AccountMgr;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.cannon.UploadPicResponse;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.codec.CannonCodec;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of the whisper screens, named by the action of its intent. A worker of the mission
 * service runs it; its reply goes back to the screens as a broadcast with the same action, unless
 * it was terminated first.
 */
public abstract class Mission implements CannonListener {
    private static final AtomicInteger requestSeq = new AtomicInteger(1000);

    protected final Intent intent;
    /** The reply; execute fills it. */
    protected final Intent result;
    protected LogicManager logic;
    private volatile boolean terminated;
    private RspCannon reply;

    public Mission(Intent intent) {
        this.intent = intent;
        this.result = new Intent(intent.getAction());
    }

    public String getName() {
        return intent.getAction();
    }

    public void terminate() {
        terminated = true;
    }

    public boolean isTerminated() {
        return terminated;
    }

    /**
     * Runs the mission on the calling thread and broadcasts its reply; a mission that throws
     * replies with an error.
     */
    public void run(LogicManager logic) {
        this.logic = logic;
        try {
            execute();
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "whisper mission " + getName() + " failed", e);
            IntentErrorChecker.markError(result, -1, e.getMessage());
        }
        if (!terminated) {
            IntentErrorChecker.dispatch(result);
        }
    }

    protected abstract void execute() throws Exception;

    /**
     * Sends body as command cmd for the account and decodes the reply body as type. Null when the
     * request failed; the reply is then marked with the error.
     */
    protected <T extends JceStruct> T request(JceCmd cmd, JceStruct body, Class<T> type) {
        AccountMgr account = logic.getAccount();
        ReqCannonHeader header = new ReqCannonHeader();
        header.requestId = requestSeq.incrementAndGet();
        header.cmdId = cmd.value();
        header.licence = new byte[0];
        header.QUA = account.qua;
        header.wbid = account.weiboId;
        header.sid = account.sessionId;
        header.wsid = account.wSessionId;
        header.uin = account.uin;
        header.terminal = account.terminal;
        header.ticket = account.tickets;
        header.gzip = false;
        ReqCannon cannon = new ReqCannon();
        cannon.header = header;
        cannon.body = JceUtils.encodeStruct(body);
        reply = null;
        HttpEngine.getInstance().getNetMode().send(cannon, this);
        if (reply == null || reply.header == null || reply.header.iRet != 0 || reply.body == null) {
            IntentErrorChecker.markError(result, reply == null || reply.header == null ? -1 : reply.header.iRet, logic.getContext().getString(R.string.error_by_network));
            return null;
        }
        byte[] data = reply.header.gzip ? JceUtils.inflate(reply.body) : reply.body;
        T response = type.cast(JceUtils.decodeStruct(data, type));
        if (response == null) {
            IntentErrorChecker.markError(result, -1, logic.getContext().getString(R.string.error_by_network));
        }
        return response;
    }

    /**
     * Uploads the picture file at path and gives its URL; null when it failed, with the reply
     * marked.
     */
    protected String uploadPicture(String path, byte opType, String filter) {
        byte[] data = CannonCodec.readFileBytes(path);
        if (data == null) {
            IntentErrorChecker.markError(result, -1, logic.getContext().getString(R.string.send_mode_fail));
            return null;
        }
        UploadPicRequest req = new UploadPicRequest();
        req.picData = data;
        req.opType = opType;
        req.filter = filter == null ? "" : filter;
        UploadPicResponse rsp = request(JceCmd.UploadPic, req, UploadPicResponse.class);
        if (rsp == null) {
            return null;
        }
        if (rsp.ret != 0) {
            IntentErrorChecker.markError(result, rsp.ret, rsp.errorstring);
            return null;
        }
        return rsp.picURL;
    }

    public void onCannonReply(int code, int timeMs, RspCannon response, ReqCannon request) {
        reply = code == 0 ? response : null;
    }

    /** Missions go over HTTP only, so no long-connection reply comes. */
    public void onLongConnReply(int cannonType, int code, int timeMs, LongConnRspCannon response, LongConnReqCannon request) {
    }
}
