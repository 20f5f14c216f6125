/*
 * Keeps one shared list of accounts per account id for a paged user list and leaves the network
 * side to subclasses. A subclass sends a page request in requestAccountList and records it in
 * pendingRequests under the returned sequence. When the reply comes back, its handleResponse finds
 * the sequence in that map and merges the page into the id's list with updateAccountList. A null
 * account id always means the current user's wbid.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AccountCache
{
    /**
     * Account id to its cached list; entries are created on first use and are not removed here.
     */
    private ConcurrentHashMap<String, List<SimpleAccount>> accountListCache = new ConcurrentHashMap();
    /**
     * Requests that have been sent but not answered, keyed by sequence number, which
     * handleResponse uses to claim a reply.
     */
    protected ConcurrentHashMap<Integer, ItemLabelProvider> pendingRequests = new ConcurrentHashMap();
    private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
    /**
     * Both managers are captured once, when the cache is constructed.
     */
    protected ProtocolManager protocolManager = this.appInterface.getProtocolManager();
    protected AccountManager accountManager = this.appInterface.getAccountManager();

    public void updateAccountList(String userId, int mark, List<SimpleAccount> accounts)
    {
        // A null id resolves to the current user's wbid, matching getAccountList.
        List cachedList = getAccountList(userId == null ? appInterface.getWbid() : userId);
        // A mark of 1 replaces the list and any other value appends. For example, cached [A,B]
        // with incoming [B,C] gives [A,B,C] for mark 2 and [B,C] for mark 1.
        if (mark == 1)
            cachedList.clear();
        Iterator iterator = accounts.iterator();
        while (iterator.hasNext())
        {
            SimpleAccount simpleAccount = (SimpleAccount)iterator.next();
            // Duplicates are skipped through contains, which depends on SimpleAccount's equals.
            if (!cachedList.contains(simpleAccount))
                cachedList.add(simpleAccount);
        }
    }

    public List<SimpleAccount> getAccountList(String userId)
    {
    	String wbid = userId;
        List accountList;
        if (wbid == null)
            wbid = appInterface.getWbid();
        if (accountListCache.containsKey(wbid))
        {
            accountList = (List)accountListCache.get(wbid);
        }
        else
        {
            accountList = new ArrayList();
            // putIfAbsent makes two callers racing on a new id share one list: the loser drops its
            // fresh list and uses the winner's.
            List existingList = accountListCache.putIfAbsent(wbid, accountList);
            if (existingList != null)
                accountList = existingList;
        }
        return accountList;
    }

    public void clearAccountList(String userId)
    {
    	String wbid = userId;
        if (wbid == null)
            wbid = this.appInterface.getWbid();
        // An id with no entry yet gets an empty one created and then cleared.
        getAccountList(wbid).clear();
    }

    public abstract boolean handleResponse(ProtocolResult protocolResult);

    public abstract int requestAccountList(String label, int page);
}
