/*
 * Lists the kinds a draft can be created as; the Builder builds five of them.
 */
package com.tencent.WBlog.model;

//任何人都可能创建的消息类型；
//与FFInfo中的cType不同；
public enum WBlogMsgType {
		ORIGINAL, REBROADCAST, WHISPERS, REPLY,NULLMSG,MENTION,COMMENT;
}
