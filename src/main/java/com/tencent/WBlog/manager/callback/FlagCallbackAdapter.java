/*
 * Implements FlagCallback with three empty bodies, so a subclass overrides only the events it
 * handles. Because the class is concrete, a method added to FlagCallback must also be added here
 * before it compiles.
 */
package com.tencent.WBlog.manager.callback;

/** Empty default implementation of {@link FlagCallback}. */
public class FlagCallbackAdapter
  implements FlagCallback
{
  @Override
  public void onFlagError(int reqId, boolean network)
  {
  }

  @Override
  public void onFlagPairResult(int seq, boolean success, boolean modify)
  {
  }

  @Override
  public void onFlagResult(int seq, boolean success)
  {
  }
}
