/*
 * Serializable page of messages with their referenced messages and accounts, a total count and a
 * hasMore flag.
 */
package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.List;

public class KeepMsgInfo implements Serializable {
	public List<Msg> msgList;
	public List<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
	public List<Msg> refMsgList;
	public int total = 0;
	public int hasMore = 0;
}
