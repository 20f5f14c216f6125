/*
 * Calls notifyDataSetChanged on the conversation adapter when run, so a refresh can be posted as a
 * Runnable.
 */
package com.tencent.WBlog.adapter;

class ConversationRefreshRunnable
    implements Runnable
{
    final ConversationListAdapter adapter;

    ConversationRefreshRunnable(ConversationListAdapter conversationlistadapter)
    {
        super();
        adapter = conversationlistadapter;
    }

    public void run()
    {
        adapter.notifyDataSetChanged();
    }
}
