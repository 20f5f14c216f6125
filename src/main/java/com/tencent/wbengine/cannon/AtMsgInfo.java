package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.List;

/**
 * One page of "at me" messages with the messages and accounts they refer to.
 */
public class AtMsgInfo implements Serializable {
    public int hasNext;
    public int hasGapEnd;
    public List<Msg> msgList;
    public List<Msg> refMsgList;
    public List<SimpleAccount> refAccountList;
}
