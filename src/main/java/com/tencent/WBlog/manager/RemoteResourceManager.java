/*
 * Loads remote or local images. Public methods wrap a URL in an ImageRequest and either add it to
 * pendingRequests directly or give an ImageLoadTask to downloadExecutor, which adds it from a pool
 * thread. submitTask turns a request into a FileDownloadTask or ImageDownloadTask on the same
 * executor and registers it in submittedTasks so an equal request runs once. It also tracks type 8
 * futures by URL so cancelDownload can stop them. Per-type caches are picked by cacheForType,
 * mainHandler sets bitmaps on views from the main thread, and decodeAnimatedImage builds
 * animations from disk cache files.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.AudioFileCache;
import com.tencent.WBlog.cache.ImageCache;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.graphic.GifDecoder;
import com.tencent.WBlog.graphic.GifFrame;
import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpResponse;

public class RemoteResourceManager {
    /**
     * Default corner radius for loadImage, read from R.dimen.image_radius in the constructor;
     * because it is static, each new manager overwrites it for all instances.
     */
    private static float imageRadius;
    private final int maxRetries = 3;
    private final int maxDownloads = 10;
    private final int maxSize = 256;
    /**
     * setFilterKey sets filterActive and filterKey and clearFilter resets them; matchesFilter uses
     * them to turn away type 5 requests in submitTask.
     */
    private boolean filterActive = false;
    private String filterKey = "";
    /**
     * URLs that submitTask refuses for every type except 5. cancelDownload adds and uncancel
     * removes, each under the list's own lock so the contains check and the change act as one
     * step.
     */
    private List<String> cancelledUrls = Collections.synchronizedList(new ArrayList<String>());

    private MicroblogAppInterface appInterface;
    private Context context;
    private ImageCache iconCache;
    private ImageCache smallCache;
    private ImageCache middleCache;
    private ImageCache largeCache;
    private ImageCache superCache;
    private ImageCache mapCache;
    private ImageCache pushCache;
    private ImageCacheEx albumCache;
    private ImageCacheEx channelCache;
    private ImageCacheEx richCache;
    private ImageCache otherCache;

    boolean ready = true;
    MessageHandler messageHandler;
    /**
     * Every writer locks on this queue and adds only when contains finds no equal request, so an
     * equal ImageRequest waits here at most once at a time.
     */
    BlockingQueue<ImageRequest> pendingRequests = new LinkedBlockingQueue<>();
    Handler mainHandler;
    /**
     * Maps each request to its task. putIfAbsent in submitTask lets an equal request reach the
     * executor only while no entry exists; cancelDownload removes type 8 entries.
     */
    ConcurrentHashMap<ImageRequest, Callable<ImageRequest>> submittedTasks = new ConcurrentHashMap<>();
    /**
     * Futures of type 8 (big picture) downloads, keyed by URL so cancelDownload can cancel with
     * the URL alone.
     */
    ConcurrentHashMap<String, Future<ImageRequest>> bigPictureFutures = new ConcurrentHashMap<>();
    private ExecutorService downloadExecutor;
    private String internalCacheDir;
    private String cacheDir;
    /**
     * URL-keyed file cache in FileUtils.getPttDir(), used by hasDiskCache, getDiskPath and the
     * animated decode.
     */
    AudioFileCache diskCache;

    /**
     * The disk directories of every image cache, for the cache cleaner.
     */
    public List<String> getCacheDirs() {
        // Several caches may report the same directory; the contains check keeps each path once,
        // in cache order. All eleven caches must be non-null, and the constructor assigns each
        // one.
        List<String> dirs = new ArrayList<>();
        for (ImageCache cache : new ImageCache[] {iconCache, smallCache, middleCache, largeCache, superCache, mapCache, pushCache, albumCache, channelCache, richCache, otherCache}) {
            if (!dirs.contains(cache.getDiskCacheDirectory())) {
                dirs.add(cache.getDiskCacheDirectory());
            }
        }
        return dirs;
    }

    public RemoteResourceManager(Context context) {
        this.context = context;
        this.appInterface = MicroblogAppInterface.getInstance();
        this.messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();
        this.cacheDir = FileUtils.getPttDir();
        this.diskCache = new AudioFileCache(this.cacheDir);
        // Most sizes scale with DisplayConfig.getMemoryScale(): at scale 0.5 the icon cache gets
        // 40 and the small cache 25, while large and push stay at 3 and album at 60.
        this.iconCache = new ImageCache("icon", "icon", (int) (80.0f * DisplayConfig.getMemoryScale()), false);
        this.smallCache = new ImageCache("small", "image", (int) (50.0f * DisplayConfig.getMemoryScale()), false);
        this.middleCache = new ImageCache("middle", "image", (int) (10.0f * DisplayConfig.getMemoryScale()), false);
        this.largeCache = new ImageCache("large", "image", 3, false);
        this.otherCache = new ImageCache("other", "other", (int) (40.0f * DisplayConfig.getMemoryScale()), false);
        this.superCache = new ImageCache("super", "album", DisplayConfig.getThumbSize(), false);
        this.mapCache = new ImageCache("map", "map", (int) (20.0f * DisplayConfig.getMemoryScale()), false);
        this.albumCache = new ImageCacheEx("album", "album", 60, false);
        this.channelCache = new ImageCacheEx("channel", "channel", (int) (40.0f * DisplayConfig.getMemoryScale()), false);
        this.richCache = new ImageCacheEx("rich", "image", (int) (10.0f * DisplayConfig.getMemoryScale()), false);
        this.pushCache = new ImageCache("push", "push", 3, false);

        this.internalCacheDir = superCache.getInternalDiskCacheDirectory();
        // The pool size is the core count but at least 2: one core gives 2 threads, eight cores
        // give 8.
        this.downloadExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                new NamedThreadFactory(this));
        TaskQueueThread queueThread = new TaskQueueThread(this);
        // Daemon, so the queue thread does not keep the process alive on its own.
        queueThread.setDaemon(true);
        queueThread.start();
        initMainHandler();

        imageRadius = this.context.getResources().getDimension(R.dimen.image_radius);
    }

    private void initMainHandler() {
        // Bound to the main looper, so ImageSetHandler updates views on the UI thread whichever
        // thread posts to it.
        mainHandler = new ImageSetHandler(this, Looper.getMainLooper());
    }

    public void loadImageInto(String url, int typeOrSize, ImageView target) {
        // Goes through the executor with no progress, zero radius and the view as target.
        submitLoad(url, typeOrSize, false, 0.0f, false, false, 0, false, target);
    }

    public void loadImage(String url, int typeOrSize) {
        // Uses the shared imageRadius, no progress and both cache flags false, through
        // loadImageRounded, loadImageWithOptions and enqueueLoad.
        loadImageRounded(url, typeOrSize, false, imageRadius);
    }

    public void enqueueImage(String url, int typeOrSize, boolean notifyProgress, float radius, boolean useCache, boolean resize, int sampleRate, int unused) {
        // Only non-empty URLs that start with "http" or "/" (a local path) are accepted; anything
        // else is dropped silently. The same check guards every entry point.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("/"))) {
            ImageRequest request = new ImageRequest(url, typeOrSize);
            request.notifyProgress = notifyProgress;
            request.cornerRadius = radius;
            request.useDisk = useCache;
            request.resize = resize;
            // sampleRate serves as both width and height.
            request.width = sampleRate;
            request.height = sampleRate;
            request.tag = WBlogUtils.appendWebpParam(url);

            synchronized (pendingRequests) {
                if (!pendingRequests.contains(request)) {
                    pendingRequests.add(request);
                }
            }
        }
    }

    public boolean isCancelled(String url) {
        return cancelledUrls.contains(url);
    }

    public void uncancel(String url) {
        synchronized (cancelledUrls) {
            if (cancelledUrls.contains(url)) {
                cancelledUrls.remove(url);
            }
        }
    }

    public void submitLoadNoTarget(String url, int typeOrSize, boolean notifyProgress, float radius, boolean useCache, boolean decodeFlag, int sampleRate) {
        submitLoad(url, typeOrSize, notifyProgress, radius, useCache, decodeFlag, sampleRate, false, null);
    }

    public void submitLoad(String url, int typeOrSize, boolean notifyProgress, float radius, boolean useCache, boolean decodeFlag, int sampleRate, boolean forceDecode, ImageView target) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("/"))) {
            // The request is not queued on the caller's thread: the pool thread running
            // ImageLoadTask adds it later, so this returns before the request is in
            // pendingRequests.
            downloadExecutor.submit(new ImageLoadTask(this, url, typeOrSize, notifyProgress, radius, useCache, decodeFlag, sampleRate, forceDecode, target));
        }
    }

    public void loadImageRounded(String url, int typeOrSize, boolean notifyProgress, float radius) {
        loadImageWithOptions(url, typeOrSize, notifyProgress, radius, false);
    }

    public void loadImageWithOptions(String url, int type, boolean notifyProgress, float radius, boolean useCache) {
        enqueueLoad(url, type, notifyProgress, radius, useCache, false);
    }

    /**
     * The fifth argument goes to request.useDisk and the sixth to request.ignoreCache.
     */
    public void enqueueLoad(String url, int type, boolean notifyProgress, float radius, boolean useCache, boolean useDisk) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("/"))) {
            ImageRequest request = new ImageRequest(url, type);
            request.notifyProgress = notifyProgress;
            request.cornerRadius = radius;
            request.useDisk = useCache;
            request.ignoreCache = useDisk;
            request.tag = WBlogUtils.appendWebpParam(url);

            synchronized (pendingRequests) {
                if (!pendingRequests.contains(request)) {
                    pendingRequests.add(request);
                    // Only a newly queued type 6 request puts a null entry for its URL into
                    // superCache at enqueue time.
                    if (request.type == 6) {
                        superCache.put(request.url, null);
                    }
                }
            }
        }
    }

    public void enqueueLoadEx(String url, int type, boolean notifyProgress, float radius, boolean useCache, boolean useDisk, boolean rotate) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("/"))) {
            ImageRequest request = new ImageRequest(url, type);
            request.notifyProgress = notifyProgress;
            request.cornerRadius = radius;
            request.useDisk = useCache;
            request.ignoreCache = useDisk;
            request.rotate = rotate;
            request.tag = WBlogUtils.appendWebpParam(url);

            synchronized (pendingRequests) {
                if (!pendingRequests.contains(request)) {
                    pendingRequests.add(request);
                    if (request.type == 6) {
                        superCache.put(request.url, null);
                    }
                }
            }
        }
    }

    public void resume() {
        ready = true;
    }

    public void clearAll() {
        // Pending main-thread messages are dropped first so no queued bitmap reaches a view. Then
        // the queue is emptied and each cache cleared; tasks already in submittedTasks or running
        // are left alone.
        mainHandler.removeCallbacksAndMessages(null);
        clearQueue();
        clearCache(iconCache);
        clearCache(smallCache);
        clearCache(middleCache);
        clearCache(largeCache);
        clearCache(otherCache);
        clearCache(superCache);
        clearCache(mapCache);
        clearCache(albumCache);
        clearCache(channelCache);
        clearCache(pushCache);
        clearCache(richCache);
    }

    private void clearQueue() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    /**
     * Synchronized on the manager. A NullPointerException from clear is logged and swallowed, so
     * the remaining caches in clearAll or the trim methods are still cleared.
     */
    private synchronized void clearCache(ImageCache cache) {
        if (cache != null) {
            try {
                cache.clear();
            } catch (NullPointerException e) {
                DebugLog.logErrorWithThrowable("RemoteResourceManager", "", e);
            }
        }
    }

    /**
     * A heavier trim than trimMemoryLow, which keeps the middle and super caches. Both keep the
     * icon and small caches, and the three ImageCacheEx caches only get checkRelease.
     */
    public void trimMemory() {
        clearCache(middleCache);
        clearCache(largeCache);
        clearCache(otherCache);
        clearCache(superCache);
        clearCache(mapCache);
        clearCache(pushCache);
        albumCache.checkRelease();
        channelCache.checkRelease();
        richCache.checkRelease();
    }

    public void trimMemoryLow() {
        clearCache(largeCache);
        clearCache(otherCache);
        clearCache(mapCache);
        clearCache(pushCache);
        albumCache.checkRelease();
        channelCache.checkRelease();
        richCache.checkRelease();
    }

    public void clearAlbumCache() {
        clearCache(superCache);
    }

    /**
     * The whole decision runs under the submittedTasks lock. It returns a Future only when a new
     * task was submitted. A filtered or cancelled URL gets message 3009 and null, and an equal
     * request that is already registered gets null with nothing submitted.
     */
    Future<ImageRequest> submitTask(ImageRequest request) {
        synchronized (submittedTasks) {
            // Type 5 is checked against the key filter instead of cancelledUrls and runs as a
            // FileDownloadTask; every other type becomes an ImageDownloadTask.
            if (request.type == 5) {
                if (matchesFilter(request.url)) {
                    Message msg = messageHandler.obtainMessage(3009);
                    messageHandler.sendMessage(msg);
                } else {
                    Callable<ImageRequest> task = createIconTask(request);
                    if (submittedTasks.putIfAbsent(request, task) == null) {
                        return downloadExecutor.submit(task);
                    }
                }
            } else if (isCancelled(request.url)) {
                Message msg = messageHandler.obtainMessage(3009);
                messageHandler.sendMessage(msg);
            } else {
                Callable<ImageRequest> task = createDownloadTask(request);
                if (submittedTasks.putIfAbsent(request, task) == null) {
                    Future<ImageRequest> future = downloadExecutor.submit(task);
                    if (request.type == 8) {
                        // Any earlier future for this URL is removed first, so putIfAbsent always
                        // stores the newest one.
                        Object old = bigPictureFutures.remove(request.url);
                        if (DebugLog.isDebugMode()) {
                            DebugLog.logDebug("wbsocket", "ResourceManager DOWNLOADING big picture begin to add it to cache..." + request.url + " obj=" + old + " result:" + future);
                        }
                        bigPictureFutures.putIfAbsent(request.url, future);
                    }
                    return future;
                }
            }
            return null;
        }
    }

    HttpResponse fetchHttp(ImageRequest request) {
        String url = WBlogUtils.appendWebpParam(request.url);
        return appInterface.getHttpEngine().executeGet(url);
    }

    private Callable<ImageRequest> createIconTask(ImageRequest request) {
        return new FileDownloadTask(this, request);
    }

    private Callable<ImageRequest> createDownloadTask(ImageRequest request) {
        return new ImageDownloadTask(this, request);
    }

    /**
     * Worked cases: maxRetries 0 means one attempt; 3 means up to three downloads, returning true
     * at the first success; a negative value skips the loop and returns false.
     */
    public boolean existsWithRetry(String url, String filePath, int maxRetries) {
        boolean exists = false;
        if (maxRetries != 0) {
            // stop at the first successful attempt
            for (int i = 0; i < maxRetries; i++) {
                if (checkCachedImage(url, filePath)) {
                    return true;
                }
            }
            return exists;
        }
        exists = checkCachedImage(url, filePath);
        return exists;
    }

    public boolean checkCachedImage(String url, String filePath) {
        // Downloads url through requestBytesNac with no progress listener and returns whatever
        // writing the bytes to filePath reports.
        return FileUtils.writeBytesToFile(appInterface.getHttpEngine().requestBytesNac(url, null), filePath);
    }

    byte[] fetchBytes(ImageRequest request) {
        // A progress listener is attached only when the request asked for progress.
        DownloadProgressListener listener = null;
        if (request.notifyProgress) {
            listener = new DownloadProgressListener(this, request);
        }
        byte[] result = null;
        // tag holds the URL with the webp parameter, set when the request was built.
        String url = request.tag;
        // The type picks the HTTP call: 0 uses requestBytesSecondary, 4, 7 and 9 use
        // requestBytesNac, and the other listed types use requestBytes. Any other type, such as 5,
        // returns null.
        switch (request.type) {
            case 0:
                result = appInterface.getHttpEngine().requestBytesSecondary(url, listener);
                break;
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
            case 10:
            case 11:
                result = appInterface.getHttpEngine().requestBytes(url, listener);
                break;
            case 4:
            case 7:
            case 9:
                result = appInterface.getHttpEngine().requestBytesNac(url, listener);
                break;
        }
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("RemoteResourceManager", "getImageResponse() url = " + url);
        }
        return result;
    }

    public ImageCache cacheForType(int type) {
        // Each listed type has its own cache; anything else, including 3, 5 or an unknown value,
        // falls back to largeCache. Type 9, for example, gives channelCache.
        return type == 0 ? iconCache :
                (type == 4 ? otherCache :
                (type == 1 ? smallCache :
                (type == 2 ? middleCache :
                (type == 6 ? superCache :
                (type == 7 ? mapCache :
                (type == 8 ? albumCache :
                (type == 9 ? channelCache :
                (type == 10 ? pushCache : (type == 11 ? richCache : largeCache)))))))));
    }

    public String[] getDiskCacheDirs() {
        // Lists only seven caches, with no de-duplication; middle, large, super and push are left
        // out.
        return new String[]{iconCache.getDiskCacheDirectory(), smallCache.getDiskCacheDirectory(), albumCache.getDiskCacheDirectory(),
                otherCache.getDiskCacheDirectory(), mapCache.getDiskCacheDirectory(), channelCache.getDiskCacheDirectory(), richCache.getDiskCacheDirectory()};
    }

    public boolean hasDiskCache(String url) {
        return diskCache.hasCachedFile(url);
    }

    public String getDiskPath(String url) {
        return diskCache.getCachePath(url);
    }

    public ImageRequestOptions decodeAnimated(String url) {
        return decodeAnimatedImage(url, 40);
    }

    public ImageRequestOptions decodeAnimatedImage(String url, int maxFrames) {
        float memoryScale = DisplayConfig.getMemoryScale();
        // Frame budget: a memory scale under 0.6 gives 5; otherwise scale times maxFrames is
        // truncated, so scale 0.75 with 40 gives 30.
        int frames = memoryScale < 0.6 ? 5 : (int) (memoryScale * maxFrames);
        ImageRequestOptions options = new ImageRequestOptions(this);
        // The options stay disabled unless a drawable is built; cacheKey is the URL.
        options.enabled = false;
        options.cacheKey = url;

        try {
            FileInputStream inputStream = new FileInputStream(getDiskPath(url));
            GifDecoder decoder = new GifDecoder(inputStream, null, true, 0);
            decoder.setMaxFrames(frames);
            int result = decoder.close();
            // When the first pass's close() returns 1, the file is shown as one still frame
            // decoded by BitmapFactory and held for 1000 ms.
            if (result == 1) {
                RecyclableAnimationDrawable drawable = new RecyclableAnimationDrawable();
                drawable.setFrameCount(1);
                drawable.addFrame(new BitmapDrawable(BitmapFactory.decodeFile(getDiskPath(url))), 1000);
                options.filter = drawable;
                options.enabled = true;
            } else {
                // frameCount is only taken when getStatus() is -1. Otherwise it stays 0, so divisor
                // stays 0.
                int frameCount = decoder.getStatus() == -1 ? decoder.getFrameCount() : 0;
                // maxPixels is a frame cap from memory: 75% of the max memory in MB, divided by
                // one frame's size in MiB at 2 bytes per pixel. A 480x320 GIF with 64 MB gives 48
                // / 0.293 = 163, and the smaller frame budget of 40 then replaces it.
                int maxPixels = (int) ((DisplayConfig.getMaxMemoryMb() * 0.75d)
                        / ((((double) (decoder.height * decoder.width)) * 2.0d) / 1048576.0d));
                if (frames <= maxPixels) {
                    maxPixels = frames;
                }
                int divisor = 0;
                // divisor is frameCount / cap, clamped to 4: 120 frames against a cap of 40 give
                // 3, while 300 frames give 7 and are clamped to 4. A frameCount at or below the
                // cap leaves 0.
                if (frameCount > maxPixels) {
                    divisor = frameCount / maxPixels;
                }
                if (divisor > 4) {
                    divisor = 4;
                }

                FileInputStream stream2 = new FileInputStream(getDiskPath(url));
                // The second decode gets divisor and the same frame budget; only status -1 with at
                // least one frame produces a drawable.
                GifDecoder decoder2 = new GifDecoder(stream2, null, false, divisor);
                decoder2.setMaxFrames(frames);
                decoder2.close();
                if (decoder2.getStatus() == -1) {
                    int totalFrames = decoder2.getFrameCount();
                    if (totalFrames == 0) {
                        options.enabled = false;
                    } else {
                        RecyclableAnimationDrawable animDrawable = new RecyclableAnimationDrawable();
                        animDrawable.setFrameCount(totalFrames);
                        // frames are chained from the first one
                        GifFrame frame = decoder2.getFrameNode(0);
                        for (int i = 0; i < totalFrames && frame != null; frame = frame.next, i++) {
                            // A frame with a delay of 0 or less is shown for 100 ms, and the loop
                            // stops early if the chain ends before totalFrames.
                            animDrawable.addFrame(new BitmapDrawable(frame.bitmap), frame.delay <= 0 ? 100 : frame.delay);
                        }
                        animDrawable.setOneShot(false);
                        options.filter = animDrawable;
                        options.enabled = true;
                    }
                } else {
                    options.enabled = false;
                }
            }
        } catch (Exception e) {
            // Any failure, a missing file included, marks the options for reload and returns them
            // with enabled as last set.
            options.forceReload = true;
            e.printStackTrace();
        }
        return options;
    }

    public boolean isFileExists(String url) {
        return new File(getDiskPath(url)).exists();
    }

    public void setFilterKey(String key) {
        filterActive = true;
        filterKey = key;
    }

    /**
     * Marks the URL cancelled first, so a later submitTask for it is refused for types other than
     * 5 even when no future exists yet. The mark stays until uncancel. Returns true only when a
     * tracked big picture future was found, whatever cancel itself returned.
     */
    public boolean cancelDownload(String url) {
        if (bigPictureFutures != null) {
            synchronized (cancelledUrls) {
                if (!cancelledUrls.contains(url)) {
                    cancelledUrls.add(url);
                }
            }

            Future<ImageRequest> future = bigPictureFutures.remove(url);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "[cancelPictureDownload] url:" + url + " future:" + future);
            }
            if (future != null) {
                // cancel(true) interrupts the download if it is running, and then the album
                // cache's disk copy is removed.
                boolean cancelled = future.cancel(true);
                boolean diskRemoved = albumCache.removeCacheInDisk(url);

                // Rebuilt with big picture settings (type 8, progress on, decodeFlag on,
                // sampleSize at screen width, forceDecode for non-http URLs) and used as the key
                // to drop its submittedTasks entry.
                ImageRequest request = new ImageRequest(url, 8);
                request.notifyProgress = true;
                request.cornerRadius = 0.0f;
                request.useDisk = false;
                request.decodeFlag = true;
                request.sampleSize = DisplayConfig.screenWidth;
                request.forceDecode = !url.startsWith("http");
                request.targetView = null;

                Object removed = submittedTasks.remove(request);
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("wbsocket", "ResourceManager DELETE big picture to CANCEL it in cache [" + diskRemoved + "] " + url + " [Object=>" + removed + " cancleSucc:" + cancelled);
                }
                return true;
            }
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("wbsocket", "ResourceManager DELETE big picture to CANCEL it NOT in cache " + url);
            }
        }
        return false;
    }

    public boolean matchesFilter(String url) {
        // Needs an active filter, a non-empty key and the key inside the URL: key "abc" matches
        // any URL containing abc, such as one ending in abc.jpg.
        return filterActive && !TextUtils.isEmpty(filterKey) && url.contains(filterKey);
    }

    final void clearFilter() {
        filterActive = false;
        filterKey = "";
    }
}
