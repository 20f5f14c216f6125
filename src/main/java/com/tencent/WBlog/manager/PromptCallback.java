/*
 * Reports a finished update-prompt request to a FlagCallback with its sequence, whether it
 * succeeded, and whether any installed plugin has a pending upgrade.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PromptCallback
  implements CallbackAction<FlagCallback>
{
  final PluginManager pluginManager;
  final int sequence;
  final ProtocolResult protocolResult;

  PromptCallback(PluginManager pluginManager, int sequence, ProtocolResult protocolResult)
  {
    this.pluginManager = pluginManager;
    this.sequence = sequence;
    this.protocolResult = protocolResult;
  }

  @Override
  public void invoke(FlagCallback flagCallback)
  {
    // hasPendingUpgrade is read when the action is invoked, not when it is built.
    flagCallback.onFlagPairResult(this.sequence, this.protocolResult.isSuccess(), this.pluginManager.hasPendingUpgrade());
  }
}
