package com.tencent.WBlog.manager.callback;

/** Empty default implementation of {@link FlagCallback}. */
public class FlagCallbackAdapter
  implements FlagCallback
{
  /**
   * Failures land here, and a subclass overriding only onFlagResult silently ignores them.
   */
  @Override
  public void onFlagError(int reqId, boolean network)
  {
  }

  @Override
  public void onFlagPairResult(int paramInt, boolean paramBoolean1, boolean modify)
  {
  }

  @Override
  public void onFlagResult(int paramInt, boolean paramBoolean)
  {
  }
}
