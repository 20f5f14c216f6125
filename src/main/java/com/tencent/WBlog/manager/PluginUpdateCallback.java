/*
 * Reports the end of a plugin update-list request to a FlagCallback through onFlagResult, with the
 * request's sequence and whether the protocol result succeeded.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PluginUpdateCallback
  implements CallbackAction<FlagCallback>
{
  final PluginManager pluginManager;
  final int sequence;
  final ProtocolResult protocolResult;

  PluginUpdateCallback(PluginManager pluginManager, int sequence, ProtocolResult protocolResult)
  {
    this.pluginManager = pluginManager;
    this.sequence = sequence;
    this.protocolResult = protocolResult;
  }

  @Override
  public void invoke(FlagCallback flagCallback)
  {
    // PluginManager dispatches this action even when the response body is null, so listeners learn
    // of failures too.
    flagCallback.onFlagResult(this.sequence, this.protocolResult.isSuccess());
  }
}
