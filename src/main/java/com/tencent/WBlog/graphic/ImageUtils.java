/*
 * Static bitmap helpers that decode image files or byte arrays at a sample size chosen from a
 * bounds-only first pass. They also scale, crop, rotate, round and blur bitmaps, encode them to
 * JPEG or PNG, copy images into the gallery, and list recent camera pictures. Decoding usually
 * takes two passes: a decode with inJustDecodeBounds fills outWidth and outHeight, then
 * calcInSampleSize, calcSampleSize or calcScaleFactor picks inSampleSize, and the real decode
 * often goes through decodeBitmapWithRetry, which raises the sample size after an
 * OutOfMemoryError. Several transforms (cropBitmap, rotateBitmap, decodeScaledBitmap with CROP,
 * loadScaledBitmap) recycle the bitmap they were given, so callers must use only the returned one.
 * The only shared mutable state is the three static blur settings read by blurBitmap, and most
 * failures come back as null or an empty string rather than as exceptions.
 */
package com.tencent.WBlog.graphic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageUtils implements AppConst
{
    public ImageUtils()
    {
    }

    /**
     * Decodes the file at s in WRITE mode through decodeBitmapFromPath; the context argument is
     * not read.
     */
    public static Bitmap loadScreenSizedBitmap(String s, Context context)
    {
        // The configured picture maximum is passed as both the width and the height argument.
        int i = DisplayConfig.getPicMaxSize();
        return decodeBitmapFromPath(s, i, i);
    }

    /**
     * Returns null for a null or empty path. An existing file is decoded as given; any other path
     * is first URL-decoded as UTF-8, so "a%20b.jpg" or "a+b.jpg" becomes "a b.jpg". Both routes
     * decode in WRITE mode, so the size of the result is bounded by the pixel budget in
     * decodeBitmap.
     */
    public static Bitmap decodeBitmapFromPath(String s, int i, int j)
    {
        ImageProcessType imageprocesstype;
        Bitmap bitmap = null;
        if(s == null || s.equals(""))
            return bitmap;
        File file = new File(s);
        if(file.exists())
        {
            imageprocesstype = ImageProcessType.WRITE;
            bitmap = decodeBitmap(s, imageprocesstype);
        } else
        {
            try
            {
                imageprocesstype = ImageProcessType.WRITE;
                bitmap = decodeBitmap(URLDecoder.decode(s, "UTF-8"), imageprocesstype);
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Works only when the height or width exceeds i. Each axis is then scaled on its own to
     * exactly i, so the aspect ratio changes: 200x100 with i=100 uses factors 0.5 and 1.0 and
     * gives 100x100. The bitmap must be non-null; it is not recycled, and an OutOfMemoryError
     * turns the result into null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int i)
    {
        int j = bitmap.getHeight();
        int k = bitmap.getWidth();
        if(j > i || k > i)
        {
            float f = (float)i / (float)j;
            float f1 = (float)i / (float)k;
            try
            {
                Matrix matrix = new Matrix();
                matrix.postScale(f1, f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, k, j, matrix, true);
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * i bounds the height and j bounds the width, in that order. The smaller of the two factors is
     * applied to both axes, so the aspect ratio is kept and the image only ever shrinks: width
     * 1000 and height 200 with i=400 and j=500 gives factors 2.0 and 0.5, so 0.5 is used and the
     * result is 500x100. A bitmap already inside the bounds is returned as is; any failure returns
     * null, and the input is never recycled.
     */
    public static Bitmap scaleBitmapWithinBounds(Bitmap bitmap, int i, int j)
    {
        int k;
        int l;
        if(bitmap == null)
        {
            bitmap = null;
        } else
        {
            l = bitmap.getHeight();
            k = bitmap.getWidth();
            if(l > i || k > j)
            {
                float f = (float)i / (float)l;
                float f1 = (float)j / (float)k;
                // Picks the smaller factor. Because at least one side is over its bound, that
                // factor is below 1.
                if(!(f < f1))
                    f = f1;
                try
                {
                    Matrix matrix = new Matrix();
                    matrix.postScale(f, f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, k, l, matrix, true);
                }
                catch(Exception exception)
                {
                    bitmap = null;
                }
                catch(OutOfMemoryError outofmemoryerror)
                {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Encodes at JPEG quality 100 into memory; a null bitmap throws NullPointerException.
     */
    public static byte[] compressToJpegBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Writes the bitmap as JPEG at quality i into file, replacing any existing file. It returns
     * false for a null bitmap, when the file cannot be created, when opening or compressing
     * throws, or when flushing or closing fails. The boolean returned by compress is not
     * consulted.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int i)
    {
        boolean flag = false;
        if(bitmap != null)
        {
            FileOutputStream fileoutputstream;
            try
            {
                if(file.exists())
                    file.delete();
                file.createNewFile();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                return false;
            }
            fileoutputstream = null;
            // Stays true unless opening the stream or compressing throws; it becomes the result
            // once the finally block closes the stream without error.
            boolean flag1 = true;
            try
            {
                fileoutputstream = new FileOutputStream(file);
                android.graphics.Bitmap.CompressFormat compressformat = android.graphics.Bitmap.CompressFormat.JPEG;
                bitmap.compress(compressformat, i, fileoutputstream);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                flag1 = false;
            }
            finally
            {
                // A failed flush or close reports failure
                if(fileoutputstream != null)
                    try
                    {
                        fileoutputstream.flush();
                        fileoutputstream.close();
                    }
                    catch(IOException ioexception1)
                    {
                        ioexception1.printStackTrace();
                        return flag;
                    }
            }
            flag = flag1;
        }
        return flag;
    }

    /**
     * Copies a cached or local image into the save directory, registers it with MediaStore, asks
     * the media scanner to index it and shows a toast; it returns true on success. The map, when
     * given, remembers url+size keys already saved: with url "p" and size 160 the key is "p160",
     * and a repeat save only shows the success toast and returns true without copying again.
     */
    public static boolean saveImageToGallery(Context context, ImageInfo imageinfo, ConcurrentHashMap<String, Integer> concurrenthashmap)
    {
        boolean flag = true;
        // The success message is formatted with the save directory, so the toast names where the
        // file went.
        String s = context.getString(R.string.toast_savepic_ok, FileUtils.getSaveDir());
        if(concurrenthashmap != null && concurrenthashmap.containsKey((new StringBuilder(String.valueOf(imageinfo.url))).append(imageinfo.size).toString()))
        {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        } else
        {
            String s1;
            String s2;
            // Cache type 5 is saved with a .gif name and read from the gif cache; all other types
            // go through cacheForType.
            if(imageinfo.cacheType == 5)
            {
                s1 = (new StringBuilder(String.valueOf(FileUtils.getSaveDir()))).append(File.separator).append(System.currentTimeMillis()).append(".gif").toString();
                s2 = MicroblogAppInterface.getInstance().getRemoteResourceManager().getDiskPath((new StringBuilder(String.valueOf(imageinfo.url))).append(imageinfo.size).toString());
            } else
            {
                // Non-gif saves get a name from newImageFilePath; gif saves use the current time
                // in milliseconds.
                s1 = newImageFilePath();
                s2 = MicroblogAppInterface.getInstance().getRemoteResourceManager().cacheForType(imageinfo.cacheType).getCachePath((new StringBuilder(String.valueOf(imageinfo.url))).append(imageinfo.size).toString());
            }
            File file = new File(s2);
            // A cache miss falls back to treating the url itself as a file path, but only for urls
            // containing "/sdcard".
            if(!file.exists() && imageinfo.url.contains("/sdcard"))
            {
                s2 = imageinfo.url;
                file = new File(imageinfo.url);
            }
            if(file.exists())
            {
                // The key is recorded only after a successful copy, so a failed save can be
                // retried.
                if(FileUtils.copyFile(s2, s1))
                {
                    if(concurrenthashmap != null)
                        concurrenthashmap.put((new StringBuilder(String.valueOf(imageinfo.url))).append(imageinfo.size).toString(), Integer.valueOf(1));
                    try
                    {
                        // The MediaStore title is the file name after the last separator; for
                        // ".../123.jpg" it is "123.jpg".
                        int i = s1.lastIndexOf(File.separator);
                        if(i > 0)
                        {
                            String s3 = s1.substring(1 + s1.lastIndexOf(File.separator), s1.length());
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), s1, s3, null);
                        }
                    }
                    catch(Exception exception)
                    {
                        // A failed MediaStore insert is only logged; the copy still counts as
                        // saved and the method continues.
                        DebugLog.logDebugWithThrowable("wbsocket", "StoreToMedia failed...", exception);
                    }
                    Uri uri = Uri.fromFile(new File(s1));
                    // The scan broadcast lets the gallery index the new file even when the insert
                    // above failed.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                    context.sendBroadcast(intent);
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    return true;
                }
                Toast.makeText(context, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(context, R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
            }
            // Reached after either failure toast (copy failed or source missing); neither case
            // touches the map.
            flag = false;
        }
        return flag;
    }

    /**
     * Sets the bitmap on the view unchanged.
     */
    public static void drawUserFaceImage(ImageView imageview, Bitmap bitmap)
    {
        imageview.setImageBitmap(bitmap);
    }

    /**
     * Returns a new ARGB_8888 copy whose corners are cut to transparent with radius f on both
     * axes; the input is not recycled. An opaque rounded rectangle is drawn onto the transparent
     * canvas, then SRC_IN draws the source so only pixels inside that shape remain.
     */
    public static Bitmap roundCornerBitmap(Bitmap bitmap, float f)
    {
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so everything outside the rounded rectangle ends
        // up with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the full alpha of this colour matters; SRC_IN keeps source pixels where the
        // destination is opaque.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmap1;
    }

    /**
     * Fits a bitmap to i wide by j high; a zero target side returns the input unchanged. When the
     * source is at least the target on both axes, a square or near-square source (sides differing
     * by less than 20) is returned unchanged, and any other source has its top-left i by j region
     * copied without scaling: 300x200 into 100x100 keeps pixels (0,0)-(100,100), while 300x290
     * comes back whole. In every other case the source is stretched on each axis to exactly i by
     * j.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int i, int j)
    {
        if(j != 0 && i != 0)
        {
            int k = bitmap.getWidth();
            int l = bitmap.getHeight();
            if(k >= i && l >= j)
            {
                // The difference between the sides is a near-square test, measured in pixels and
                // independent of the target size.
                int i1 = Math.abs(k - l);
                if(k != l && i1 >= 20)
                {
                    Bitmap bitmap2 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap2);
                    Paint paint2 = new Paint();
                    Rect rect2 = new Rect(0, 0, i, j);
                    paint2.setAntiAlias(true);
                    canvas2.drawBitmap(bitmap, rect2, rect2, paint2);
                    bitmap = bitmap2;
                }
            } else
            if(k < i && l < j)
            {
                Bitmap bitmap1 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap1);
                Paint paint1 = new Paint();
                Rect rect1 = new Rect(0, 0, i, j);
                RectF rectf1 = new RectF(rect1);
                paint1.setAntiAlias(true);
                Matrix matrix = new Matrix();
                matrix.mapRect(rectf1);
                // Independent factors stretch to the target: 50x40 into 100x100 scales by 2.0 and
                // 2.5.
                float f = (float)i / (float)k;
                float f1 = (float)j / (float)l;
                matrix.postScale(f, f1);
                canvas1.drawBitmap(bitmap, matrix, paint1);
                bitmap = bitmap1;
            } else
            if(k > i && l < j)
            {
                Bitmap bitmap3 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(bitmap3);
                Paint paint3 = new Paint();
                Rect rect3 = new Rect(0, 0, i, j);
                RectF rectf3 = new RectF(rect3);
                paint3.setAntiAlias(true);
                Matrix matrix3 = new Matrix();
                matrix3.mapRect(rectf3);
                float f4 = (float)i / (float)k;
                float f5 = (float)j / (float)l;
                matrix3.postScale(f4, f5);
                canvas3.drawBitmap(bitmap, matrix3, paint3);
                bitmap = bitmap3;
            } else
            {
                // The remaining cases are a narrower source at least as tall as the target, or one
                // exactly as wide but shorter; both are stretched to i by j.
                float f2 = (float)i / (float)k;
                float f3 = (float)j / (float)l;
                Bitmap bitmap4 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
                Canvas canvas4 = new Canvas(bitmap4);
                Paint paint4 = new Paint();
                Rect rect4 = new Rect(0, 0, i, j);
                RectF rectf4 = new RectF(rect4);
                paint4.setAntiAlias(true);
                Matrix matrix4 = new Matrix();
                matrix4.mapRect(rectf4);
                matrix4.postScale(f2, f3);
                canvas4.drawBitmap(bitmap, matrix4, paint4);
                bitmap = bitmap4;
            }
        }
        return bitmap;
    }

    /**
     * Builds a path in the save directory named from FileUtils.getTimeStampSeconds with a .jpg
     * suffix.
     */
    private static String newImageFilePath()
    {
        return (new StringBuilder(String.valueOf(FileUtils.getSaveDir()))).append(File.separator).append(FileUtils.getTimeStampSeconds()).append(".jpg").toString();
    }

    /**
     * Saves at JPEG quality 100.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap)
    {
        return saveBitmapAsJpeg(bitmap, 100);
    }

    /**
     * Saves into the temp directory under a name from FileUtils.getTimeStampMillis. It returns the
     * path, or an empty string (never null) when saveBitmapToFile fails, so callers test for
     * emptiness.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap, int i)
    {
        String s = (new StringBuilder(String.valueOf(FileUtils.getTempDir()))).append(File.separator).append(FileUtils.getTimeStampMillis()).append(".jpg").toString();
        if(!saveBitmapToFile(bitmap, new File(s), i))
            s = "";
        return s;
    }

    /**
     * With the sampling flag off, a READ request decodes at full size and WRITE uses the pixel
     * budget.
     */
    public static Bitmap decodeBitmap(String s, ImageProcessType imageprocesstype)
    {
        return decodeBitmap(s, imageprocesstype, false, 0, false);
    }

    /**
     * Null or empty paths give null. WRITE reads the bounds, then samples to a budget of
     * getMaxImageSize squared pixels with no minimum side. READ with flag set and a non-zero i
     * samples so the width approaches i, or i/2 when flag1 is set. Any other READ decodes at full
     * size through the retrying wrapper.
     */
    public static Bitmap decodeBitmap(String s, ImageProcessType imageprocesstype, boolean flag, int i, boolean flag1)
    {
        Bitmap bitmap;
        if(s == null || s.equals(""))
        {
            bitmap = null;
        } else
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if(imageprocesstype.equals(ImageProcessType.WRITE))
            {
                options.inJustDecodeBounds = true;
                // This bounds-only pass fills outWidth and outHeight without allocating pixels;
                // calcInSampleSize reads them.
                BitmapFactory.decodeFile(s, options);
                options.inJustDecodeBounds = false;
                int j = -1;
                // If getMaxImageSize returned 1000, the budget would be 1,000,000 pixels and a
                // 4000x3000 file would get ceil(sqrt(12)) = 4, which is already a power of two, so
                // it would decode at 1000x750.
                int k = DisplayConfig.getMaxImageSize() * DisplayConfig.getMaxImageSize();
                options.inSampleSize = calcInSampleSize(options, j, k);
                // This final decode calls BitmapFactory directly rather than
                // decodeBitmapWithRetry, so an OutOfMemoryError here is not caught in this method.
                bitmap = BitmapFactory.decodeFile(s, options);
            } else
            if(flag && i != 0)
            {
                bitmap = decodeSampledBitmap(s, options, i, flag1);
            } else
            {
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                bitmap = decodeBitmap(s, options);
            }
        }
        return bitmap;
    }

    /**
     * Shrinks a bitmap that is larger than the screen, with each bound capped at 2048, keeping the
     * aspect ratio; null, recycled or already fitting bitmaps come back unchanged. With a 720x1280
     * screen, a 1440x1280 bitmap gives width ratio 2 and height ratio 1, so the height bound
     * becomes 640 and the result is 720x640. Other exceptions return the input and an
     * OutOfMemoryError returns null; the input is not recycled.
     */
    public static Bitmap limitBitmapSize(Bitmap bitmap)
    {
        if(bitmap != null && !bitmap.isRecycled())
        {
            try
            {
                int i = bitmap.getWidth();
                int j = bitmap.getHeight();
                int k = Math.min(2048, DisplayConfig.screenWidth);
                int l = Math.min(2048, DisplayConfig.screenHeight);
                if(i > k || j > l)
                {
                    float f = (float)i / (float)k;
                    float f1 = (float)j / (float)l;
                    // The axis with the larger overshoot keeps its bound, and the other bound is
                    // recomputed from the source ratio so both shrink by the same factor.
                    if(f > f1)
                        l = (int)((float)j / f);
                    else
                        k = (int)((float)i / f1);
                    // scaleBitmapWithinBounds takes the height bound first, hence l before k.
                    bitmap = scaleBitmapWithinBounds(bitmap, l, k);
                }
            }
            catch(Exception exception)
            {
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Samples a file by width alone: a bounds pass, a sample size from outWidth against the target
     * i (i/2 when flag is set), then the real decode. RGB_565 is requested, which uses half the
     * memory of ARGB_8888. Both passes go through decodeBitmap, so the second inherits the
     * OutOfMemoryError retry.
     */
    private static Bitmap decodeSampledBitmap(String s, android.graphics.BitmapFactory.Options options, int i, boolean flag)
    {
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        decodeBitmap(s, options);
        int j = options.outWidth;
        int l;
        if(flag)
            l = calcSampleSize(j, i / 2);
        else
            l = calcSampleSize(j, i);
        options.inSampleSize = l;
        options.inJustDecodeBounds = false;
        return decodeBitmap(s, options);
    }

    /**
     * Returns 1 when the width already fits. Otherwise i / j is integer division, so Math.round
     * gets an int and the result is the floor: a width of 1000 against a target of 300 gives 3.
     */
    private static int calcSampleSize(int i, int j)
    {
        int k;
        if(i <= j)
        {
            k = 1;
        } else
        {
            k = Math.round(i / j);
        }
        return k;
    }

    /**
     * Byte-array twin of the path version: width-only sampling with RGB_565, and the flag halves
     * the target.
     */
    private static Bitmap decodeSampledBitmap(byte data[], android.graphics.BitmapFactory.Options options, int i, boolean flag)
    {
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        decodeBitmap(data, options);
        int j = options.outWidth;
        int k;
        if(flag)
            k = calcSampleSize(j, i / 2);
        else
            k = calcSampleSize(j, i);
        options.inSampleSize = k;
        options.inJustDecodeBounds = false;
        return decodeBitmap(data, options);
    }

    /**
     * Byte-array counterpart of the path overload. Null data gives null, while an empty array is
     * passed on to BitmapFactory. WRITE samples to the getMaxImageSize-squared pixel budget; READ
     * with flag set and a non-zero i samples by width, and anything else decodes at full size with
     * retry.
     */
    public static Bitmap decodeBitmap(byte data[], ImageProcessType imageprocesstype, boolean flag, int i, boolean flag1)
    {
        Bitmap bitmap;
        android.graphics.BitmapFactory.Options options;
        if(data == null)
        {
            bitmap = null;
        } else
        {
            options = new android.graphics.BitmapFactory.Options();
            if(imageprocesstype.equals(ImageProcessType.WRITE))
            {
                options.inJustDecodeBounds = true;
                int j = data.length;
                BitmapFactory.decodeByteArray(data, 0, j, options);
                int k = -1;
                int l = DisplayConfig.getMaxImageSize() * DisplayConfig.getMaxImageSize();
                options.inSampleSize = calcInSampleSize(options, k, l);
                options.inJustDecodeBounds = false;
                int i1 = data.length;
                bitmap = BitmapFactory.decodeByteArray(data, 0, i1, options);
            } else
            if(flag && i != 0)
                bitmap = decodeSampledBitmap(data, options, i, flag1);
            else
            {
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                bitmap = decodeBitmap(data, options);
            }
        }
        return bitmap;
    }

    /**
     * A null options object is replaced by defaults, so the decode starts at inSampleSize 0 or
     * whatever the caller set.
     */
    public static Bitmap decodeBitmap(byte data[], android.graphics.BitmapFactory.Options options)
    {
        if(options == null)
            options = new android.graphics.BitmapFactory.Options();
        return decodeBitmapWithRetry(data, options, 0);
    }

    // On OutOfMemoryError retries with a larger sample size, giving up after five retries
    public static Bitmap decodeBitmapWithRetry(byte data[], android.graphics.BitmapFactory.Options options, int i)
    {
        // The first call passes 0, so attempts run at i = 0..5 and the call at i = 6 returns null;
        // starting from inSampleSize 1, the retries use 2, 3, 4, 5 and 6. Exceptions other than
        // OutOfMemoryError propagate.
        Bitmap bitmap;
        try
        {
            if(i > 5)
                bitmap = null;
            else
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            // Changes the caller's options object, so the raised sample size is still set after
            // the method returns.
            options.inSampleSize = 1 + options.inSampleSize;
            bitmap = decodeBitmapWithRetry(data, options, i + 1);
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(String s, android.graphics.BitmapFactory.Options options)
    {
        if(options == null)
            options = new android.graphics.BitmapFactory.Options();
        // Starts the retry chain at attempt 0.
        return decodeBitmapWithRetry(s, options, 0);
    }

    // On OutOfMemoryError retries with a larger sample size, giving up after five retries
    public static Bitmap decodeBitmapWithRetry(String s, android.graphics.BitmapFactory.Options options, int i)
    {
        // Same attempt limits as the byte-array version: six attempts in all, each retry one
        // sample step larger, and null once attempt 6 is reached.
        Bitmap bitmap;
        try
        {
            if(i > 5)
                bitmap = null;
            else
                bitmap = BitmapFactory.decodeFile(s, options);
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            options.inSampleSize = 1 + options.inSampleSize;
            // Failed attempts are logged only in debug builds.
            if(DeviceInfo.isDebugBuild())
                DebugLog.logErrorWithThrowable("ImageUtils", (new StringBuilder("tryDecodeBitmap exception path=")).append(s).append(", tryTime=").append(i).toString(), outofmemoryerror);
            bitmap = decodeBitmapWithRetry(s, options, i + 1);
        }
        return bitmap;
    }

    // Rounds up to a power of two up to 8, beyond that to a multiple of 8
    private static int calcInSampleSize(android.graphics.BitmapFactory.Options options, int i, int j)
    {
        // Examples: 3 becomes 4, 8 stays 8, 9 becomes 16 because 8 * ((7 + 9) / 8) = 16, and 17
        // becomes 24.
        int k = computeSampleSize(options, i, j);
        int l;
        if(k <= 8)
        {
            l = 1;
            while(l < k)
                l <<= 1;
        } else
        {
            l = 8 * ((7 + k) / 8);
        }
        return l;
    }

    /**
     * i is a minimum side length and j a pixel budget, and -1 disables either. k is the smallest
     * factor that keeps width*height/k^2 within j; l is the largest factor that keeps both sides
     * at least i, or 128 without a side limit. When the side limit allows less shrinking than the
     * budget needs, the budget wins. For example, 4000x3000 with i=1000 and j=10000 gives k =
     * ceil(sqrt(1200)) = 35 and l = min(4, 3) = 3, so 35 is returned.
     */
    private static int computeSampleSize(android.graphics.BitmapFactory.Options options, int i, int j)
    {
        double d = options.outWidth;
        double d1 = options.outHeight;
        int k;
        int l;
        if(j == -1)
            k = 1;
        else
            k = (int)Math.ceil(Math.sqrt((d * d1) / (double)j));
        if(i == -1)
            l = 128;
        else
            l = (int)Math.min(Math.floor(d / (double)i), Math.floor(d1 / (double)i));
        // Also covers images smaller than i, where l is 0; the budget value, at least 1 for a
        // positive budget, is used instead.
        if(l < k)
            return k;
        if(j == -1 && i == -1)
            return 1;
        // With a side limit the side-based factor is returned, because at this point it is no
        // smaller than the budget factor.
        if(i != -1)
            k = l;
        return k;
    }

    /**
     * Same as loadSampledBitmap with RGB_565 pixels.
     */
    public static Bitmap loadSampledBitmapRgb565(String s, int i, int j)
    {
        return loadSampledBitmap(s, i, j, android.graphics.Bitmap.Config.RGB_565);
    }

    /**
     * Decodes a file sampled by minimum side i and pixel budget j in the given config, then turns
     * it upright from its EXIF orientation. OutOfMemoryError and other exceptions are logged and
     * give back whatever bitmap was assigned so far, which is null if decoding had not finished.
     */
    public static Bitmap loadSampledBitmap(String s, int i, int j, android.graphics.Bitmap.Config config)
    {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = config;
        BitmapFactory.decodeFile(s, options);
        // The sample size is rounded by calcInSampleSize to a power of two up to 8 and to a
        // multiple of 8 above that.
        options.inSampleSize = calcInSampleSize(options, i, j);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try
        {
            bitmap = decodeBitmap(s, options);
            // The EXIF tag is read from the file again after decoding; only 90, 180 and 270
            // trigger a rotation.
            int k = getExifRotation(s);
            if(k > 0)
            {
                DebugLog.logWeiboDebug("[ImageUtils] Need 2 rotate this picture");
                // rotateBitmap recycles the unrotated decode when it makes a new bitmap and
                // returns null on failure.
                bitmap = rotateBitmap(bitmap, k);
            }
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            DebugLog.logErrorWithThrowable("ImageUtils", "loadBitmap OOM", outofmemoryerror);
        }
        catch(Exception exception)
        {
            DebugLog.logErrorWithThrowable("ImageUtils", "getBitmap exception", exception);
        }
        return bitmap;
    }

    /**
     * Uses the picture maximum as the minimum side and a 10000-pixel budget. For a 2000x1500 file
     * the budget alone needs ceil(sqrt(300)) = 18; computeSampleSize returns it whenever the
     * side-based factor is smaller, and calcInSampleSize rounds it to 24.
     */
    public static Bitmap loadBitmap(String s)
    {
        return loadSampledBitmapRgb565(s, DisplayConfig.getPicMaxSize(), 10000);
    }

    /**
     * Effect 0 and rotation 0, so the image is only resampled and re-encoded.
     */
    public static String compressAndSaveImage(String s, int i)
    {
        return compressImageToPath(s, i, 0);
    }

    /**
     * Decodes s in RGB_565, rotates it by j degrees and, when i is non-zero, applies effect i
     * through EffectRenderer. It then saves a JPEG in the temp directory and returns its path. The
     * effect route decodes with the smaller 500000-pixel budget. Any Exception is appended to the
     * UploadLog file and gives an empty string; a null bitmap at any step also ends in an empty
     * string.
     */
    public static String compressImageToPath(String s, int i, int j)
    {
        String s1 = "";
        try
        {
            Bitmap bitmap;
            if(i == 0)
            {
                int k = DisplayConfig.getPicMaxSize();
                android.graphics.Bitmap.Config config = android.graphics.Bitmap.Config.RGB_565;
                Bitmap bitmap1 = loadSampledBitmap(s, k, 0x2dc6c0, config);
                bitmap = rotateBitmap(bitmap1, j);
            } else
            {
                int l = DisplayConfig.getPicMaxSize();
                android.graphics.Bitmap.Config config1 = android.graphics.Bitmap.Config.RGB_565;
                Bitmap bitmap2 = loadSampledBitmap(s, l, 500000, config1);
                Bitmap bitmap3 = rotateBitmap(bitmap2, j);
                EffectRenderer effectrenderer = new EffectRenderer(MicroblogAppInterface.getInstance().getApplicationContext());
                effectrenderer.setBitmap(bitmap3);
                bitmap = effectrenderer.applyEffect(i);
            }
            if(bitmap != null)
            {
                int i1 = DisplayConfig.getListTextSize();
                // The JPEG quality is whatever DisplayConfig.getListTextSize returns.
                s1 = saveBitmapAsJpeg(bitmap, i1);
                // Recycled only after saving; the returned path, not the bitmap, is the result.
                bitmap.recycle();
            }
        }
        catch(Exception exception)
        {
            DebugLog.logToFileAppend(exception.toString(), "UploadLog", true);
        }
        return s1;
    }

    /**
     * Same pipeline as compressImageToPath, with a crop by the fractional rectangle rectf as the
     * last step before saving. cropBitmap recycles the rotated or effected bitmap it receives.
     * Failures give an empty string, and exceptions are appended to UploadLog.
     */
    public static String cropAndSaveImage(String s, int i, RectF rectf, int j)
    {
        String s1;
        s1 = "";
        Bitmap bitmap;
        try
        {
            if(i == 0)
            {
                int k = DisplayConfig.getPicMaxSize();
                android.graphics.Bitmap.Config config = android.graphics.Bitmap.Config.RGB_565;
                Bitmap bitmap1 = loadSampledBitmap(s, k, 0x2dc6c0, config);
                Bitmap bitmap2 = rotateBitmap(bitmap1, j);
                bitmap = cropBitmap(bitmap2, rectf);
            } else
            {
                int l = DisplayConfig.getPicMaxSize();
                android.graphics.Bitmap.Config config1 = android.graphics.Bitmap.Config.RGB_565;
                Bitmap bitmap3 = loadSampledBitmap(s, l, 500000, config1);
                Bitmap bitmap4 = rotateBitmap(bitmap3, j);
                EffectRenderer effectrenderer = new EffectRenderer(MicroblogAppInterface.getInstance().getApplicationContext());
                effectrenderer.setBitmap(bitmap4);
                Bitmap bitmap5 = effectrenderer.applyEffect(i);
                bitmap = cropBitmap(bitmap5, rectf);
            }
            if(bitmap != null)
            {
                int i1 = DisplayConfig.getListTextSize();
                s1 = saveBitmapAsJpeg(bitmap, i1);
                bitmap.recycle();
            }
        }
        catch(Exception exception)
        {
            DebugLog.logToFileAppend(exception.toString(), "UploadLog", true);
        }
        return s1;
    }

    /**
     * rectf holds fractions of the bitmap, not pixels. On 1000x800 with (0.1, 0.2, 0.6, 0.7), the
     * output is 500x400 and is taken from source pixels (100, 160)-(600, 560). The output size is
     * truncated while the source rectangle is rounded, so any one-pixel difference is absorbed by
     * scaling in drawBitmap. The input is recycled.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rectf)
    {
        Bitmap bitmap1 = Bitmap.createBitmap((int)((float)bitmap.getWidth() * rectf.width()), (int)((float)bitmap.getHeight() * rectf.height()), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Rect rect = new Rect(Math.round((float)bitmap.getWidth() * rectf.left), Math.round((float)bitmap.getHeight() * rectf.top), Math.round((float)bitmap.getWidth() * rectf.right), Math.round((float)bitmap.getHeight() * rectf.bottom));
        RectF rectf1 = new RectF(0.0F, 0.0F, (int)((float)bitmap.getWidth() * rectf.width()), (int)((float)bitmap.getHeight() * rectf.height()));
        // Flags 3 combine anti-aliasing (1) and bitmap filtering (2) for smoother scaling.
        Paint paint = new Paint(3);
        canvas.drawBitmap(bitmap, rect, rectf1, paint);
        bitmap.recycle();
        return bitmap1;
    }

    /**
     * Rotates by i degrees about the centre. createBitmap sizes the result to the rotated bounds,
     * so 90 or 270 swaps width and height. Zero degrees or a null bitmap returns the input
     * unchanged. When a new bitmap is produced, the original is recycled. An OutOfMemoryError or
     * any other exception returns null; the exception is logged to UploadLog, the OutOfMemoryError
     * is not.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int i)
    {
        if(i != 0 && bitmap != null)
        {
            try
            {
                Matrix matrix = new Matrix();
                float f = bitmap.getWidth();
                float f1 = 2.0F;
                float f2 = f / f1;
                float f3 = bitmap.getHeight();
                float f4 = 2.0F;
                float f5 = f3 / f4;
                matrix.setRotate(i, f2, f5);
                int j = bitmap.getWidth();
                int k = bitmap.getHeight();
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, j, k, matrix, true);
                // createBitmap may hand back the same object; recycling it in that case would
                // destroy the result.
                if(bitmap != bitmap2)
                {
                    bitmap.recycle();
                    bitmap = bitmap2;
                }
            }
            catch(OutOfMemoryError outofmemoryerror)
            {
                bitmap = null;
            }
            catch(Exception exception)
            {
                DebugLog.logToFileAppend(exception.toString(), "UploadLog", true);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Reads only the picture's bounds. It counts as long where WBlogUtils.isLargeEnoughForScreen
     * says so: at least three screens high, or at least twice as high as wide.
     */
    public static boolean isLongImage(String s)
    {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        return WBlogUtils.isLargeEnoughForScreen(options.outHeight, options.outWidth);
    }

    public static boolean isValidImagePath(String s)
    {
        return false;
    }

    /**
     * Sorts the array in place by bubble sort, newest first. A swap happens only when the earlier
     * file is strictly older, so files with equal timestamps keep their order. lastModified is
     * read for each comparison, which is on the order of n squared file-system calls.
     */
    private static void sortFilesByModifiedDesc(File files[])
    {
        int i = files.length;
        int j = 0;
        while(j < i) 
        {
            int k = 0;
            while(k < i - j - 1) 
            {
                File file = files[k];
                File file1 = files[k + 1];
                if(file.lastModified() < file1.lastModified())
                {
                    files[k] = file1;
                    files[k + 1] = file;
                }
                k++;
            }
            j++;
        }
    }

    /**
     * Returns null when the path does not exist or is not a directory; otherwise it returns the
     * entries accepted by GifFileFilter.
     */
    public static File[] listImageFiles(String s)
    {
        File file = new File(s);
        File files[] = null;
        if(file.exists())
            if(file.isDirectory())
                files = file.listFiles(new GifFileFilter());
        return files;
    }

    /**
     * Null inputs are tolerated: a null second array returns the first (which may itself be null),
     * and a null first array returns the second. Otherwise a new array holds the first array's
     * files followed by the second's.
     */
    private static File[] concatFiles(File files[], File files1[])
    {
        if(files1 != null)
        {
            if(files != null)
            {
                File files2[] = new File[files.length + files1.length];
                System.arraycopy(files, 0, files2, 0, files.length);
                System.arraycopy(files1, 0, files2, files.length, files1.length);
                files = files2;
            } else
            {
                files = files1;
            }
        }
        return files;
    }

    /**
     * With an empty or null path, the Camera, 100ANDRO and 100MEDIA folders under DCIM on external
     * storage are merged in that order. A missing folder contributes nothing, and the result is
     * null only when all three are missing. Any other path is listed alone.
     */
    private static File[] listCameraFiles(String s)
    {
        File files[];
        if(TextUtils.isEmpty(s))
        {
            String s1 = Environment.getExternalStorageDirectory().getAbsolutePath();
            File files1[] = listImageFiles((new StringBuilder(String.valueOf(s1))).append("/DCIM/Camera").toString());
            File files2[] = listImageFiles((new StringBuilder(String.valueOf(s1))).append("/DCIM/100ANDRO").toString());
            File files3[] = concatFiles(files1, files2);
            File files4[] = listImageFiles((new StringBuilder(String.valueOf(s1))).append("/DCIM/100MEDIA").toString());
            files = concatFiles(files3, files4);
        } else
        {
            files = listImageFiles(s);
        }
        return files;
    }

    // Paths of at most the eight most recently modified images
    public static List<String> listRecentImagePaths(String s)
    {
        // Returns null, not an empty list, when no folder was found; existing but empty folders
        // give an empty list.
        List<String> list = null;
        File files[] = listCameraFiles(s);
        if(files != null)
        {
            sortFilesByModifiedDesc(files);
            list = new ArrayList<String>();
            for(int i = 0; i < files.length && i < 8; i++)
                list.add(files[i].getAbsolutePath());
        }
        return list;
    }

    /**
     * Case-insensitive suffix check for .jpg, .jpeg or .png; null and any other extension give
     * false.
     */
    public static boolean isImageFileName(String s)
    {
        boolean flag;
        if(s != null && (s.toLowerCase().endsWith(".jpg") || s.toLowerCase().endsWith(".jpeg") || s.toLowerCase().endsWith(".png")))
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Decodes at a sample size for the target box and then redraws into the exact box for
     * scaletype, recycling the intermediate decode. A decode that throws is printed and gives
     * null. Exceptions from scaleBitmapByType propagate. For CROP the decode is already i by j, so
     * the second pass redraws at the same size.
     */
    public static Bitmap loadScaledBitmap(String s, int i, int j, ScaleType scaletype)
    {
        Bitmap bitmap = null;
        Bitmap bitmap1;
        try
        {
            bitmap1 = decodeScaledBitmap(s, i, j, scaletype);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            bitmap1 = null;
        }
        if(bitmap1 != null)
        {
            bitmap = scaleBitmapByType(bitmap1, i, j, scaletype);
            bitmap1.recycle();
        }
        return bitmap;
    }

    // Tries the media store thumbnail at twice the size first, then the original file
    public static Bitmap loadBitmapWithThumbnail(String s, int i, int j, ScaleType scaletype)
    {
        // The lookup runs outside the try block, so a failing MediaStore query propagates to the
        // caller.
        String s1 = queryThumbnailPath(s);
        Bitmap bitmap;
        try
        {
            if(!TextUtils.isEmpty(s1))
                bitmap = loadScaledBitmap(s1, i * 2, j * 2, scaletype);
            else
                bitmap = null;
            if(bitmap == null)
                bitmap = loadScaledBitmap(s, i, j, scaletype);
        }
        catch(Exception exception)
        {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Finds the MediaStore thumbnail file for the image whose _data column equals path s. It reads
     * the first matching image's _id, then the first thumbnail row with that image_id, and returns
     * that thumbnail's _data. It returns null when either query finds no row or returns no cursor,
     * and each opened cursor is closed before returning.
     */
    private static String queryThumbnailPath(String s)
    {
        String s1 = null;
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String as[] = new String[2];
        as[0] = "_id";
        as[1] = "_data";
        String s2 = (new StringBuilder(String.valueOf("_data"))).append("=?").toString();
        String as1[] = new String[1];
        as1[0] = s;
        Cursor cursor = context.getContentResolver().query(uri, as, s2, as1, "bucket_display_name");
        // A null cursor skips the close and falls through to return null.
        if(cursor == null || cursor.getCount() == 0)
        {
            if(cursor != null)
            {
                cursor.close();
                return s1;
            }
        } else
        {
            if(cursor.getCount() > 0 && cursor.moveToFirst())
            {
                int i = cursor.getColumnIndexOrThrow("_id");
                int j = cursor.getInt(i);
                // Only the first image row is used, in bucket_display_name order.
                if(j != -1)
                {
                    Context context1 = MicroblogAppInterface.getInstance().getApplicationContext();
                    Uri uri1 = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                    String as2[] = new String[2];
                    as2[0] = "image_id";
                    as2[1] = "_data";
                    String s3 = (new StringBuilder(String.valueOf("image_id"))).append("=?").toString();
                    String as3[] = new String[1];
                    as3[0] = String.valueOf(j);
                    Cursor cursor2 = context1.getContentResolver().query(uri1, as2, s3, as3, "image_id ASC");
                    // The image cursor is closed before this early return.
                    if(cursor2 == null)
                    {
                        cursor.close();
                        return s1;
                    }
                    if(cursor2.getCount() > 0 && cursor2.moveToFirst())
                    {
                        int k = cursor2.getColumnIndexOrThrow("_data");
                        s1 = cursor2.getString(k);
                    }
                    cursor2.close();
                }
            }
            cursor.close();
        }
        return s1;
    }

    /**
     * Reads the bounds, decodes at the sample size from calcScaleFactor and, for CROP only,
     * redraws to exactly i by j via scaleBitmapByType, recycling the sampled decode. For FIT or
     * null the sampled decode is returned directly, so its size only approaches the box.
     * BitmapFactory is called without the OutOfMemoryError retry.
     */
    public static Bitmap decodeScaledBitmap(String s, int i, int j, ScaleType scaletype)
    {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        options.inJustDecodeBounds = false;
        int k = options.outWidth;
        int l = options.outHeight;
        int i1 = calcScaleFactor(k, l, i, j, scaletype);
        options.inSampleSize = i1;
        Bitmap bitmap = BitmapFactory.decodeFile(s, options);
        Bitmap bitmap1;
        if(scaletype == ScaleType.CROP)
        {
            bitmap1 = scaleBitmapByType(bitmap, i, j, ScaleType.CROP);
            if(bitmap != null)
                bitmap.recycle();
        } else
        {
            bitmap1 = bitmap;
        }
        return bitmap1;
    }

    /**
     * i and j are the source size, k and l the target. A zero target side gives 1. All ratios are
     * integer divisions and can be 0 when the source is smaller than the target. FIT divides along
     * the axis where the source is relatively longer. CROP takes the larger of the two ratios, and
     * a null type takes the smaller. For 4000x3000 into 400x400, FIT and CROP give 10 and null
     * gives 7.
     */
    public static int calcScaleFactor(int i, int j, int k, int l, ScaleType scaletype)
    {
        int i1;
        if(k == 0 || l == 0)
        {
            i1 = 1;
        } else
        {
            if(scaletype == ScaleType.FIT)
            {
                if((float)i / (float)j > (float)k / (float)l)
                    i1 = i / k;
                else
                    i1 = j / l;
            } else
            if(scaletype == ScaleType.CROP)
            {
                int j1 = i / k;
                int k1 = j / l;
                if(j1 > k1)
                    k1 = j1;
                i1 = k1;
            } else
            if((float)i / (float)j > (float)k / (float)l)
                i1 = j / l;
            else
                i1 = i / k;
        }
        return i1;
    }

    /**
     * Draws the source rectangle from calcSourceRect into a new ARGB_8888 bitmap sized by
     * calcDestRect, with bitmap filtering (Paint flag 2). FIT gives the whole image in an
     * aspect-fit box, CROP a centred crop filling i by j, and a null type the whole image
     * stretched to i by j. The input is not recycled, and null input gives null.
     */
    public static Bitmap scaleBitmapByType(Bitmap bitmap, int i, int j, ScaleType scaletype)
    {
        Bitmap bitmap1;
        if(bitmap == null)
        {
            bitmap1 = null;
        } else
        {
            int k = bitmap.getWidth();
            int l = bitmap.getHeight();
            Rect rect = calcSourceRect(k, l, i, j, scaletype);
            int i1 = bitmap.getWidth();
            int j1 = bitmap.getHeight();
            Rect rect1 = calcDestRect(i1, j1, i, j, scaletype);
            int k1 = rect1.width();
            int l1 = rect1.height();
            bitmap1 = Bitmap.createBitmap(k1, l1, android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            Paint paint = new Paint(2);
            canvas.drawBitmap(bitmap, rect, rect1, paint);
        }
        return bitmap1;
    }

    /**
     * CROP keeps the full source side on the axis that is relatively shorter and takes a centred
     * band of the target ratio on the other. For 1600x900 into 400x400 (ratio 1), the source is
     * wider, so the band is 900 wide starting at (1600 - 900) / 2 = 350, giving (350, 0, 1250,
     * 900). Other types use the whole source.
     */
    public static Rect calcSourceRect(int i, int j, int k, int l, ScaleType scaletype)
    {
        Rect rect;
        if(scaletype == ScaleType.CROP)
        {
            float f = (float)k / (float)l;
            if((float)i / (float)j > f)
            {
                int i2 = (int)((float)j * f);
                int j2 = (i - i2) / 2;
                rect = new Rect(j2, 0, j2 + i2, j);
            } else
            {
                int k2 = (int)((float)i / f);
                int l2 = (j - k2) / 2;
                rect = new Rect(0, l2, i, l2 + k2);
            }
        } else
        {
            rect = new Rect(0, 0, i, j);
        }
        return rect;
    }

    /**
     * FIT pins the target side on the axis where the source is relatively longer and derives the
     * other from the source ratio. For 1600x900 into 400x400 that is (0, 0, 400, 225). Other types
     * fill the whole target box.
     */
    public static Rect calcDestRect(int i, int j, int k, int l, ScaleType scaletype)
    {
        Rect rect;
        if(scaletype == ScaleType.FIT)
        {
            float f = (float)i / (float)j;
            float f1 = (float)k / (float)l;
            if(f > f1)
                rect = new Rect(0, 0, k, (int)((float)k / f));
            else
                rect = new Rect(0, 0, (int)((float)l * f), l);
        } else
        {
            rect = new Rect(0, 0, k, l);
        }
        return rect;
    }

    // Shrinks the square size in steps of 50 until the PNG fits in 32 KB
    public static byte[] compressBitmapToLimit(Bitmap bitmap, int i, boolean flag)
    {
        // Starts from an i by i square, ignoring the source aspect ratio, and steps down by 50
        // while the next size is still at least 50. For i = 200 it tries 200, 150, 100 and 50; for
        // i = 120 it tries only 120 and 70. The source is recycled only when flag is set, and only
        // on success or after the last size fails.
        byte data[];
        if(bitmap != null && !bitmap.isRecycled())
        {
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, i, i, true);
            // compressToPng recycles this scaled copy on success when flag is set.
            data = compressToPng(bitmap1, flag, 32768);
            if(data != null)
            {
                if(flag)
                    bitmap.recycle();
            } else
            if(i - 50 >= 50)
            {
                data = compressBitmapToLimit(bitmap, i - 50, flag);
            } else
            {
                if(flag)
                    bitmap.recycle();
                data = null;
            }
        } else
        {
            data = null;
        }
        return data;
    }

    public static byte[] compressToPng(Bitmap bitmap, boolean flag, int i)
    {
        // Starts the quality steps at 100.
        return compressToPngWithQuality(bitmap, flag, i, 100);
    }

    /**
     * Encodes as PNG at quality j. The bytes are accepted only when strictly shorter than limit i,
     * in which case the bitmap is recycled if flag is set. Otherwise the quality drops by 10 while
     * it stays above 50, so the attempts are 100, 90, 80, 70 and 60, followed by null.
     */
    private static byte[] compressToPngWithQuality(Bitmap bitmap, boolean flag, int i, int j)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        android.graphics.Bitmap.CompressFormat compressformat = android.graphics.Bitmap.CompressFormat.PNG;
        bitmap.compress(compressformat, j, bytearrayoutputstream);
        byte data[] = bytearrayoutputstream.toByteArray();
        try
        {
            bytearrayoutputstream.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(data.length < i)
        {
            if(flag)
                bitmap.recycle();
        } else
        if(j - 10 > 50)
        {
            data = compressToPngWithQuality(bitmap, flag, i, j - 10);
        } else
        {
            data = null;
        }
        return data;
    }

    /**
     * Maps the standard EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8
     * gives 270. A missing tag (read as 1), the mirrored values and unreadable files (logged) all
     * give 0.
     */
    private static int getExifRotation(String s)
    {
        int i = 0;
        try
        {
            switch((new ExifInterface(s)).getAttributeInt("Orientation", 1))
            {
            case 3:
                i = 180;
                break;

            case 6:
                i = 90;
                break;

            case 8:
                i = 270;
                break;

            default:
                break;
            }
        }
        catch(IOException ioexception)
        {
            DebugLog.logWeiboError((new StringBuilder("[ImageUtil] getRotateDegree occured exception ")).append(ioexception.getMessage()).toString());
        }
        return i;
    }

    /**
     * Returns a blurred copy trimmed by 5 pixels on each edge, so a 100x80 input gives 90x70;
     * inputs of 10 pixels or less on a side cannot be trimmed. Each iteration runs a horizontal
     * then a vertical box pass. Because every pass writes its output transposed, each pair returns
     * the pixels to their original orientation. The two int arrays and the new bitmap each take
     * width*height pixels on top of the input, which is neither changed nor recycled.
     */
    public static Bitmap blurBitmap(Bitmap bitmap)
    {
        int i = bitmap.getWidth();
        int j = bitmap.getHeight();
        int pixels[] = new int[i * j];
        int buffer[] = new int[i * j];
        Bitmap bitmap1 = Bitmap.createBitmap(i, j, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
        int k = 0;
        try
        {
            for(; k < blurIterations; k++)
            {
                boxBlurPass(pixels, buffer, i, j, horizontalBlurRadius);
                // Width and height are swapped because buffer holds the transposed image; the
                // output lands back in pixels upright.
                boxBlurPass(buffer, pixels, j, i, verticalBlurRadius);
            }

        }
        catch(IndexOutOfBoundsException indexoutofboundsexception)
        {
            // An index error stops the remaining iterations but keeps the pixels blurred so far.
            DebugLog.logErrorWithThrowable("ImageUtils", "", indexoutofboundsexception);
        }
        // These passes blur by the fractional part of the radius only; with radius 10 that part is
        // 0 and the scale is 1, so they copy and transpose twice.
        weightedBlurPass(pixels, buffer, i, j, horizontalBlurRadius);
        weightedBlurPass(buffer, pixels, j, i, verticalBlurRadius);
        bitmap1.setPixels(pixels, 0, i, 0, 0, i, j);
        // The trim drops the edge band, where clamped sampling repeats the border pixels.
        return Bitmap.createBitmap(bitmap1, 5, 5, i - 10, j - 10);
    }

    // One box blur along the rows; the result is written transposed
    private static void boxBlurPass(int in[], int out[], int width, int height, float radius)
    {
        int lastColumn = width - 1;
        // The radius is truncated here; weightedBlurPass handles its fractional part.
        int r = (int)radius;
        int kernelSize = 1 + r * 2;
        // Lookup table dividing a channel sum by the kernel size
        int divide[] = new int[kernelSize * 256];
        // The largest channel sum is kernelSize*255, so every sum indexes inside the table; with r
        // = 10 the kernel is 21 and the table has 5376 entries.
        for(int j1 = 0; j1 < kernelSize * 256; j1++)
            divide[j1] = j1 / kernelSize;

        int y = 0;
        int rowStart = 0;
        while(y < height) 
        {
            int alpha = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // The first window is centred on x = 0, with out-of-row positions clamped to the edge
            // pixel, so the border is repeated.
            for(int k = -r; k <= r; k++)
            {
                int pixel = in[clampInt(k, 0, width - 1) + rowStart];
                alpha += pixel >> 24 & 0xff;
                red += pixel >> 16 & 0xff;
                green += pixel >> 8 & 0xff;
                blue += pixel & 0xff;
            }
            // Output index y + x*height writes column y of a height-by-width image, which is the
            // transpose.
            int outIndex = y;
            for(int x = 0; x < width; x++)
            {
                out[outIndex] = divide[alpha] << 24 | divide[red] << 16 | divide[green] << 8 | divide[blue];
                // The running sum adds the pixel entering at x+r+1 and drops the one leaving at
                // x-r, both clamped to the row, so each output costs constant time whatever the
                // radius.
                int next = x + r + 1;
                if(next > lastColumn)
                    next = lastColumn;
                int prev = x - r;
                if(prev < 0)
                    prev = 0;
                int nextPixel = in[next + rowStart];
                int prevPixel = in[prev + rowStart];
                alpha += (nextPixel >> 24 & 0xff) - (prevPixel >> 24 & 0xff);
                // Subtraction binds tighter than the shift, and the difference of masked values is
                // an exact multiple of 65536, so the signed shift gives the exact channel change:
                // -0x050000 >> 16 is -5.
                red += (0xff0000 & nextPixel) - (0xff0000 & prevPixel) >> 16;
                green += (0xff00 & nextPixel) - (0xff00 & prevPixel) >> 8;
                blue += (nextPixel & 0xff) - (prevPixel & 0xff);
                outIndex += height;
            }

            y++;
            rowStart += width;
        }
    }

    // Blurs by the fractional part of the radius; the result is written transposed
    private static void weightedBlurPass(int in[], int out[], int width, int height, float radius)
    {
        // The weights are 1 for the centre and fraction for each neighbour; scale divides by their
        // sum 1 + 2*fraction. With fraction 0.5, neighbours of 100 around a centre of 200 give
        // (100 + 200) * 0.5 = 150.
        float fraction = radius - (float)(int)radius;
        float scale = 1.0F / (1.0F + 2.0F * fraction);
        int y = 0;
        int rowStart = 0;
        while(y < height) 
        {
            // The first and last columns are copied unblurred because they lack one neighbour.
            out[y] = in[rowStart];
            int outIndex = y + height;
            for(int x = 1; x < width - 1; x++)
            {
                int index = rowStart + x;
                int prev = in[index - 1];
                int cur = in[index];
                int next = in[index + 1];
                int blue = (int)(((int)(((next & 0xff) + (prev & 0xff)) * fraction) + (cur & 0xff)) * scale);
                int alpha = (int)(((int)(((prev >> 24 & 0xff) + (next >> 24 & 0xff)) * fraction) + (cur >> 24 & 0xff)) * scale);
                int red = (int)(((int)(((prev >> 16 & 0xff) + (next >> 16 & 0xff)) * fraction) + (cur >> 16 & 0xff)) * scale);
                int green = (int)(((int)(((prev >> 8 & 0xff) + (next >> 8 & 0xff)) * fraction) + (cur >> 8 & 0xff)) * scale);
                out[outIndex] = blue | (alpha << 24 | red << 16 | green << 8);
                outIndex += height;
            }

            if(outIndex < out.length && width - 1 < in.length)
                out[outIndex] = in[rowStart + width - 1];
            y++;
            rowStart += width;
        }

    }

    /**
     * Clamps i into the range j..k; j must not exceed k.
     */
    private static int clampInt(int i, int j, int k)
    {
        int l;
        if(i < j)
            l = j;
        else
        if(i > k)
            l = k;
        else
            l = i;
        return l;
    }

    /**
     * Returns the input unchanged only when it is strictly smaller than the target box on both
     * sides. The factors are target over source, cut to 4 decimals with rounding mode 1 (round
     * toward zero), so 100 over 300 gives 0.3333. Without flag the axes scale independently and
     * one axis can grow: 50x400 into 100x100 scales by 2.0 and 0.25. Exceptions from createBitmap
     * give null, and the input is never recycled.
     */
    public static Bitmap scaleBitmapPrecise(Bitmap bitmap, int i, int j, boolean flag)
    {
        Bitmap bitmap1;
        if(bitmap.getWidth() < i && bitmap.getHeight() < j)
        {
            bitmap1 = bitmap;
        } else
        {
            float f = (new BigDecimal(i)).divide(new BigDecimal(bitmap.getWidth()), 4, 1).floatValue();
            float f1 = (new BigDecimal(j)).divide(new BigDecimal(bitmap.getHeight()), 4, 1).floatValue();
            // Keep the aspect ratio by using the smaller factor on both axes
            if(flag)
            {
                if(!(f < f1))
                    f = f1;
                f1 = f;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(f, f1);
            try
            {
                int k = bitmap.getWidth();
                int l = bitmap.getHeight();
                bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, k, l, matrix, true);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                bitmap1 = null;
            }
        }
        return bitmap1;
    }

    /**
     * Shared blur settings read by blurBitmap: radius 10 gives a 21-pixel box kernel, and 8
     * iterations mean 16 box passes.
     */
    private static float horizontalBlurRadius = 10F;
    private static int blurIterations = 8;
    private static float verticalBlurRadius = 10F;

    /**
     * Chooses the branch in both decodeBitmap overloads: WRITE samples to the pixel budget, while
     * READ decodes at full size or by target width.
     */
    public enum ImageProcessType
    {
        /**
         * READ honours the width-sampling flags; without them it decodes at full size with the
         * OutOfMemoryError retry.
         */
        READ,
        /**
         * 写入图片时使用，效率低一点，但是内存使用更少，不容易OOM
         */
        WRITE
    }

    /**
     * Read by calcScaleFactor, calcSourceRect, calcDestRect and scaleBitmapByType; a null value
     * takes their default branches, which stretch the whole image to the target box.
     */
    public enum ScaleType
    {
        /** 保持图片宽高比进行缩放，缩放后尺寸最大为(w, h) */
        FIT,
        /** 缩放后的图片必须填充满(w, h)，截断多余部分 */
        CROP
    }

}
