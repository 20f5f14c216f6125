/*
 * Plain holder for page navigation values. toString lists from, action and accId but leaves out
 * pageType.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums;

public class PageInfo
{
  public int action;
  public String accId;
  public int from;
  public ParameterEnums.PageType pageType;

  @Override
  public String toString()
  {
    return "from:" + this.from + " action:" + this.action + "accId " + this.accId;
  }
}
