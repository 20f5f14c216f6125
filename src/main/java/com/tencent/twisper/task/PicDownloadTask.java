/*
 * Runs as an AsyncTask. The background step reads the whole picture into a byte array, through
 * ImageFetcher for http and https URIs or through the content resolver for any other scheme. It
 * decodes only the bounds to pick a power-of-two sample size, then decodes the picture for real.
 * onPostExecute passes the bitmap, or null after an IOException, to the listener.
 */
package com.tencent.twisper.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.imagefetcher.ImageFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the picture a whisper is written on, from the device (content or file URI) or from the web
 * (http), scaled down to at most twice the screen's width, and hands it to the listener on the
 * main thread (null when it can't be had).
 */
public class PicDownloadTask extends AsyncTask<Uri, Void, Bitmap> {

    /** Told the picture loaded. */
    public interface Listener {
        void onPicLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final Listener listener;

    public PicDownloadTask(Context context, Listener listener) {
        // Keeps the application context so the running task holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // Only the first URI is used; execute must be given at least one.
        Uri uri = uris[0];
        try {
            byte[] data;
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                data = ImageFetcher.download(uri.toString());
            } else {
                InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the stream in 8 KB chunks and stops as soon as read returns 0 or -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                } finally {
                    in.close();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int limit = context.getResources().getDisplayMetrics().widthPixels * 2;
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it fits the limit. For a
            // 4000-pixel picture on a 1080-pixel-wide screen the limit is 2160: a size of 1 gives
            // 4000, 2 gives 2000, so the loop stops at 2. A limit of 0 leaves the size at 1.
            while (limit > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            DebugLog.logDebugWithThrowable("PicDownloadTask", "picture not loaded: " + uri, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onPicLoaded(bitmap);
    }
}
