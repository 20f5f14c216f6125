/*
 * Callback action that AudioUploader dispatches when an upload fails; invoking it reports the
 * request's sequence to a StatusCallback with a false flag and a null URL.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.StatusCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class AudioUploadFailure
  implements CallbackAction<StatusCallback>
{
  final ProtocolResult request;
  final AudioUploader owner;

  AudioUploadFailure(AudioUploader audiouploader, ProtocolResult protocolresult) {
    owner = audiouploader;
    request = protocolresult;
  }

  @Override
  public void invoke(StatusCallback statuscallback) {
    statuscallback.onStatusMessage(request.sequence, false, null);
  }
}
