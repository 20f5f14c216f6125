/*
 * Reports the outcome of a plugin modify request to a FlagCallback, giving the request's sequence
 * and whether the protocol result succeeded.
 */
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

  PluginModifyCallback(PluginManager pluginManager, int sequence, ProtocolResult protocolResult)
  {
    this.pluginManager = pluginManager;
    this.sequence = sequence;
    this.protocolResult = protocolResult;
  }

  @Override
  public void invoke(FlagCallback flagCallback)
  {
    // onFlagError receives isSuccess(), so true means success; PluginManager dispatches this
    // action after it has handled the modify response.
    flagCallback.onFlagError(this.sequence, this.protocolResult.isSuccess());
  }
}
