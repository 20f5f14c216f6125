/*
 * Holds the current account's follows and friends, each with a list of recent entries kept newest
 * first, and builds ArraySectionIndexer indexes over them for suggestion lists. Follow data and
 * its two indexes are guarded by followsLock, and friend data and its one index by friendsLock, so
 * each side changes independently. The lists are read lazily from LightAccountCache once per
 * reset, keyed by the uin and a UserType ordinal. Each change made here updates memory, rebuilds
 * the affected index and writes the change back to the cache. The last methods turn the follow
 * data into WBlogUserManager.UserItem lists.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LightAccountCache;
import com.tencent.WBlog.component.ArraySectionIndexer;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.comparator.AccountSearchComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;

public class AtSuggestionManager
{
    private MicroblogAppInterface app;
    private LightAccountCache accountCache;
    /**
     * This is set true only after a full load; while it is false, loadFollows reads the cache
     * again.
     */
    private Boolean followsLoaded = Boolean.valueOf(false);
    private Boolean friendsLoaded = Boolean.valueOf(false);
    private Object followsLock = new Object();
    private Object friendsLock = new Object();
    /**
     * Newest first; only the first 50 feed the suggestion index and the suggestion list.
     */
    private ArrayList<LightAccount> recentFollows = new ArrayList();
    private ArrayList<LightAccount> follows = new ArrayList();
    private ArrayList<LightAccount> recentFriends = new ArrayList();
    private ArrayList<LightAccount> friends = new ArrayList();
    /**
     * This index covers the sorted follows alone, while suggestionsCache also puts the recent top
     * ahead of them.
     */
    private ArraySectionIndexer followsCache;
    private ArraySectionIndexer suggestionsCache;
    private ArraySectionIndexer friendsCache;

    public AtSuggestionManager(MicroblogAppInterface app)
    {
        this.app = app;
        this.accountCache = new LightAccountCache(app);
    }

    /**
     * After a reset, the next load reads both sides from the cache again. The two locks are taken
     * one after the other and are never nested.
     */
    public void reset()
    {
        synchronized (this.followsLock)
        {
            this.followsLoaded = Boolean.valueOf(false);
            this.recentFollows.clear();
            this.follows.clear();
        }
        synchronized (this.friendsLock)
        {
            this.friendsLoaded = Boolean.valueOf(false);
            this.friends.clear();
            this.recentFriends.clear();
        }
    }

    /**
     * Any Exception or Error is swallowed, and if loadFollows throws, loadFriends is not tried on
     * this call.
     */
    public void loadAll()
    {
        try
        {
            loadFollows();
            loadFriends();
            return;
        }
        catch (Exception exception)
        {
        }
        catch (Error error)
        {
        }
    }

    /**
     * Returns a new list holding up to 50 recent follows, then all follows in sorted order. An
     * account that is in both lists appears in both parts.
     */
    public ArrayList<LightAccount> getFollowSuggestions()
    {
        synchronized (this.followsLock)
        {
            ArrayList tmp = new ArrayList();
            tmp.addAll(recentFollowsTop());
            tmp.addAll(this.follows);
            return tmp;
        }
    }

    private ArrayList<LightAccount> recentFollowsTop()
    {
        // Every caller holds followsLock. The cap is 50: with 73 recent entries it copies 0..49,
        // with 10 it copies all 10, and with none it returns an empty list. The copy keeps callers
        // off the live subList view.
        int n = Math.min(this.recentFollows.size(), 50);
        return new ArrayList(this.recentFollows.subList(0, n));
    }

    public ArrayList<LightAccount> getFollows()
    {
        synchronized (this.followsLock)
        {
            // This is a shallow copy taken under the lock, so callers can iterate over it without
            // the lock while the shared list keeps changing.
            return (ArrayList)this.follows.clone();
        }
    }

    private void loadFollows()
    {
        synchronized (this.followsLock)
        {
            try
            {
                if (!this.followsLoaded.booleanValue())
                {
                    this.follows.clear();
                    this.follows.addAll(loadFromCache(UserType.FOLLOWS.ordinal()));
                    this.recentFollows.addAll(loadFromCache(UserType.RECENT_FOLLOWS.ordinal()));
                    // From here on, follows is kept in this comparator's order: later changes
                    // either re-sort it or only remove from it.
                    Collections.sort(this.follows, new AccountSearchComparator(""));
                    this.followsCache = WBlogUtils.buildContactIndexFromList(this.follows);
                    this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
                    // This line is reached only when every step succeeds, so a
                    // ConcurrentModificationException leaves the flag false and the next call
                    // loads again.
                    this.followsLoaded = Boolean.valueOf(true);
                }
            }
            catch (ConcurrentModificationException e)
            {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<LightAccount> getFriendSuggestions()
    {
        synchronized (this.friendsLock)
        {
            ArrayList tmp = new ArrayList();
            tmp.addAll(recentFriendsTop());
            tmp.addAll(this.friends);
            return tmp;
        }
    }

    private void loadFriends()
    {
        synchronized (this.friendsLock)
        {
            if (!this.friendsLoaded.booleanValue())
            {
                this.recentFriends.addAll(loadFromCache(UserType.RECENT_FRIEND.ordinal()));
                this.friends.addAll(loadFromCache(UserType.FRIENDS.ordinal()));
                Collections.sort(this.friends, new AccountSearchComparator(""));
                // Friends have a single index, built with the recent top ahead of the sorted list,
                // just as suggestionsCache is built for follows.
                this.friendsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFriendsTop(), this.friends);
                this.friendsLoaded = Boolean.valueOf(true);
            }
        }
    }

    private ArrayList<LightAccount> recentFriendsTop()
    {
        int n = Math.min(this.recentFriends.size(), 50);
        return new ArrayList(this.recentFriends.subList(0, n));
    }

    /**
     * Each account moves to the front in turn, so the last one in the list ends up first: adding
     * [a, b] to [c, a] gives [b, a, c].
     */
    public void addRecentFollows(ArrayList<LightAccount> list)
    {
        synchronized (this.followsLock)
        {
            for (LightAccount la : list)
            {
                // A repeated account is moved rather than duplicated: its cache entry is deleted
                // before the fresh save.
                if (this.recentFollows.contains(la))
                {
                    this.recentFollows.remove(la);
                    deleteFromCache(UserType.RECENT_FOLLOWS.ordinal(), la.id);
                }
                this.recentFollows.add(0, la);
                saveToCache(UserType.RECENT_FOLLOWS.ordinal(), la);
            }
            // The index is rebuilt once, after the whole batch, rather than once per account.
            this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
        }
    }

    /**
     * Single-account form of addRecentFollows: the given account ends up at index 0, and the
     * suggestion index is rebuilt.
     */
    public void addRecentFollow(LightAccount account)
    {
        synchronized (this.followsLock)
        {
            if (this.recentFollows.contains(account))
            {
                this.recentFollows.remove(account);
                deleteFromCache(UserType.RECENT_FOLLOWS.ordinal(), account.id);
            }
            this.recentFollows.add(0, account);
            saveToCache(UserType.RECENT_FOLLOWS.ordinal(), account);
            this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
        }
    }

    /**
     * Does nothing for an account that is already present. Otherwise it re-sorts, rebuilds both
     * follow indexes, posts 1040 to the app's message handler and saves the account.
     */
    public void addFollow(LightAccount account)
    {
        synchronized (this.followsLock)
        {
            if (!this.follows.contains(account))
            {
                this.follows.add(account);
                Collections.sort(this.follows, new AccountSearchComparator(""));
                this.followsCache = WBlogUtils.buildContactIndexFromList(this.follows);
                this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
                this.app.getMessageHandler().obtainMessage(1040).sendToTarget();
                saveToCache(UserType.FOLLOWS.ordinal(), account);
            }
        }
    }

    /**
     * Moves or inserts the account at index 0 of recentFriends and rebuilds the friend index; no
     * message is posted.
     */
    public void addRecentFriend(LightAccount account)
    {
        synchronized (this.friendsLock)
        {
            if (this.recentFriends.contains(account))
            {
                this.recentFriends.remove(account);
                deleteFromCache(UserType.RECENT_FRIEND.ordinal(), account.id);
            }                       
            this.recentFriends.add(0, account);
            saveToCache(UserType.RECENT_FRIEND.ordinal(), account);
            this.friendsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFriendsTop(), this.friends);
        }
    }

    /**
     * Matches ids ignoring case and removes only the first match. Removing keeps the list sorted,
     * so no re-sort is needed before the indexes are rebuilt.
     */
    public void removeFollow(String uin)
    {
        synchronized (this.followsLock)
        {
            LightAccount account = null;
            for (LightAccount item : this.follows)
            {
                if (item.id.equalsIgnoreCase(uin))
                {
                    account = item;
                    break;
                }
            }
            // An unknown uin changes nothing: there is no index rebuild, no message and no cache
            // delete.
            if (account != null)
            {
                this.follows.remove(account);
                this.followsCache = WBlogUtils.buildContactIndexFromList(this.follows);
                this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
                this.app.getMessageHandler().obtainMessage(1040).sendToTarget();
                deleteFromCache(UserType.FOLLOWS.ordinal(), uin);
            }
        }
    }

    /**
     * Follows the same steps as removeFollow but for friends, posting 1041 instead of 1040.
     */
    public void removeFriend(String uin)
    {
        synchronized (this.friendsLock)
        {
            LightAccount account = null;
            for (LightAccount item : this.friends)
            {
                if (item.id.equalsIgnoreCase(uin))
                {
                    account = item;
                    break;
                }
            }
            if (account != null)
            {
                this.friends.remove(account);
                this.friendsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFriendsTop(), this.friends);
                this.app.getMessageHandler().obtainMessage(1041).sendToTarget();
                deleteFromCache(UserType.FRIENDS.ordinal(), uin);
            }
        }
    }

    /**
     * Replaces follows with a sorted copy of the given list and keeps the recent follows. The
     * cache write happens after the lock is released and stores the list as passed, in the
     * caller's order.
     */
    public void setFollows(ArrayList<LightAccount> list)
    {
        synchronized (this.followsLock)
        {
            this.follows.clear();
            this.follows.addAll(list);
            Collections.sort(this.follows, new AccountSearchComparator(""));
            this.followsCache = WBlogUtils.buildContactIndexFromList(this.follows);
            this.suggestionsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFollowsTop(), this.follows);
            this.app.getMessageHandler().obtainMessage(1040).sendToTarget();
        }
        saveListToCache(UserType.FOLLOWS.ordinal(), list);
    }

    /**
     * Friend counterpart of setFollows, posting 1041; recentFriends is kept.
     */
    public void setFriends(ArrayList<LightAccount> list)
    {
        synchronized (this.friendsLock)
        {
            this.friends.clear();
            this.friends.addAll(list);
            Collections.sort(this.friends, new AccountSearchComparator(""));
            this.friendsCache = WBlogUtils.buildContactIndex(this.app.getApplicationContext(), recentFriendsTop(), this.friends);
            this.app.getMessageHandler().obtainMessage(1041).sendToTarget();
        }
        saveListToCache(UserType.FRIENDS.ordinal(), list);
    }

    /**
     * Every cache helper passes the app's current uin with each call, so all reads and writes go
     * to the signed-in account's rows.
     */
    private void deleteFromCache(int userType, String uin)
    {
        this.accountCache.deleteAccount(this.app.getUinString(), userType, uin);
    }

    private void saveToCache(int userType, LightAccount acc)
    {
        this.accountCache.saveAccount(this.app.getUinString(), userType, acc);
    }

    private void saveListToCache(int userType, ArrayList<LightAccount> list)
    {
        this.accountCache.saveAccounts(this.app.getUinString(), userType, list);
    }

    private ArrayList<LightAccount> loadFromCache(int type)
    {
        return this.accountCache.loadAccounts(this.app.getUinString(), type);
    }

    /**
     * Reading under the lock returns the index last assigned by a writer that held the same lock.
     */
    public ArraySectionIndexer getFollowsSuggestionCache()
    {
        synchronized (this.followsLock)
        {
            return this.suggestionsCache;
        }
    }

    public ArraySectionIndexer getFollowsCache()
    {
        synchronized (this.followsLock)
        {
            return this.followsCache;
        }
    }

    public ArraySectionIndexer getFriendsCache()
    {
        synchronized (this.friendsLock)
        {
            return this.friendsCache;
        }
    }

    /**
     * Only the ordinals reach the cache, so reordering these constants would make stored rows load
     * under a different type.
     */
    enum UserType
    {
        RECENT_FOLLOWS, FOLLOWS, RECENT_FRIEND, FRIENDS;
    }

    /** Thrown by getShowList when the user follows nobody. */
    public static class NoFollowingExcpetion extends Exception
    {
    }

    /**
     * The follow suggestions as the older input screen lists them (account id as name, nick as
     * nick name).
     */
    public ArrayList<WBlogUserManager.UserItem> getShowList() throws NoFollowingExcpetion
    {
        // Loads the follows first if needed. The exception is thrown only when both the recent top
        // and the follows are empty.
        loadFollows();
        ArrayList<WBlogUserManager.UserItem> list = toUserItems(getFollowSuggestions());
        if (list.isEmpty())
        {
            throw new NoFollowingExcpetion();
        }
        return list;
    }

    /** Every follow, for the older input screen's filter. */
    public ArrayList<WBlogUserManager.UserItem> getMatchList()
    {
        loadFollows();
        return toUserItems(getFollows());
    }

    /**
     * Keeps the input order and makes one item per account, passing 0 as the first constructor
     * argument.
     */
    private static ArrayList<WBlogUserManager.UserItem> toUserItems(ArrayList<LightAccount> accounts)
    {
        ArrayList<WBlogUserManager.UserItem> items = new ArrayList<WBlogUserManager.UserItem>();
        for (LightAccount account : accounts)
        {
            items.add(new WBlogUserManager.UserItem(0, account.id, account.nickName));
        }
        return items;
    }

    /** Frees the lists when the older input screen closes; the next use reads the cache again. */
    public void recycle()
    {
        // Clears both sides, friends included, and not only the follow lists this screen uses.
        reset();
    }
}
