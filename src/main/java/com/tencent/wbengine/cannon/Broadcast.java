package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a user's messages with the messages and accounts they refer to. isFilter 1 marks a
 * page from which messages were filtered out.
 */
public class Broadcast implements Serializable {
    public ArrayList<Msg> msgList;
    public ArrayList<Msg> refMsgList;
    public ArrayList<SimpleAccount> refAccountList;
    public int total;
    public int hasMore;
    public byte isFilter;
}
