package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The info of one page of an anonymous private session; sessionId is the server's id for it.
 */
public class JsonRspAnonyPrivateMsgListEntity implements Serializable {
    public String sessionId;
    public byte hasGapEnd;
    public byte hasNext;
    public byte isShield;
    public ArrayList<Msg> msgList;
    public ArrayList<SimpleAccount> refAccountList;
}
