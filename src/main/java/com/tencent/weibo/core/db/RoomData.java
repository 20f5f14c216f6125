/*
 * Plain mutable holder for one room's id, numeric attributes, counts, member accounts and
 * messages, tied to the MsgCacheDatabase given at construction.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

public class RoomData {
    final MsgCacheDatabase owner;

    public RoomData(MsgCacheDatabase owner) {
        this.owner = owner;
    }

    public String roomId;
    public int flags;
    public int type;
    public int priority;
    public int unreadCount;
    public int totalCount;

    public List<SimpleAccount> accounts;
    public Msg lastMsg;
    public Msg msg;
}
