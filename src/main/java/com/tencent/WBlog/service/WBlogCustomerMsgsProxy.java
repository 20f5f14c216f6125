/*
 * Customer-list session proxy that requests pages through JNI.UpdateCustomPageMsg with the
 * customer uin, the fetch count and the proxy's last sequence cookie. It uses mode 0 for the
 * newest page and mode 1 to continue from a message's id and time. loadHistory does nothing, and
 * every pair of messages counts as the same block.
 */
package com.tencent.WBlog.service;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogCustomerMsgsProxy extends WBlogSessionMsgsProxy {
    private long mCustomerUin;
    WBlogCustomerMsgsProxy(String id) {
        super(ListType.CUSTOM, id);
        mFetchCount = 50;
    }

    public void setCustomerUin(long customerUin) {
        mCustomerUin =  customerUin;
    }


    @Override
    public void loadHistory() {
    	// do nothing
    }
    
    @Override
    public void loadFromPosition(WeiboMsg msg, short fetchCount) {  
        JNI.UpdateCustomPageMsg(1, fetchCount, mCustomerUin, msg.msgid_new, msg.time_new, getLastSeqCookie());    
    }

    @Override
    public void loadRecent(short fetchCount) {
        JNI.UpdateCustomPageMsg(0, fetchCount, mCustomerUin, 0, 0, getLastSeqCookie());      
    }
    
    @Override
    public boolean isSameBlock(long msgid1, long msgid2) {
        return true;    
    }
}
