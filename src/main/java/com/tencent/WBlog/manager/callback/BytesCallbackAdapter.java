package com.tencent.WBlog.manager.callback;

/**
 * Empty bodies for all BytesCallback methods. A subclass overrides only the results it needs, and
 * the rest are silently dropped.
 */
public class BytesCallbackAdapter
  implements BytesCallback
{
  @Override
  public void onBytesIdText(int paramInt1, int ret, String seq, String arg)
  {
  }
 
  @Override
  public void onBytesFlagged(int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2)
  {
  }
 
  @Override
  public void onBytesTextResult(int paramInt, String paramString1, String account, String sdkAppId)
  {
  }
 
  @Override
  public void onBytesStatus(int paramInt, boolean paramBoolean, byte[] paramArrayOfByte, String paramString)
  {
  }
 
  /**
   * Empty, so loaded bytes are discarded unless overridden.
   */
  @Override
  public void onBytesLoaded(int seq, byte[] result)
  {
  }
}
