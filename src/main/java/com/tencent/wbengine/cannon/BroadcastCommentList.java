package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of comments or forwards with the messages and accounts they refer to.
 */
public class BroadcastCommentList implements Serializable {
    public ArrayList<Msg> msgList;
    public ArrayList<Msg> refMsgList;
    public ArrayList<SimpleAccount> refAccountList;
    public int hasMore;
    public int total;
    public int isfilter;
}
