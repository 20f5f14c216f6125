/*
 * Loads bitmaps by URL in the background, with a small memory cache in front. load checks the
 * cache under its lock; on a miss it queues an ImageTask in pendingRequests. DispatchThread drains
 * that list into submitTask, which starts a LoadTask on a two-thread pool unless a task for the
 * same URL is already in runningTasks. Results and final failures reach the handler as messages
 * 3012 and 3013 carrying an ImageResult. The flags running and allowCache are read by the dispatch
 * and pool threads to pause draining or stop new work.
 */
package com.tencent.weibo.download;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncImageLoader {
	
	/**
	 * Cache capacity in bitmaps, truncated to int; with a memory scale of 1.5 it is 45 entries.
	 */
	private static final int CACHE_SIZE = (int) (30 * DisplayConfig.getMemoryScale());
	/**
	 * Keyed by ImageTask, which compares by URL, so one load per URL is in flight at a time.
	 * LoadTask removes its entry when it finishes.
	 */
	ConcurrentHashMap<ImageTask, Callable<ImageTask>> runningTasks;
    /**
     * Failures per URL since the last success or the last give-up; see onLoadFailed.
     */
    ConcurrentHashMap<String, Integer> failCounts;
    
	static AsyncImageLoader instance = new AsyncImageLoader();
	
	ArrayList<ImageTask> pendingRequests= new ArrayList<ImageTask>();
	
	/**
	 * When false, addPending drops new tasks, the dispatch thread stops draining, and a LoadTask
	 * returns without loading.
	 */
	boolean allowCache = true; // 标志是否允许加载新的图片
	/**
	 * When false, the dispatch thread sleeps 3 s per loop instead of 500 ms and submits nothing.
	 * Cache hits are still served.
	 */
	boolean running = true;
	
	// 使用FixedThreadPool，最多支持同时运行两个任务
	private ExecutorService executor = Executors.newFixedThreadPool(2,
            new LoaderThreadFactory(this));
	private LocalImageCache memoryCache = new LocalImageCache(this, CACHE_SIZE);
	private DispatchThread dispatchThread = new DispatchThread(this);
	
	MessageHandler handler;
	
	/**
	 * Returns the eagerly created static instance. The null branch builds a new one only if
	 * instance has been set to null.
	 */
	public static AsyncImageLoader getInstance(){
		if(instance == null)
			instance = new AsyncImageLoader();
		
		return instance;
	}

	/**
	 * Field initializers have already built the pool, cache and dispatch thread. The thread is a
	 * daemon, so it does not keep the process alive.
	 */
	public AsyncImageLoader(){
		runningTasks = new ConcurrentHashMap<ImageTask, Callable<ImageTask>>();
        failCounts = new ConcurrentHashMap<String, Integer>();
        
		dispatchThread.setDaemon(true);
		dispatchThread.start();
		handler = MicroblogAppInterface.getInstance().getMessageHandler();
	}
	
	public Bitmap load(ImageRequest req){
		return loadBitmap(req, true);
	}
	
	/**
	 * With sendResult false this is only a cache probe: a miss returns null and queues nothing. A
	 * cached bitmap that has been recycled counts as a miss.
	 */
	public Bitmap loadBitmap(ImageRequest req, boolean sendResult){
		Bitmap result = null;
		// 优先从内存中获取
		boolean found;
		// containsKey and get run under one lock, so a concurrent put or eviction cannot come
		// between them.
		synchronized (memoryCache) {
			found = memoryCache.containsKey(req.url);
			result = memoryCache.get(req.url);
		}
		if(found){
			if(result != null && !result.isRecycled()){
				// 找到了本地缓存，直接返回，如果还在pendingRequests集合中，则移除
				ImageTask task = new ImageTask(req);
				// Because tasks compare by URL, this removes any queued request for the same URL.
				removePending(task);
				
				if (sendResult) {
					// 图片加载完毕
					Message msg = handler.obtainMessage(3012, new ImageResult(this, req.url, result));
					handler.sendMessage(msg);
				}
				return result;
			}
		}
		
		// 内存中没有找到，则提交为一个任务
		if (sendResult) {
			ImageTask task = new ImageTask(req);
			addPending(task);
		}
		
		return null;
	}
	
	void removePending(ImageTask task)
	{
		synchronized (pendingRequests) 
		{
			if(pendingRequests.contains(task)) {
				pendingRequests.remove(task);
			}
		}
	}
	
	/**
	 * Trims the list from the front until at most 25 remain, so after the add it holds at most 26.
	 * A URL already queued is not added twice, and nothing is added while allowCache is false.
	 */
	private void addPending(ImageTask task)
	{
		synchronized (pendingRequests) 
		{
			// 如果集合中已经有需要加载的任务列表超过了一定大小，则先删除最早的一些任务
			while (pendingRequests.size() > 25)
				pendingRequests.remove(0);
			
			// 没有则添加到任务集合中
			if(!pendingRequests.contains(task) && allowCache)
				pendingRequests.add(task);
		}
	}
	
	/**
	 * Ignores null or recycled bitmaps. A put may evict the oldest inserted entry once the cache
	 * grows past CACHE_SIZE.
	 */
	void putCache(String url, Bitmap bit){
		if(memoryCache != null) {
			// 加入到内存
			synchronized (memoryCache) {
				if(bit != null && !bit.isRecycled())
					memoryCache.put(url, bit);
			}
		}
	}
	
	private Callable<ImageTask> createTask(ImageTask task) {
        return new LoadTask(this, task);
    }
	
	/**
	 * Trace for one URL: the first failure records 1 and requeues. Counts 1 to 3 each step up and
	 * requeue. At 4, the next failure sends 3013 with a null bitmap and resets the count to 0
	 * without requeueing. So a URL gets five attempts before the failure message.
	 */
	final void onLoadFailed(ImageTask task) {
        String url = task.request.url;
        synchronized (failCounts) {
            if (failCounts.containsKey(url)) {
                int count = failCounts.get(url);
                if (count < 4) {
                    failCounts.put(url, ++count);
                    addPending(new ImageTask(task.request));
                } else {
                	// 重试次数用完，通知加载失败并重置计数
					Message msg = handler.obtainMessage(3013, new ImageResult(this, task.request.url, null));
					handler.sendMessage(msg);
                	
                    failCounts.put(url, 0);
                }
            } else {
                failCounts.put(url, 1);
                addPending(new ImageTask(task.request));
            }
        }
    }
	
	/**
	 * Returns null without submitting when a task for the same URL is already running. The check
	 * and the insert happen under one lock.
	 */
	final Future<ImageTask> submitTask(ImageTask task) {
        synchronized (runningTasks) {
            Future<ImageTask> future = null;
            Callable<ImageTask> callable = createTask(task);
            Callable<ImageTask> old = runningTasks.putIfAbsent(task, callable);
            if (old == null) {
                future = executor.submit(callable);
            }
            return future;
        }
    }
	
	public void resume() {
		running = true;
	}
	
	/**
	 * Also drops queued requests and cached bitmaps; resume only restores dispatching.
	 */
	public void pauseAndClear() {
		running = false;
		
		clearPending();
		clearCache();
	}
	
	public void pause() {
		running = false;
	}
	
	/**
	 * Bitmaps are only dropped from the map, not recycled, so holders of a returned bitmap can
	 * keep using it.
	 */
	final void clearCache(){
		// 清理内存缓存
		if(memoryCache != null){
			Iterator<Map.Entry<String, Bitmap>> iter = memoryCache.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, Bitmap> entry = iter.next();
				Bitmap bmp = entry.getValue();
				if(bmp != null){
					// 这里不回收Bitmap，只从缓存中移除
				}
			}
			memoryCache.clear();
		}
	}
	
	private void clearPending(){
		synchronized (pendingRequests) 
		{
			pendingRequests.clear();
		}
	}
	
	/**
	 * Setting it back to true does not restore cleared requests; they must be loaded again.
	 */
	public void setAllowCache(boolean ok){
		allowCache = ok;
		
		// 不允许加载时清空等待中的任务
		if(!allowCache){
			synchronized (pendingRequests) 
			{
				pendingRequests.clear();
			}
		}
	}
}
