package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Reports the update-list outcome through onFlagResult; it is dispatched even when the body was
 * null, with success taken from the protocol result.
 */
class PluginUpdateCallback
  implements CallbackAction<FlagCallback>
{
  final PluginManager pluginManager;
  final int sequence;
  final ProtocolResult protocolResult;

  PluginUpdateCallback(PluginManager paramPluginManager, int paramInt, ProtocolResult paramProtocolResult)
  {
    this.pluginManager = paramPluginManager;
    this.sequence = paramInt;
    this.protocolResult = paramProtocolResult;
  }

  @Override
  public void invoke(FlagCallback paramFlagCallback)
  {
    paramFlagCallback.onFlagResult(this.sequence, this.protocolResult.isSuccess());
  }
}
