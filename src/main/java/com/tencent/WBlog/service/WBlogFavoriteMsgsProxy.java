/*
 * Favorite-list session proxy that queries pages through JNI.QueryFavoriteMsgList: flag 0 for the
 * newest page, or flag 1 to continue from a message's id. setFirstPageFlag records which of the
 * two was asked for. mLastFavoriteMsgTime starts at 0 and is sent only on continuation requests,
 * so setLastFavoriteMsgTime should come before loadFromPosition.
 */
package com.tencent.WBlog.service;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogFavoriteMsgsProxy extends WBlogSessionMsgsProxy {
    private long mLastFavoriteMsgTime = 0L;

    WBlogFavoriteMsgsProxy(String id) {
        super(ListType.FAVORITE, id);
        mFetchCount = 20;
    }

    public void setLastFavoriteMsgTime(long time) {
        mLastFavoriteMsgTime = time;
    }

    @Override
    void loadHistory() {}

    @Override
    void loadFromPosition(WeiboMsg msg, short fetchCount) {  
        setFirstPageFlag(false);
        JNI.QueryFavoriteMsgList((byte) 1, msg.msgid_new, mLastFavoriteMsgTime, fetchCount, getLastSeqCookie());     
    }

    @Override
    void loadRecent(short fetchCount) {
        setFirstPageFlag(true);
        JNI.QueryFavoriteMsgList((byte) 0, 0, 0, fetchCount, getLastSeqCookie());     
    }
    
    @Override
    boolean isSameBlock(long msgid1, long msgid2) {
        return true;    
    }

}
