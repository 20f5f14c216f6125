/*
 * Declares two listener methods: one receiving a PostMsgAttachItemV2 with a boolean, and one
 * taking no arguments.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

public abstract interface AttachCallback extends BaseCallback
{
  public abstract void onAttachItem(PostMsgAttachItemV2 item, boolean paramBoolean);

  public abstract void onAttachReady();
}
