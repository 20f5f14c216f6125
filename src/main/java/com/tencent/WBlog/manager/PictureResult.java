/*
 * Common base of upload outcomes posted by PictureManager, holding url and token.
 */
package com.tencent.WBlog.manager;

public class PictureResult
{
  public String url;
  public int token;
  final PictureManager owner;

  public PictureResult(PictureManager picturemanager)
  {
    owner = picturemanager;
  }
}
