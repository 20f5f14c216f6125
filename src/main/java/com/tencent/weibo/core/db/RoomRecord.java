/*
 * Bundles one room read by loadRooms: its info with members, its message, and its unread and total
 * counts.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STSimpleRoomInfo;

class RoomRecord {
    public STSimpleRoomInfo roomInfo;
    public STPrivateMsg roomMsg;
    public int unreadCount;
    public int totalCount;
}
