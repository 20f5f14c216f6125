package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The info of the anonymous private session list.
 */
public class JsonRspAnonyPrivateSessionListEntity implements Serializable {
    public byte hasGapEnd;
    public byte hasNext;
    public ArrayList<AnonyPrivateMsgInfo> sessionList;

    /**
     * One session: its last message, the message it started from, the accounts both refer to, and
     * the unread count and update time of the session.
     */
    public static class AnonyPrivateMsgInfo implements Serializable {
        public String sessionId;
        public Msg lastMsg;
        public Msg originalMsg;
        public ArrayList<SimpleAccount> refAccountList;
        public int sessionMsgUnReadCount;
        public int sessionUpdateTime;
    }
}
