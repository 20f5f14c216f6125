/*
 * Drives a topic message list through native topic queries. Position loads and recent loads send
 * the same query and differ only in the mode byte, 1 or 4. Each query passes the page cursor that
 * setPageInfo stored. History loading does nothing, and any two blocks count as the same block.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogTheTopicMsgsProxy extends WBlogSessionMsgsProxy {

    /**
     * Page cursor sent unchanged with every query; stays empty until setPageInfo is called.
     */
    private String bufPageInfo = "";
    
    WBlogTheTopicMsgsProxy(String id) {
        super(ListType.THETOPIC, id);
        this.mFetchCount = 30;
    }
    
    @Override
    boolean isSameBlock(long block1, long block2) {
        return true;
    }

    @Override
    void loadFromPosition(WeiboMsg pos, short count) {
        JNI.QueryTopicMsg(getId(), 0L, (byte) 1, count, bufPageInfo);
    }

    @Override
    void loadHistory() {

    }

    @Override
    void loadRecent(short count) {
        JNI.QueryTopicMsg(getId(), 0L, (byte) 4, count, bufPageInfo);
    }
    
    public void setPageInfo(String value) {
        this.bufPageInfo = value;
    }

}
