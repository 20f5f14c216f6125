/*
 * Holds one page of a room's messages together with its roomId, shield flag and accounts.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

/**
 * 私聊聊天室消息记录
 */
public class RoomContent {
	public String roomId;
	public byte roomShield;
	public ArrayList<Msg> msgs;
	public ArrayList<SimpleAccount> accounts;
}
