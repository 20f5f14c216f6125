package com.tencent.WBlog.activity;

/**
 * Declaration order matches the tab titles and the selected-state array indices in changeTab.
 */
public enum PublishMsgListActivity$MsgType {

    ALL, // 全部
    ORIGINAL, // 原创
    REBROADCAST, // 转播
    COMMENT, // 评论

}
