/*
 * Success result posted as message 5001; tag holds the url given to the deliver call, content the
 * readFileText result.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

import java.util.ArrayList;

public class PictureSuccess extends PictureResult
{
  public Intent intent;
  public String content;
  public ArrayList<String> paths;
  public String tag;
  final PictureManager owner4;

  public PictureSuccess(PictureManager picturemanager)
  {
    super(picturemanager);
    owner4 = picturemanager;
  }
}
