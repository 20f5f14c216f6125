/*
 * Captures an activity window into a PNG under FileUtils.getScreenShotDir(), named by the current
 * time in milliseconds, and asks the media scanner to index the file. captureWindow copies the
 * decor view's drawing cache, optionally cropping off the status bar, and saveBitmap writes the
 * result. saveScreenshot adds a two-second throttle, a toast, and a white flash with sound.
 * saveScreenshotForPath returns the path instead. captureMessageDetail stitches up to three
 * content views plus an optional footer into one bitmap. soundPool and soundId are shared with
 * DismissAnimationListener.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.MessageDetailActivityV6;
import com.tencent.WBlog.graphic.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
    static SoundPool soundPool;

    static int soundId;

    /**
     * Returns null when the view has no drawing cache. With the crop, rect.top of the visible
     * display frame is taken as the status bar height: a 1920-row cache with a top of 75 yields
     * the lower 1845 rows.
     */
    private static Bitmap captureWindow(Activity activity,
            boolean ignoreStatusBar) {
        Bitmap bitmap = null;
        View windowDecorView = activity.getWindow().getDecorView();

        windowDecorView.setDrawingCacheEnabled(true);
        windowDecorView.buildDrawingCache();

        Bitmap drawingCache = windowDecorView.getDrawingCache();
        if (drawingCache == null) {
            return null;
        }
        int height = drawingCache.getHeight();
        int width = drawingCache.getWidth();

        if (ignoreStatusBar) {
            // 留出StatusBar
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            
            bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height
                    - statusBarHeight);
        } else {
            bitmap = Bitmap.createBitmap(drawingCache);
        }
        windowDecorView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * The flash is a dialog holding a white view that fades from 0.8 to 0 alpha over 1000 ms,
     * after a 200 ms delay. DismissAnimationListener plays the sound as the fade starts and
     * dismisses the dialog at the end. The sound pool is built only on the first call.
     */
    private static void playSaveFeedback(Activity activity) {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
            soundId = soundPool.load(activity, R.raw.kaca, 0);
        }
        Dialog dialog = new Dialog(activity, R.style.animdialog);
        View feedbackView = new View(activity);
        feedbackView.setBackgroundColor(Color.WHITE);
        dialog.setContentView(feedbackView);
        dialog.show();

        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new DismissAnimationListener(dialog));
        feedbackView.startAnimation(animationSet);
    }
    
    /**
     * Starting at -1 lets the first saveScreenshot pass the 2000 ms check.
     */
    private static long lastSaveTime = -1;

    /**
     * A null bitmap, such as one from a failed capture, returns false without touching the file.
     * PNG is lossless, so the quality argument of 90 has no effect.
     */
    private static boolean saveBitmap(Bitmap bitmap, String filePath) {
        FileOutputStream fileOutputStream = null;
        if (bitmap != null) {
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                
                fileOutputStream = new FileOutputStream(file);
                if (null != fileOutputStream) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90,
                            fileOutputStream);
                    fileOutputStream.flush();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on both paths. A close failure is swallowed and does not
                // change the returned value.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return false;
    }

    /**
     * Does not create the directory. Two calls in the same millisecond produce the same name, and
     * the later save overwrites the earlier file.
     */
    private static String generateFileName() {
        StringBuffer sb = new StringBuffer();
        sb.append(FileUtils.getScreenShotDir());
        sb.append(File.separator);
        sb.append(System.currentTimeMillis());
        sb.append(".png");
        return sb.toString();
    }

    public static void saveScreenshot(Activity activity,
            boolean ignoreStatusBar) {
        // Calls within 2000 ms of the last attempt are dropped silently. lastSaveTime is stamped
        // after the save, whether it worked or not, so an attempt that ends at 10150 blocks
        // further calls until 12150.
        if (System.currentTimeMillis() - lastSaveTime >= 2000) {
            String filePath = generateFileName();
            boolean isSaveOk = saveBitmap(captureWindow(activity, ignoreStatusBar), filePath);
            // The scan broadcast goes out even when saving failed; only the toast and the flash
            // depend on success.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
            activity.sendBroadcast(intent);
            
            if (isSaveOk) { 
                Toast toast = Toast.makeText(activity,
                        activity.getString(R.string.toast_savepic_ok, FileUtils.getScreenShotDir()),
                        Toast.LENGTH_SHORT);
                toast.show();
                playSaveFeedback(activity);
            }
            lastSaveTime = System.currentTimeMillis();
        }
    }

    public static String saveScreenshotForPath(Activity activity,
            boolean ignoreStatusBar) {
        // No throttle, toast or flash here. Unwritable external storage, or a failed save, gives
        // null.
        if (FileUtils.isExternalStorageWritable()) {
            try {
                String filePath = generateFileName();
                boolean isSaveOk = saveBitmap(
                        captureWindow(activity, ignoreStatusBar), filePath);
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filePath)));
                activity.sendBroadcast(intent);

                if (isSaveOk) {
                    return filePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveScreenshotDefault(Activity activity) {
        saveScreenshot(activity, true);
    }

    public static String captureMessageDetail(MessageDetailActivityV6 activity, boolean scale, boolean isCompress) {
        if (activity == null) {
            return null;
        }
        View[] views = activity.getRebuildScreenShotViews();
        if (views == null) {
            // With no rebuilt views, falls back to a window capture and passes scale as
            // ignoreStatusBar.
            return saveScreenshotForPath(activity, scale);
        }
        
        String filePath = null;
        
        try {
            if (!FileUtils.isExternalStorageWritable()) {
                return null;
            }
            filePath = generateFileName();
            View titleWnd = activity.getWindow().getDecorView();
            int viewHeight = 0;
            int screenShotViewCount = 0;
            // Only the first three non-null entries count, in array order, and the drawing loop
            // below picks the same ones.
            for (View itemView : views) {
                if (itemView != null && screenShotViewCount < 3)  {
                    viewHeight += itemView.getHeight();
                    screenShotViewCount++;
                }
            }
            int height = viewHeight;
            // Height is capped at 1.5 window heights. With a 1280-pixel window the cap is 1920, so
            // views of 600, 700 and 500 give 1800, while a 2400 total is cut to 1920. All-null or
            // zero-height views give 0, which createBitmap rejects, so the method ends with null.
            if (viewHeight > (int) (titleWnd.getHeight() * 1.5)) {
                height = (int) (titleWnd.getHeight() * 1.5);
            }
            Bitmap bitmap = Bitmap.createBitmap(titleWnd.getWidth(),
                    height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            int h = 0;
            int count = 0;
            for (View itemView : views) {
                if (itemView != null && count < 3) {
                    count++;
                    canvas.save();
                    // Views draw from their own origin, so translating by the running height h
                    // stacks them one below another. save/restore keeps the offsets from adding
                    // up.
                    canvas.translate(0,h);
                    itemView.draw(canvas);
                    h+=itemView.getHeight();
                    canvas.restore();
                }
            }
            if (views.length == 4) {
                View footerView = views[3];
                if (footerView != null) {
                    canvas.save();
                    // The footer is used only when the array has exactly four entries. It is drawn
                    // last, with its bottom on the bitmap's bottom edge, over whatever content is
                    // there.
                    canvas.translate(0,height-footerView.getHeight());
                    footerView.draw(canvas);
                    canvas.restore();
                }
            }
            boolean ok;
            if (isCompress) {
                // Scales to fit within 0.8 times the window's height and width, then recycles the
                // full-size bitmap before writing.
                Bitmap scaledBitmap = ImageUtils.scaleBitmapWithinBounds(bitmap, (int) (titleWnd.getHeight() *0.8), (int) (titleWnd.getWidth() * 0.8));
                bitmap.recycle();
                ok = saveBitmap(scaledBitmap, filePath);
                scaledBitmap.recycle();
            } else {
                ok = saveBitmap(bitmap, filePath);
                bitmap.recycle();
            }
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(filePath)));
            activity.sendBroadcast(intent);
            return ok ? filePath : null;
        } catch (OutOfMemoryError e) {
            
        } catch (Exception e) {
        }
        // Reached on any caught failure. That includes OutOfMemoryError from the large bitmap,
        // which is an Error and needs its own catch.
        return null;
    }
}
