package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The info of the anonymous @-message list: one entry per message that mentions the user.
 */
public class JsonRspAnonyAtMsgListEntity implements Serializable {
    public byte hasMore;
    public ArrayList<AnonyAtMsg> msgList;

    /**
     * The mentioning message, the message it refers to, their authors and the counters of the
     * latter.
     */
    public static class AnonyAtMsg implements Serializable {
        public Msg lastMsg;
        public Msg originalMsg;
        public ArrayList<SimpleAccount> refAccountList;
        public int retweetCount;
        public int commentCount;
        public int likeMsgCount;
    }
}
