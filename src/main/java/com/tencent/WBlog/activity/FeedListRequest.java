/*
 * Value holder for a feed list page request, keeping the action, from value, account id and page
 * type given to the constructor, plus the activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums.PageType;

public class FeedListRequest
{

    final FeedListActivity activity;
    public int action;
    public String accountId;
    public int from;
    public PageType pageType;

    public FeedListRequest(FeedListActivity feedlistactivity, int i, int j, String s, PageType pagetype)
    {
        activity = feedlistactivity;
        action = i;
        from = j;
        accountId = s;
        pageType = pagetype;
    }

    @Override
    public String toString()
    {
        // The output prints from, action and accountId only; pageType and the activity are left
        // out.
        return (new StringBuilder("from:")).append(from).append(" action:").append(action).append("with accountId : ").append(accountId).toString();
    }
}
