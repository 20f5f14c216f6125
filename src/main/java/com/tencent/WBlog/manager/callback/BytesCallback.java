/*
 * Listener contract for results delivered as byte arrays or strings, each keyed by an int sequence
 * in the first argument. BytesCallbackAdapter supplies empty defaults so listeners override only
 * what they use.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface BytesCallback extends BaseCallback {
  public abstract void onBytesIdText(int seq, int errorCode, String message, String extra);
 
  public abstract void onBytesFlagged(int seq, String id, String uin, String extra, boolean autoRegister, boolean needGovCert);
 
  public abstract void onBytesTextResult(int seq, String id, String account, String sdkAppId);
 
  public abstract void onBytesStatus(int seq, boolean success, byte[] verifyImage, String account);
 
  public abstract void onBytesLoaded(int seq, byte[] result);
}
