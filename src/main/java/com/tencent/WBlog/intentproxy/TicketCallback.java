/*
 * Handles the byte result of a ticket request. For a sequence found in mAuthMap it takes out the
 * pending account and parses the bytes, as a WBA2 ticket when the sequence equals REQ_WBA2_FLAG
 * and as an A2 ticket otherwise. It then calls auth with the account and the ticket.
 */
package com.tencent.WBlog.intentproxy;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.cannon.local.AccountInfo;

class TicketCallback extends BytesCallbackAdapter
{
    final TencentSSOAuthIntent authIntent;

    TicketCallback(TencentSSOAuthIntent sso)
    {
        super();
        this.authIntent = sso;
    }

    @Override
    public void onBytesLoaded(int seq, byte[] result)
    {
        if (this.authIntent.mAuthMap.containsKey(seq))
        {
            // Removing the entry means a repeated result for the same sequence is ignored.
            AccountInfo acc = this.authIntent.mAuthMap.remove(Integer.valueOf(seq));
            Ticket ticket = null;
            if (seq == this.authIntent.REQ_WBA2_FLAG)
                ticket = this.authIntent.getWba2Ticket(result);
            else
                ticket = this.authIntent.getA2Ticket(result);
            this.authIntent.auth(acc, ticket);
        }
    }
}
