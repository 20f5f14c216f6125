/*
 * Declares three listener methods, each led by an int id: one with a network flag, one with a
 * success flag, and one with success and modify flags.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface FlagCallback extends BaseCallback
{
  public abstract void onFlagError(int reqId, boolean network);

  public abstract void onFlagPairResult(int seq, boolean success, boolean modify);

  public abstract void onFlagResult(int seq, boolean success);
}
