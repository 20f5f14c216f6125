/*
 * Keeps a registry of session message proxies for each ListType and routes incoming message-id
 * lists into the matching proxy. The set* methods find a registered proxy by type and id, and some
 * also require a sequence cookie. They append the ids, clearing first when the page is a first
 * page. When nothing matches, the data is dropped. createSessionMsgsProxy is what registers a
 * proxy so later results can find it. Entries are weak references, so a proxy stays findable only
 * while something else holds it, and cleared entries are pruned during lookups.
 */
package com.tencent.WBlog.App;

import android.content.Context;

import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.service.WBlogFavoriteMsgsProxy;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;
import com.tencent.WBlog.service.WBlogTheTopicMsgsProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WBlogOtherMsgManager {
	private static final String TAG = "WBlogOtherMsgManager";
	
    private final Context mContext;
    private WBlogApp mWBlogApp;
    /**
     * One list per type, searched linearly; several proxies may share an id (for example with
     * different cookies), and an entry whose proxy was collected yields null from get() and is
     * removed on the next scan.
     */
    private final Map<ListType, List<WeakReference<WBlogSessionMsgsProxy>>> mProxyMap
    	= new EnumMap<ListType, List<WeakReference<WBlogSessionMsgsProxy>>>(ListType.class);
    /**
     * Every WeakReference added to the registry is created with this queue.
     */
    private final ReferenceQueue<WBlogSessionMsgsProxy> mReferenceQueue =
        new ReferenceQueue<WBlogSessionMsgsProxy>();

    public WBlogOtherMsgManager(Context context) {
        mContext = context;
        // The cast throws ClassCastException unless the application object is a WBlogApp.
        mWBlogApp = (WBlogApp)mContext.getApplicationContext();

    }
	
    // 解析自定义列表数据
	public void setCustomMsgList(long[] dd, long uin, long ddCustomCookie) {
	    // The cookie must already be recorded on a proxy via addSeqCookie; otherwise the lookup
	    // returns null and these ids are discarded.
	    WBlogSessionMsgsProxy proxy =
	        getSessionMsgsProxy(ListType.CUSTOM, String.valueOf(uin), ddCustomCookie);
	    if (proxy != null) {
	        proxy.addMsgs(dd);
	    }
	}
	
 	// 解析 收藏的列表 数据
	public void setFavoriteMsgList(long[] parFavoriteMsgId, long[] parFavoriteMsgTime, long dwCookie) {
	    WBlogSessionMsgsProxy proxy =
	        getSessionMsgsProxy(ListType.FAVORITE, "", dwCookie);
	    if (proxy != null) {
	        // A first-page result replaces the earlier ids instead of being appended to them.
	        if (proxy.getFirstPageFlag()) {
	            proxy.clearMsgs();
	        }
	        proxy.addMsgs(parFavoriteMsgId);
	        // Only the time of the final entry is kept; an empty time array leaves the previous
	        // value. The cast requires FAVORITE proxies to be WBlogFavoriteMsgsProxy instances.
	        if (parFavoriteMsgTime.length > 0) {
	            WBlogFavoriteMsgsProxy favoriteProxy = (WBlogFavoriteMsgsProxy)proxy;
	            favoriteProxy.setLastFavoriteMsgTime(parFavoriteMsgTime[parFavoriteMsgTime.length - 1]);
	        }
	    }
	}

	// 解析话题消息列表
	public void setTopicMsgList(String topic, long[] ids, byte cPageFlag, String pageInfo) {
        WBlogSessionMsgsProxy proxy =
            getSessionMsgsProxy(ListType.THETOPIC, topic);
        if (proxy != null) {
            // Page flag 4 clears before adding; any other flag appends.
            if (4 == cPageFlag) {
                proxy.clearMsgs();
            }
            proxy.addMsgs(ids);
            WBlogTheTopicMsgsProxy topicProxy = (WBlogTheTopicMsgsProxy)proxy;
            topicProxy.setPageInfo(pageInfo);
        }
	}

    // 解析搜索消息列表
    public void setSearchMsgList(long[] ids, String keyWord, long dwPageId) {
        WBlogSessionMsgsProxy proxy =
            getSessionMsgsProxy(ListType.SEARCHMSG, keyWord);
        if (proxy != null) {
            // Page id 1 replaces the list; 2 or higher appends to it.
            if (1 == dwPageId) {
                proxy.clearMsgs();
            }
            proxy.addMsgs(ids);
        }
    }
	
 	// 转播聚合
	public void setTransshipmentUnionMsgList(long[] parUnionMsgId, long u64RootMsgId, long dwCookie) {
        WBlogSessionMsgsProxy proxy =
            getSessionMsgsProxy(ListType.REBROADCAST_CONVERGE, String.valueOf(u64RootMsgId), dwCookie);
        if (proxy != null) {
            // On an empty proxy the root message goes first: root 5 with union ids {7, 8} gives
            // {5, 7, 8}. Later pages append only the union ids.
            if (proxy.getCount() == 0) {
                long[] msgIds = new long[parUnionMsgId.length + 1];
                msgIds[0] = u64RootMsgId;
                for (int i = 0; i < parUnionMsgId.length; i++) {
                    msgIds[i + 1] = parUnionMsgId[i];
                }
                proxy.clearMsgs();
                proxy.addMsgs(msgIds);
            } else {
                proxy.addMsgs(parUnionMsgId);
            }
        }
	}

    // 删除消息时从当前用户的自定义列表中移除
	public void onDeleteMsg(long msgId) {
	    List<WBlogSessionMsgsProxy> proxyList =
	        getSessionMsgsProxyList(ListType.CUSTOM, String.valueOf(mWBlogApp.getUin()));
	    for (WBlogSessionMsgsProxy proxy : proxyList) {
	        proxy.deleteMsg(msgId);
	    }
	}

	/**
	 * Reuses the first live proxy with this type and id, or creates and registers one. In both
	 * cases a fresh cookie from the app is attached, and cookie lookups match any cookie the proxy
	 * has collected.
	 */
	public WBlogSessionMsgsProxy createSessionMsgsProxy(ListType type, String id) {
	    WBlogSessionMsgsProxy proxy = getSessionMsgsProxy(type, id);
	    if (proxy == null) {
	        proxy = WBlogSessionMsgsProxy.getInstance(type, id);
	        List<WeakReference<WBlogSessionMsgsProxy>> proxyList;
	        // Creating the per-type list under the map lock keeps two threads from installing
	        // separate lists for one type. The add then locks only that list.
	        synchronized (mProxyMap) {
	            proxyList = mProxyMap.get(type);
	            if (proxyList == null) {
	                proxyList = new ArrayList<WeakReference<WBlogSessionMsgsProxy>>();
	                mProxyMap.put(type, proxyList);
	            }
	        }
	        synchronized (proxyList) {
                proxyList.add(new WeakReference<WBlogSessionMsgsProxy>(proxy, mReferenceQueue));
            }
	    }
	    proxy.addSeqCookie(mWBlogApp.getNewSeqCookie());
	    return proxy;
	}
	
	/**
	 * Matches on the cookie too, so an existing proxy with this id but without this cookie leads
	 * to a new proxy. The caller's cookie is attached instead of a fresh one.
	 */
	public WBlogSessionMsgsProxy createSessionMsgsProxy(ListType type, String id, long cookie) {
	    WBlogSessionMsgsProxy proxy = getSessionMsgsProxy(type, id, cookie);
        if (proxy == null) {
            proxy = WBlogSessionMsgsProxy.getInstance(type, id);
            List<WeakReference<WBlogSessionMsgsProxy>> proxyList;
            synchronized (mProxyMap) {
                proxyList = mProxyMap.get(type);
                if (proxyList == null) {
                    proxyList = new ArrayList<WeakReference<WBlogSessionMsgsProxy>>();
                    mProxyMap.put(type, proxyList);
                }
            }
            synchronized (proxyList) {
                proxyList.add(new WeakReference<WBlogSessionMsgsProxy>(proxy, mReferenceQueue));
            }
        }
        proxy.addSeqCookie(cookie);
        return proxy;
	}

    /**
     * Returns every live proxy with this id, or an empty list (never null) when the type has none.
     */
    private List<WBlogSessionMsgsProxy> getSessionMsgsProxyList(ListType type, String id) {
        List<WBlogSessionMsgsProxy> retList = new ArrayList<WBlogSessionMsgsProxy>();
        List<WeakReference<WBlogSessionMsgsProxy>> proxyList = mProxyMap.get(type);
        WBlogSessionMsgsProxy proxy;
        if (proxyList != null) {
            synchronized (proxyList) {
                for (Iterator<WeakReference<WBlogSessionMsgsProxy>> it = proxyList.iterator(); it.hasNext();) {
                    WeakReference<WBlogSessionMsgsProxy> proxyRef = it.next();
                    proxy = proxyRef.get();
                    proxyRef.isEnqueued();
                    if (proxy == null) {
                        it.remove();
                        continue;
                    }
                    if (id.equals(proxy.getId())) {
                        retList.add(proxy);
                    }
                }
                return retList;
            }
        }
        return retList;
    }

	/**
	 * Returns the first live match in insertion order, or null. Cleared entries met before the
	 * match are removed, and those after it stay.
	 */
	private WBlogSessionMsgsProxy getSessionMsgsProxy(ListType type, String id) {
	    List<WeakReference<WBlogSessionMsgsProxy>> proxyList = mProxyMap.get(type);
	    WBlogSessionMsgsProxy proxy;
	    if (proxyList != null) {
            synchronized (proxyList) {
                for (Iterator<WeakReference<WBlogSessionMsgsProxy>> it = proxyList.iterator(); it.hasNext();) {
                    WeakReference<WBlogSessionMsgsProxy> proxyRef = it.next();
                    proxy = proxyRef.get();
                    proxyRef.isEnqueued();
                    if (proxy == null) {
                        it.remove();
                        continue;
                    }
                    if (id.equals(proxy.getId())) {
                        return proxy;
                    }
                }
            }
	    }
	    return null;
	}
	
    private WBlogSessionMsgsProxy getSessionMsgsProxy(ListType type, String id, long seqCookie) {
        List<WeakReference<WBlogSessionMsgsProxy>> proxyList = mProxyMap.get(type);
        WBlogSessionMsgsProxy proxy;
        if (proxyList != null) {
            synchronized (proxyList) {
                for (Iterator<WeakReference<WBlogSessionMsgsProxy>> it = proxyList.iterator(); it.hasNext();) {
                    WeakReference<WBlogSessionMsgsProxy> proxyRef = it.next();
                    proxy = proxyRef.get();
                    proxyRef.isEnqueued();
                    if (proxy == null) {
                        it.remove();
                        continue;
                    }
                    // Both the id and a cookie recorded on the proxy must match.
                    if (id.equals(proxy.getId()) && proxy.hasSeqCookie(seqCookie)) {
                        return proxy;
                    }
                }
            }
        }
        return null;
    }

}
