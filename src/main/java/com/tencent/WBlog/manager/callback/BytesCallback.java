package com.tencent.WBlog.manager.callback;

/**
 * Listener for byte and text results. Methods with several string parameters rely on argument
 * order alone.
 */
public abstract interface BytesCallback extends BaseCallback {
  public abstract void onBytesIdText(int paramInt1, int paramInt2, String paramString1, String paramString2);
 
  /**
   * The three strings and the two booleans are matched by position only.
   */
  public abstract void onBytesFlagged(int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean1, boolean paramBoolean2);
 
  public abstract void onBytesTextResult(int paramInt, String paramString1, String paramString2, String paramString3);
 
  public abstract void onBytesStatus(int paramInt, boolean paramBoolean, byte[] paramArrayOfByte, String paramString);
 
  public abstract void onBytesLoaded(int paramInt, byte[] paramArrayOfByte);
}
