/*
 * Holds a room row with its members, its newest ten messages and accounts; all fields stay null
 * without a room row.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STSimpleRoomInfo;

import java.util.ArrayList;

/**
 * 聊天室明细信息
 */
public class RoomDetail {
	public STSimpleRoomInfo roomInfo;
	public ArrayList<STPrivateMsg> msgs;
	public ArrayList<STPrivateMsgAccountInfo> accounts;
}
