package com.tencent.WBlog.manager.callback;

/** Empty default implementation of {@link FlagCallback}. */
public class FlagCallbackAdapter
  implements FlagCallback
{
  /**
   * Failures land here, and a subclass overriding only onFlagResult silently ignores them.
   */
  @Override
  public void onFlagError(int paramInt, boolean paramBoolean)
  {
  }

  @Override
  public void onFlagPairResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  @Override
  public void onFlagResult(int paramInt, boolean paramBoolean)
  {
  }
}
