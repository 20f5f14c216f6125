/*
 * Keyword and page of a topic search, echoed back by TopicSearchCallback.
 */
package com.tencent.WBlog.manager;

class RequestInfo
{
  public int page;
  public String keyword;
}
