/*
 * One attribute name and its value string from a view entry.
 */
package com.tencent.WBlog.skin;

public class SkinItem
{
  public String name;
  public String value;

  @Override
  public String toString()
  {
    return "name:" + this.name + " value:" + this.value;
  }
}
