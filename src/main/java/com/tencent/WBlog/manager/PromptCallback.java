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

  PromptCallback(PluginManager paramPluginManager, int paramInt, ProtocolResult paramProtocolResult)
  {
    this.pluginManager = paramPluginManager;
    this.sequence = paramInt;
    this.protocolResult = paramProtocolResult;
  }

  @Override
  public void invoke(FlagCallback paramFlagCallback)
  {
    // hasPendingUpgrade is evaluated when the action is invoked, not when it was created, so it
    // sees later list changes.
    paramFlagCallback.onFlagPairResult(this.sequence, this.protocolResult.isSuccess(), this.pluginManager.hasPendingUpgrade());
  }
}
