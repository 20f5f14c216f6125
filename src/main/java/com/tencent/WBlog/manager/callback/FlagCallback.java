package com.tencent.WBlog.manager.callback;

/**
 * onFlagError and onFlagResult both take (int, boolean), so only the name separates them.
 */
public abstract interface FlagCallback extends BaseCallback
{
  public abstract void onFlagError(int paramInt, boolean paramBoolean);

  public abstract void onFlagPairResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2);

  public abstract void onFlagResult(int paramInt, boolean paramBoolean);
}
