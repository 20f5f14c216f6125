/*
 * Callback action that AudioUploader dispatches after a successful upload; invoking it passes the
 * request's sequence, a true flag and the server-returned audio URL to a StatusCallback.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.StatusCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UploadAudioResponse;

class AudioUploadSuccess
  implements CallbackAction<StatusCallback>
{
  final ProtocolResult request;
  final UploadAudioResponse response;
  final AudioUploader owner;

  AudioUploadSuccess(AudioUploader audiouploader, ProtocolResult protocolresult, UploadAudioResponse uploadaudioresponse) {
    owner = audiouploader;
    request = protocolresult;
    response = uploadaudioresponse;
  }

  @Override
  public void invoke(StatusCallback statuscallback) {
    // The response is read on each invoke, so it must not be null.
    statuscallback.onStatusMessage(request.sequence, true, response.audioURL);
  }
}
