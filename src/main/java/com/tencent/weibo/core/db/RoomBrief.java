/*
 * Holds a room's shield flag with a page of its messages and accounts, filled without a roomId.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class RoomBrief {
	public byte roomShield;
	public ArrayList<Msg> msgs;
	public ArrayList<SimpleAccount> accounts;
}
