/*
 * Keeps, per list type, a registry of weakly referenced session message proxies, so screens asking
 * for the same type and key share one proxy while it is reachable, and the garbage collector can
 * drop it afterwards. createSessionMsgsProxy reuses or registers a proxy and tags it with a
 * sequence cookie. The set…MsgList result callbacks find the proxy by type, key and, for some
 * lists, cookie, then clear and/or append message ids. Every lookup prunes cleared references as
 * it walks a list. The delete callbacks remove one message id from the matching proxies.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.service.proxy.WBlogFavoriteMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogHallMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogHotMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogTheTopicMsgsProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//其他消息列表管理器
public class WBlogOtherMsgManager {
	private static final String TAG = "WBlogOtherMsgManager";

	private final Context mContext;

	private WBlogApp mWBlogApp;

	/**
	 * Every registered reference is tied to this queue, but cleared entries are dropped during the
	 * lookups below rather than by draining it.
	 */
	private final ReferenceQueue<WBlogSessionMsgsProxy> mReferenceQueue = new ReferenceQueue<WBlogSessionMsgsProxy>();

	/**
	 * Lists are created lazily in createSessionMsgsProxy and are not removed from the map in this
	 * class. Each list is guarded by locking the list itself.
	 */
	private final Map<ListType, List<WeakReference<WBlogSessionMsgsProxy>>> mProxyMap = new EnumMap<ListType, List<WeakReference<WBlogSessionMsgsProxy>>>(ListType.class);

	public WBlogOtherMsgManager(Context context) {
		mContext = context;
		// The application object supplies the logged-in uin and fresh sequence cookies.
		mWBlogApp = (WBlogApp) mContext.getApplicationContext();
	}

	// 获取SessionMsgsProxy
	private WBlogSessionMsgsProxy getSessionMsgsProxy(ListType type, String key) {
		// Returns the first live proxy whose id equals key, or null when the type has no list or
		// nothing matches. key must be non-null, since key.equals is called on it.
		List<WeakReference<WBlogSessionMsgsProxy>> sMapProxy = mProxyMap.get(type);

		if (sMapProxy == null) {
			return null;
		}

		synchronized (sMapProxy) {
			Iterator<WeakReference<WBlogSessionMsgsProxy>> i = sMapProxy.iterator();
			while (i.hasNext()) {
				WeakReference<WBlogSessionMsgsProxy> msgsProxyRef = i.next();

				WBlogSessionMsgsProxy msgsProxy = msgsProxyRef.get();

				msgsProxyRef.isEnqueued();
				if (msgsProxy == null) {
					// 已被GC，移除掉
					i.remove();
					continue;
				}

				if (key.equals(msgsProxy.getId())) {
					return msgsProxy;
				}
			}
			return null;
		}
	}
	
	/**
	 * This is the same scan, but a match must also hold timestamp as a seq cookie, so proxies
	 * sharing an id but registered under different cookies are told apart.
	 */
	private WBlogSessionMsgsProxy getSessionMsgsProxy(ListType type, String key, long timestamp) {
		List<WeakReference<WBlogSessionMsgsProxy>> sMapProxy = mProxyMap.get(type);

		if (sMapProxy == null) {
			return null;
		}

		synchronized (sMapProxy) {
			Iterator<WeakReference<WBlogSessionMsgsProxy>> i = sMapProxy.iterator();
			while (i.hasNext()) {
				WeakReference<WBlogSessionMsgsProxy> msgsProxyRef = i.next();

				WBlogSessionMsgsProxy msgsProxy = msgsProxyRef.get();

				msgsProxyRef.isEnqueued();
				if (msgsProxy == null) {
					// 已被GC，移除掉
					i.remove();
					continue;
				}

				if (key.equals(msgsProxy.getId()) && msgsProxy.hasSeqCookie(timestamp)) {
					return msgsProxy;
				}
			}
			return null;
		}
	}



	/**
	 * 获取指定类型下所有id为key的SessionMsgsProxy
	 * @param type
	 * @param key
	 * @return
	 */
	private List<WBlogSessionMsgsProxy> getSessionMsgsProxyList(ListType type, String key) {
		// Unlike the lookups, this collects every live match. It returns an empty list rather than
		// null when the type has no list yet.
		List<WBlogSessionMsgsProxy> ret = new ArrayList<WBlogSessionMsgsProxy>();
		List<WeakReference<WBlogSessionMsgsProxy>> sMapProxy = mProxyMap.get(type);

		if (sMapProxy == null) {
			return ret;
		}

		synchronized (sMapProxy) {
			Iterator<WeakReference<WBlogSessionMsgsProxy>> i = sMapProxy.iterator();
			while (i.hasNext()) {
				WeakReference<WBlogSessionMsgsProxy> msgsProxyRef = i.next();

				WBlogSessionMsgsProxy msgsProxy = msgsProxyRef.get();

				msgsProxyRef.isEnqueued();
				if (msgsProxy == null) {
					// 已被GC，移除掉
					i.remove();
					continue;
				}

				if (key.equals(msgsProxy.getId())) {
					ret.add(msgsProxy);
				}
			}
		}
		return ret;
	}

	public WBlogSessionMsgsProxy createSessionMsgsProxy(ListType type, String key) {
		// A proxy with this id is reused if one is alive. Each call still adds a new app cookie,
		// so two calls for the same type and key return one proxy that holds two cookies.
		WBlogSessionMsgsProxy ret = getSessionMsgsProxy(type, key);
		if (ret == null) {
			ret = WBlogSessionMsgsProxy.getInstance(type,key);

			List<WeakReference<WBlogSessionMsgsProxy>> proxyWeakRef;
			// The map lock only covers the lazy creation of the list. The append below locks the
			// list itself, the same lock the lookups take.
			synchronized (mProxyMap) {
				proxyWeakRef = mProxyMap.get(type);

				if (proxyWeakRef == null) {
					proxyWeakRef = new ArrayList<WeakReference<WBlogSessionMsgsProxy>>();
					mProxyMap.put(type, proxyWeakRef);
				}
			}
			
			synchronized (proxyWeakRef) {
				// The reference is weak, so the registry does not keep the proxy alive once its
				// users drop it.
				proxyWeakRef.add(new WeakReference<WBlogSessionMsgsProxy>(ret, mReferenceQueue));
			}
		}
		ret.addSeqCookie(mWBlogApp.getNewSeqCookie());
		return ret;
	}
	
	
	/**
	 * Here the caller's timestamp is the cookie. An existing proxy is reused only if it already
	 * holds that cookie; otherwise a new same-id proxy is registered, which is how
	 * getSessionMsgsProxyList can find several.
	 */
	public WBlogSessionMsgsProxy createSessionMsgsProxy(ListType type, String key, long timestamp) {
		WBlogSessionMsgsProxy ret = getSessionMsgsProxy(type, key, timestamp);
		if (ret == null) {
			
			
			ret = WBlogSessionMsgsProxy.getInstance(type,key);

			List<WeakReference<WBlogSessionMsgsProxy>> proxyWeakRef;
			synchronized (mProxyMap) {
				proxyWeakRef = mProxyMap.get(type);

				if (proxyWeakRef == null) {
					proxyWeakRef = new ArrayList<WeakReference<WBlogSessionMsgsProxy>>();
					mProxyMap.put(type, proxyWeakRef);
				}
			}
			
			synchronized (proxyWeakRef) {
				proxyWeakRef.add(new WeakReference<WBlogSessionMsgsProxy>(ret, mReferenceQueue));
			}
		}
		ret.addSeqCookie(timestamp);
		return ret;
	}

	/**
	 * 帐号的消息被删除
	 * 
	 * @param msgId
	 */
	public void onDeleteMsg(long msgId) {
		// The account's own list is the CUSTOM type keyed by the logged-in uin as a decimal
		// string.
		List<WBlogSessionMsgsProxy> msgsProxys = getSessionMsgsProxyList(ListType.CUSTOM, String.valueOf(mWBlogApp.getUin()));
		for(WBlogSessionMsgsProxy msgsProxy : msgsProxys){
			msgsProxy.deleteMsg(msgId);
		}
		
		Bundle bundle = new Bundle();
		// QueryMsg fills the bundle. Its "n64RID" value keys the converge list, and Bundle.getLong
		// yields 0 when the key is absent.
		JNI.QueryMsg(msgId, bundle);
		
		long rid = bundle.getLong("n64RID");
		msgsProxys = getSessionMsgsProxyList(ListType.REBROADCAST_CONVERGE, String.valueOf(rid));
		for(WBlogSessionMsgsProxy msgsProxy : msgsProxys){
			msgsProxy.deleteMsg(msgId);
		}
		
		for(WBlogSessionMsgsProxy msgsProxy : msgsProxys){
			msgsProxy.deleteMsg(msgId);
		}
	}

	public void onDeleteFavoriteMsg(boolean isSuc, long msgId) {

		if (isSuc) {
			// Only a successful delete touches the list. The lookup does not check a cookie, so
			// the first live FAVORITE proxy with this key is used.
			WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.FAVORITE, "");
			if (msgsProxy != null) {
				msgsProxy.deleteMsg(msgId);
			}
		}
	}

	/**
	 * 查询某个人消息列表
	 */
	public void setCustomMsgList(long[] msgIDs, long timestamp, long port, long nTimeStamp) {
		// The list key is the timestamp parameter as a string, and nTimeStamp is the cookie. A
		// port of 0 clears the list before appending; any other value just appends.
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.CUSTOM, String.valueOf(timestamp), nTimeStamp);
		if (msgsProxy != null) {
			if (port == 0) {
				msgsProxy.clearMsgs();
			}
			msgsProxy.addMsgs(msgIDs);
		}
	}

	/**
	 * 查询收藏列表
	 * 
	 * @param msgIDs
	 */
	public void setFavoriteMsgList(long[] msgIDs, long[] timeStamps, long nTimeStamp) {
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.FAVORITE, "", nTimeStamp);
		if (msgsProxy != null) {
			// The proxy's own first-page flag decides whether earlier ids are discarded.
			if (msgsProxy.getFirstPageFlag()) {
				msgsProxy.clearMsgs();
			}
			msgsProxy.addMsgs(msgIDs);

			// The guard avoids index -1 on an empty array. For timeStamps {t1, t2, t3}, t3 is
			// stored as the last favorite time.
			if (timeStamps.length > 0) {
				((WBlogFavoriteMsgsProxy) msgsProxy).setLastFavoriteMsgTime((timeStamps[timeStamps.length - 1]));
			}
		}

	}

	/**
	 * 查询广播大厅页消息列表
	 */
	public void setHallMsgList(long[] msgIDs, long nextTopPos, boolean isOver, short nAttribute) {
		WBlogSessionMsgsProxy msgsProxy = null;
		
		// nAttribute 0 selects HALL and 100 selects PHONE. Any other value leaves the proxy null,
		// so the result is dropped.
		if(nAttribute == 0){
			msgsProxy = getSessionMsgsProxy(ListType.HALL, "");
		}else{
			if(nAttribute == 100){
				msgsProxy = getSessionMsgsProxy(ListType.PHONE, "");
			}
		}
		
		if (msgsProxy != null) {
			if (msgsProxy.getFirstPageFlag()) {
				msgsProxy.clearMsgs();
			}
			msgsProxy.addMsgs(msgIDs);
			((WBlogHallMsgsProxy) msgsProxy).setOver( isOver);
			((WBlogHallMsgsProxy) msgsProxy).setNextTopPos(nextTopPos);
		}
	}

	/**
	 * 查询热门广播消息列表
	 */
	public void setHotMsgList(long[] msgIDs, byte cNum, long nextTopPos) {
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.HOT, "");
		if (msgsProxy != null) {
			// The over flag is set whenever cNum is nonzero.
			if (msgsProxy.getFirstPageFlag()) {
				msgsProxy.clearMsgs();
			}
			msgsProxy.addMsgs(msgIDs);
			((WBlogHotMsgsProxy) msgsProxy).setOver( cNum != 0);
			((WBlogHotMsgsProxy) msgsProxy).setNextTopPos(nextTopPos);
		}
	}

	/**
	 * 设置搜索结果
	 * @param msgIDs
	 * @param keyWord
	 * @param page
	 */
	public void setSearchMsgList(long[] msgIDs, String keyWord, long page) {
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.SEARCHMSG, keyWord);

		if (msgsProxy != null) {
			// Page 1 replaces the list; later pages append.
			if( 1 == page ){
				msgsProxy.clearMsgs();
			}
			
			msgsProxy.addMsgs(msgIDs);
		}
	}

	/**
	 * 添加话题消息
	 * 
	 * @param topicId
	 * @param msgIDs
	 * @param flag
	 */
	public void setTopicMsgList(String topicId, long[] msgIDs, byte flag, String pageInfo) {
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.THETOPIC, topicId);
		if (msgsProxy != null) {
			// flag 4 replaces the list; other values append.
			if (4 == flag) {
				msgsProxy.clearMsgs();
			}
			msgsProxy.addMsgs(msgIDs);
			
			((WBlogTheTopicMsgsProxy) msgsProxy).setPageInfo(pageInfo);
		}
	}
	
	/**
	 * @param msgIds
	 * @param parentMsgID
	 * @param timestamp
	 * @param port
	 */
	public void setTransshipmentUnionMsgList(long[] msgIds, long parentMsgID, long timestamp, long port) {

		// The list is keyed by the parent message id, and port serves as the cookie.
		WBlogSessionMsgsProxy msgsProxy = getSessionMsgsProxy(ListType.REBROADCAST_CONVERGE, String.valueOf(parentMsgID),port);
		
		if (msgsProxy != null) {
			// On the first load the parent id is put in front. For example, parent 10 with msgIds
			// {11, 12} gives {10, 11, 12}, and later pages are appended without it.
			if (0 == timestamp) {
				
				long[] pMsgIds =  new long[msgIds.length + 1];
				pMsgIds[0] = parentMsgID;
				for(int i=0; i<msgIds.length; i++)
				{
					pMsgIds[i + 1] = msgIds[i];
				}
					
				msgsProxy.clearMsgs();
				msgsProxy.addMsgs(pMsgIds);
			} else {
				msgsProxy.addMsgs(msgIds);
			}
		}
	}


}
