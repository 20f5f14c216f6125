package com.tencent.twisper.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tencent.WBlog.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by URL into image views: from memory, else from the files kept under the cache
 * folder, else from the network. A view shows the last URL asked for it; while paused (say during
 * a fling) loads wait.
 */
public class ImageFetcher {
    private static final String TAG = "ImageFetcher";

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The URL each view was last asked to show. */
    private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
    private final Object pauseLock = new Object();
    private boolean paused = false;

    public ImageFetcher(Context context) {
        cacheDir = new File(context.getCacheDir(), "tw_images");
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            if (!paused) {
                pauseLock.notifyAll();
            }
        }
    }

    public Bitmap getBitmapFromCache(String url) {
        return url == null ? null : memoryCache.get(url);
    }

    public void loadImage(String url, ImageView view, int defaultRes) {
        loadImage(url, view, defaultRes, false);
    }

    public void loadImage(String url, ImageView view, boolean fadeIn) {
        loadImage(url, view, 0, fadeIn);
    }

    /**
     * Shows defaultRes (when not 0) until the picture is there.
     */
    public void loadImage(final String url, final ImageView view, int defaultRes, final boolean fadeIn) {
        requested.put(view, url);
        Bitmap cached = getBitmapFromCache(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        if (url == null) {
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                waitWhilePaused();
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    public void run() {
                        if (url.equals(requested.get(view))) {
                            view.setImageBitmap(bitmap);
                            if (fadeIn) {
                                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                                fade.setDuration(200);
                                view.startAnimation(fade);
                            }
                        }
                    }
                });
            }
        });
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The picture from the cache folder, else downloaded into it; null when it can't be had. */
    Bitmap fetch(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        try {
            if (!file.exists()) {
                byte[] data = download(url);
                cacheDir.mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
            }
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (IOException e) {
            DebugLog.logDebugWithThrowable(TAG, "load failed: " + url, e);
            return null;
        }
    }

    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
