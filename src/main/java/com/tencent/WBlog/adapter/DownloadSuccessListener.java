/*
 * Callback told the position of a page whose image became available.
 */
package com.tencent.WBlog.adapter;

public abstract interface DownloadSuccessListener
{
  public abstract void onDownloadSuccess(int position);
}
