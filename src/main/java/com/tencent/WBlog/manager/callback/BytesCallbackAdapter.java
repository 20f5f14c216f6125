/*
 * Empty implementations of all five BytesCallback methods, for listeners that handle only some of
 * them.
 */
package com.tencent.WBlog.manager.callback;

public class BytesCallbackAdapter
  implements BytesCallback
{
  @Override
  public void onBytesIdText(int paramInt1, int ret, String seq, String arg)
  {
  }
 
  @Override
  public void onBytesFlagged(int seq, String id, String uin, String extra, boolean autoRegister, boolean needGovCert)
  {
  }
 
  @Override
  public void onBytesTextResult(int seq, String id, String account, String sdkAppId)
  {
  }
 
  @Override
  public void onBytesStatus(int seq, boolean success, byte[] verifyImage, String account)
  {
  }
 
  @Override
  public void onBytesLoaded(int seq, byte[] result)
  {
  }
}
