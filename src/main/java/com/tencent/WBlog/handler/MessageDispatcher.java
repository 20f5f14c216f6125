/*
 * Routes messages to listeners registered per what code, split into three groups by the range of
 * what. Each group keeps a map from code to a list of listeners, guarded by locking that map.
 * Listeners register and unregister on one shared instance, and onMessage picks the group and
 * calls each listener registered for the message's code.
 */
package com.tencent.WBlog.handler;

import android.os.Message;

import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.event.UploadEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDispatcher implements MessageListener {
	
	private static MessageDispatcher instance = null;
	
	/**
	 * Field initializers run before this body in Java, so these maps are the values that remain
	 * even though the fields are declared below with null.
	 */
	private MessageDispatcher() {
		uiListeners = new HashMap<Integer, List<UiEventListener> >();
		cacheListeners = new HashMap<Integer, List<CacheEventListener> >();
		uploadListeners = new HashMap<Integer, List<UploadEventListener> >();
	}
	
	/**
	 * Synchronized so concurrent first calls create only one dispatcher.
	 */
	public static synchronized MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}
	
	private Map<Integer, List<UiEventListener> > uiListeners = null;
	
	private Map<Integer, List<CacheEventListener> > cacheListeners = null;
	
	private Map<Integer, List<UploadEventListener> > uploadListeners = null;
	
	public void addCacheListener(int event, CacheEventListener listener) {
		synchronized (cacheListeners) {
			List<CacheEventListener> value = cacheListeners.get(event);
			if (value == null) {
				value = new ArrayList<CacheEventListener>();
				cacheListeners.put(event, value);
			}
			// A listener already listed for this code is not added again, so each listener is
			// called once per message.
			if (!value.contains(listener)) {
				value.add(listener);
			}
		}
	}

	/**
	 * An emptied list is dropped so the map holds only codes that still have listeners; the add
	 * methods recreate it on demand.
	 */
	public void removeCacheListener(int event, CacheEventListener listener) {
		synchronized (cacheListeners) {
			List<CacheEventListener> value = cacheListeners.get(event);
			if (value != null) {
				if (value.contains(listener)) {
					value.remove(listener);
				}
				if (value.isEmpty()) {
					cacheListeners.remove(Integer.valueOf(event));
				}
			}
		}
	}
	
	public void addUploadListener(int event, UploadEventListener listener) {
		synchronized (uploadListeners) {
			List<UploadEventListener> value = uploadListeners.get(event);
			if (value == null) {
				value = new ArrayList<UploadEventListener>();
				uploadListeners.put(event, value);
			}
			if (!value.contains(listener)) {
				value.add(listener);
			}
		}
	}
	
	public void removeUploadListener(int event, UploadEventListener listener) {
		synchronized (uploadListeners) {
			List<UploadEventListener> value = uploadListeners.get(event);
			if (value != null) {
				if (value.contains(listener)) {
					value.remove(listener);
				}
				if (value.isEmpty()) {
					uploadListeners.remove(Integer.valueOf(event));
				}
			}
		}
	}
	
	public void addUiListener(int event, UiEventListener listener) {
		synchronized (uiListeners) {
			List<UiEventListener> value = uiListeners.get(event);
			if (value == null) {
				value = new ArrayList<UiEventListener>();
				uiListeners.put(event, value);
			}
			if (!value.contains(listener)) {
				value.add(listener);
			}
		}
	}

	public void removeUiListener(int event, UiEventListener listener) {
		synchronized (uiListeners) {
			List<UiEventListener> value = uiListeners.get(event);
			if (value != null) {
				if (value.contains(listener)) {
					value.remove(listener);
				}
				if (value.isEmpty()) {
					uiListeners.remove(Integer.valueOf(event));
				}
			}
		}
	}
	
	private void dispatchUi(Message msg) {
		List<UiEventListener> listeners = null;
		synchronized (uiListeners) {
			List<UiEventListener> value = uiListeners.get(msg.what);
			if (value != null) {
				// The list is copied under the lock and listeners are called outside it, so a
				// listener may add or remove listeners during dispatch without disturbing this
				// loop, and a slow handler does not block registration.
				listeners = new ArrayList<UiEventListener>(value);
			}
		}
		if (listeners != null) {
			for (UiEventListener listener : listeners) {
				listener.handleUIEvent(msg);
			}
		}
	}
	
	private void dispatchCache(Message msg) {
		List<CacheEventListener> listeners = null;
		synchronized (cacheListeners) {
			List<CacheEventListener> value = cacheListeners.get(msg.what);
			if (value != null) {
				listeners = new ArrayList<CacheEventListener>(value);
			}
		}
		if (listeners != null) {
			for (CacheEventListener listener : listeners) {
				listener.handleCacheEvent(msg);
			}
		}
	}
	
	private void dispatchUpload(Message msg) {
		List<UploadEventListener> listeners = null;
		synchronized (uploadListeners) {
			List<UploadEventListener> value = uploadListeners.get(msg.what);
			if (value != null) {
				listeners = new ArrayList<UploadEventListener>(value);
			}
		}
		if (listeners != null) {
			for (UploadEventListener listener : listeners) {
				listener.handleUploadEvent(msg);
			}
		}
	}

	// 1000~2000为UI消息，3000~4000为缓存消息，其余为上传消息
	@Override
	public void onMessage(Message msg) {
		// Bounds are exclusive: what 1500 goes to UI listeners and 3500 to cache listeners, while
		// 1000, 2000 and 5 all go to upload listeners.
		if (msg.what > 1000 && msg.what < 2000) {
			dispatchUi(msg);
		} else if (msg.what > 3000 && msg.what < 4000) {
			dispatchCache(msg);
		} else {
			dispatchUpload(msg);
		}
	}

}
