/*
 * One cover row: display name, picture URL and its version.
 */
package com.tencent.WBlog.cache;

public class CoverItem
{
  public String name;
  public String picUrl;
  public int version;
}
