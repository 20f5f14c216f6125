/*
 * Value and flag that BooleanResultCallback forwards to onTopicFlagResult.
 */
package com.tencent.WBlog.manager;

class ResultHolder
{
  public boolean flag;
  public String value;
}
