/*
 * Serves bitmaps from a small in-memory map of soft references and queues cache misses for loading
 * in the background. On a hit, loadImage returns the bitmap and also posts message 3011 to the app
 * handler; on a miss it adds an ImageRequest to a bounded pending list. submitTask hands a request
 * to a fixed thread pool, and the submittedTasks map stops the same request from being submitted
 * twice. cacheBitmap stores a loaded result, and retryRequest puts a failed request back in the
 * queue until its retry limit is reached. pause empties both the cache and the queue, and
 * setQueueEnabled can stop new requests from being queued.
 */
package com.tencent.WBlog.utils;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.weibo.DeviceProfile;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncImageLoader {
	/**
	 * Used as the cache's entry limit; the cast truncates, so a scale of 1.5 gives 45 entries.
	 */
	private static final int thumbnailSize = (int) (30f * DeviceProfile.getCacheScale());
	static AsyncImageLoader instance = new AsyncImageLoader();
	ArrayList pendingRequests = new ArrayList();
	boolean running = true;
	private ExecutorService executor;
	ConcurrentHashMap submittedTasks;
	ConcurrentHashMap retryCounts;
	boolean queueEnabled = true;
	private LocalImageCache memoryCache;
	private ImageLoaderThread workerThread;
	com.tencent.WBlog.event.UiHandler handler;

	/**
	 * The field is already set when the class loads, so the null check builds a new loader only if
	 * the field has been cleared.
	 */
	public static AsyncImageLoader getInstance() {

        if (instance == null) {
            instance = new AsyncImageLoader();
        }

        return instance;
    }
    
    public AsyncImageLoader() {
        // The pool has one slot per core times the profile's factor; for example, 4 cores with 2
        // threads per core gives 8 worker threads.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * DeviceProfile.getThreadsPerCore());
        submittedTasks = new ConcurrentHashMap();
        retryCounts = new ConcurrentHashMap();
        memoryCache = new LocalImageCache(this, thumbnailSize);
        // The thread is a daemon, so it does not keep the process alive on its own.
        workerThread = new ImageLoaderThread(this);
        workerThread.setDaemon(true);
        workerThread.start();
        // The handler comes from the application object, so that object must already exist when
        // the first loader is built.
        handler = MicroblogApp.getInstance().getMessageHandler();
    }

    public Bitmap loadImage(ImageItem item) {
    	
    	SoftReference ref;
    	synchronized (memoryCache) {
    		// Entries are soft references, so a key can be present even after the system has
    		// reclaimed its bitmap; the code below checks for that.
    		ref = (SoftReference) memoryCache.get(item.key);
    	}
    	if (ref != null) {
            Bitmap bitmap = (Bitmap) ref.get();
            if (bitmap != null && !bitmap.isRecycled()){
            	// A queued request for the same item is dropped, so the image is not fetched again
            	// after it has already been served.
            	this.removeRequest(new ImageRequest(item));
            	Message msg = handler.obtainMessage(3011, new ImageResult(this, item.key, bitmap));
            	handler.sendMessage(msg);
            	return bitmap;
            }
    	}
    	
    	// A reclaimed or recycled bitmap counts as a miss: the item is queued and the caller gets
    	// null for now.
    	addRequest(new ImageRequest(item));
    	return null;
    }
    
    private void removeRequest(ImageRequest request)
    {
    	synchronized(pendingRequests)
        {
	    	if(this.pendingRequests.contains(request))
	            pendingRequests.remove(request);
        }
    }
    
    private void addRequest(ImageRequest request){
        synchronized(pendingRequests)
        {
        	// Oldest requests are dropped first; the list is cut to 25 before the add, so it holds
        	// at most 26 requests.
        	while(this.pendingRequests.size() > 25)
        	{
        	    this.pendingRequests.remove(0);
        	}
	        // Nothing is queued while queueing is disabled, or if an equal request is already
	        // waiting.
	        if(!pendingRequests.contains(request) && queueEnabled)
	            pendingRequests.add(request);
        }
	}
    
    final void cacheBitmap(String key, Bitmap bitmap){
        if(memoryCache != null)
            synchronized(memoryCache)
            {
                SoftReference oldRef;
                // A live bitmap already cached under the key is kept; the new one is stored only
                // if the old entry was reclaimed or recycled.
                if(memoryCache.containsKey(key) && (oldRef = (SoftReference)memoryCache.get(key)) != null)
                {
                    Bitmap bMap = (Bitmap)oldRef.get();
                    if(bMap != null && !bMap.isRecycled())
                        return;
                }
                
                if(bitmap != null && !bitmap.isRecycled())
                     memoryCache.put(key, new SoftReference(bitmap));
            }
    }
    
    private Callable createTask(final ImageRequest request) {
        return new ImageLoadTask(this ,request);
    }
    
    /**
     * The first failure for a key records 1 and requeues the request. Later failures requeue while
     * the count is below 4, so calls 1 to 4 requeue and call 5 posts failure message 3012 with a
     * null bitmap. That same call resets the count to 0, so a later failure starts a new cycle.
     */
    final void retryRequest(ImageRequest request){
    	String key = request.item.key;

        synchronized(retryCounts)
        {
	        if(retryCounts.containsKey(key))
	        {
		        int count = ((Integer)retryCounts.get(key)).intValue();
		        if(count < 4)
		        {
		        	retryCounts.put(key, Integer.valueOf(++count));
		        	addRequest(new ImageRequest(request.item));
		        } else
		        {
		        	Message msg = handler.obtainMessage(3012, new ImageResult(this, request.item.key, null));
		        	handler.sendMessage(msg);
		            this.retryCounts.put(key, Integer.valueOf(0));
		        }
	        } else
	        {
	            retryCounts.put(key, Integer.valueOf(1));
	            addRequest(new ImageRequest(request.item));
	        }
        }
	}
    
    final Future submitTask(ImageRequest request){
    	synchronized(submittedTasks)
        {
	        Future future = null;
	        Callable task = createTask(request);
	        // putIfAbsent lets only the first caller for a request submit it; later callers get
	        // null instead of a Future.
	        if(submittedTasks.putIfAbsent(request, task) == null)
	            future = executor.submit(task);
	        return future;
        }
	}
    public void resume(){
    	running = true;
	}
    /**
     * Besides clearing the running flag, pausing drops every cached bitmap and every queued
     * request.
     */
    public void pause(){
    	running = false;
    	// 清除缓存
    	this.clearMemoryCache();
    	this.clearQueue();
	}
    
    final void clearMemoryCache(){
        if(memoryCache != null)
        synchronized(memoryCache)
        {
            Iterator iter = memoryCache.entrySet().iterator();
            java.util.Map.Entry entry;
            do
            {
                if(!iter.hasNext())
                    break;
                entry = (java.util.Map.Entry)iter.next();
                SoftReference ref = (SoftReference)entry.getValue();
                if(ref != null)
                {
                    Bitmap bitmap = (Bitmap)ref.get();
                    if(bitmap != null)
                        bitmap = null;
                }
            } while(true);
            // The cache is emptied while holding its lock, so loadImage and cacheBitmap cannot
            // read it halfway through.
            memoryCache.clear();
        }
	}

    private void clearQueue(){
        synchronized(pendingRequests)
        {
            pendingRequests.clear();
        }
    }

    /**
     * Turning queueing off also empties the current queue; turning it back on does not restore
     * those requests.
     */
    public void setQueueEnabled(boolean flag){
        queueEnabled = flag;
        if(!queueEnabled)
            synchronized(pendingRequests)
            {
                pendingRequests.clear();
            }
    }

	/**
	 * The superclass constructor with no arguments keeps insertion order, so eviction removes the
	 * entry added first, not the one used least recently.
	 */
	static class LocalImageCache extends LinkedHashMap {

		final AsyncImageLoader loader;
		protected Integer maxSize = 0;
	
		/**
	     * 实例化，创建缓存
	     * @param parent
	     * @param size
	     */
		public LocalImageCache(AsyncImageLoader parent, int size){
			super();
			loader = parent;
			maxSize = size;
		}
	
		@Override
	    protected boolean removeEldestEntry(Map.Entry eldest) {
	        // Called by LinkedHashMap after each put; with a limit of 30, the 31st put evicts the
	        // oldest entry.
	        return size() > maxSize;
		}
	}
}
