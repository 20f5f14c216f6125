package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PluginModifyCallback
  implements CallbackAction<FlagCallback>
{
  final PluginManager pluginManager;
  final int sequence;
  final ProtocolResult protocolResult;

  PluginModifyCallback(PluginManager paramPluginManager, int paramInt, ProtocolResult paramProtocolResult)
  {
    this.pluginManager = paramPluginManager;
    this.sequence = paramInt;
    this.protocolResult = paramProtocolResult;
  }

  @Override
  public void invoke(FlagCallback paramFlagCallback)
  {
    // Passes the success flag to onFlagError, so the value is true when the request succeeded.
    paramFlagCallback.onFlagError(this.sequence, this.protocolResult.isSuccess());
  }
}
