/*
 * Contract for checking or replacing one post attachment item, returning the result.
 */
package com.tencent.WBlog.msglist;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

public interface AttachItemFilter {
    PostMsgAttachItemV2 filter(PostMsgAttachItemV2 attachItem);
}
