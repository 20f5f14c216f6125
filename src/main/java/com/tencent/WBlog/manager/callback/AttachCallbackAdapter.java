/*
 * Gives AttachCallback a concrete class whose two methods do nothing, so a subclass overrides only
 * the event it needs.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

/** Empty default implementation of {@link AttachCallback}. */
public class AttachCallbackAdapter
  implements AttachCallback
{
  @Override
  public void onAttachItem(PostMsgAttachItemV2 item, boolean paramBoolean)
  {
  }

  @Override
  public void onAttachReady()
  {
  }
}
