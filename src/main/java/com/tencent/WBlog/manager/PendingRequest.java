/*
 * Per-upload record that fetchPicture stores in pendingTasks, keyed by the upload id.
 */
package com.tencent.WBlog.manager;

public class PendingRequest
{
  public String url;
  public int sizeType;
  public String cachePath;
  public int token;
  final PictureManager owner;

  public PendingRequest(PictureManager picturemanager)
  {
    owner = picturemanager;
  }
}
