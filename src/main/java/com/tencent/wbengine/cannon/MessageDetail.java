/*
 * Serializable message detail: messages together with the messages and accounts they reference.
 */
package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageDetail implements Serializable
{
	public ArrayList<Msg> msgList;
	public ArrayList<Msg> refMsgList;
	public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
}
