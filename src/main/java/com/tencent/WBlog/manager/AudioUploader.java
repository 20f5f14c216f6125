/*
 * Starts audio uploads through the app's protocol manager and, when a response comes back,
 * dispatches a success or failure action to the StatusCallbacks in its registry, which listeners
 * reach through getCallbacks.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.StatusCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UploadAudioResponse;

public class AudioUploader
{
  private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
  private CallbackRegistry<StatusCallback> callbacks = new CallbackRegistry<StatusCallback>();

  public CallbackRegistry<StatusCallback> getCallbacks()
  {
    return callbacks;
  }

  public int uploadAudio(byte[] data, byte type) {
    // The int from the protocol manager is returned unchanged.
    return app.getProtocolManager().uploadAudio(data, type);
  }

  public void handleUploadResponse(ProtocolResult result) {
    UploadAudioResponse uploadaudioresponse = (UploadAudioResponse)result.jceBody;
    // isSuccess is tested first, so ret is read only after a transport success; a nonzero ret also
    // counts as failure.
    if ((result.isSuccess()) && (uploadaudioresponse.ret == 0)) {
      callbacks.dispatch(new AudioUploadSuccess(this, result, uploadaudioresponse));
      return;
    }
    callbacks.dispatch(new AudioUploadFailure(this, result));
  }
}
