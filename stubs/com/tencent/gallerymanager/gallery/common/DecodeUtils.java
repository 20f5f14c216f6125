/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.util.JobContext;

public class DecodeUtils {
    /** The picture in data[offset, offset + length), or null when the job is cancelled or the data is no picture. */
    public static Bitmap decode(JobContext jc, byte[] data, int offset, int length, BitmapFactory.Options options, BitmapPool pool) {
        return jc.isCancelled() ? null : BitmapFactory.decodeByteArray(data, offset, length, options);
    }
}
