/*
 * Keeps avatar thumbnails, ordinary remote images and large portrait images in small in-memory LRU
 * caches, with an on-disk PNG cache for avatars and a content-provider table that holds up to four
 * portrait rows per uin. Lookups return what is cached at once; on a miss they submit a loader to
 * a five-thread pool and return null. Loaders post results to a HandlerEx thread, whose annotated
 * handlers fill the caches and broadcast to IAvatarServiceCallback listeners. Changing the user's
 * own portrait takes two steps: commitNewPortrait stores a pending PortraitHolder, and
 * onPortraitUrlChanged later applies it and announces success or failure.
 */
package com.tencent.WBlog.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.provider.WBlogTables;
import com.tencent.WBlog.service.HandlerEx;
import com.tencent.WBlog.service.callback.CallbackHelper;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WBlogAvatarManager {

    /**
     * Directory under external storage where downloaded avatars are written as PNG files.
     */
    private static final String PATH = "/Tencent/MicroBlog/cache/.wblog-images/";
    private static final String DEAULT_NAME = "avatar.png";
    private static final String TAG = "WBlogAvartarManager";
    private static final int TIMEOUT = 5*1000;

    /**
     * State codes sent as arg1 of MSG_SET_REMOTE_BIG_IMAGE messages; arg2 carries the matching
     * byte count, or DOWNLOAD_ERROR again on failure.
     */
    private static final int DOWNLOAD_ERROR = -1;
    private static final int ALL_FILE_SIZE = 1;
    private static final int UPDATE_FILE_SIZE = 2;
    private static final int DOWNLOADED = 3 ;
    
    /**
     * Message codes for mHandler; each is routed to the method annotated with the same code
     * further down.
     */
    private static final int MSG_SET_AVATAR = 100000;
    private static final int MSG_SET_REMOTE_IMAGE = 100001;
    private static final int MSG_SET_REMOTE_BIG_IMAGE = 100002;
    private static final int MSG_SET_AVATAR_CHANGED = 100003;

    private final Context mContext;
    private File mAvatarPath;
    /**
     * Uins with an AvatarLoader in flight, so repeated lookups during one download do not submit a
     * second loader.
     */
    private Set<Long> mPendings;
    /**
     * The Map and its LinkedList partner form an LRU cache: the list holds keys with the most
     * recently used first, and the last key is evicted.
     */
    private Map<Long, Bitmap> mAvatars;
    private LinkedList<Long> mRecentlyUsedAvatars;
    private Map<String, Bitmap> mRemoteImages;
    private Map<String, Bitmap> mRemoteBigImages;
    /**
     * Total byte size for each big-image URL whose download has started; getRemoteBigImage checks
     * it to avoid starting the same download twice.
     */
    private Map<String, Integer> mRemoteBigImageSize;
    private LinkedList<String> mRecentlyUsedBigImageSize;
    private float mAvatarRadius;
    private float mAvatarSize;

    private LinkedList<String> mRecentlyUsedImages;
    private LinkedList<String> mRecentlyUsedBigImages;
    private ExecutorService mThreadPool;
    
    /**
     * The constructor starts this handler thread; loaders on pool threads post to it, so the
     * annotated on* methods run on the handler thread.
     */
    private final HandlerEx mHandler = new HandlerEx(false); 

    /**
     * Snapshot of a portrait change waiting for confirmation. A positive mHisotryIndex means an
     * existing stored row is reused; 0 means the new full bitmap, thumbnail and file path are used
     * instead.
     */
    class PortraitHolder {
        public long mUin;
        public Bitmap mFullPortrait;
        public String mUrl;
        public String mFilePath;
        public Bitmap mThumbnail;
        public int mHisotryIndex = 0;

        public PortraitHolder(long uin, Bitmap fullPortrait, String url,
                String filePath, Bitmap thumbnail, int historyIndex) {
            mUin = uin;
            mFullPortrait = fullPortrait;
            mUrl = url;
            mFilePath = filePath;
            mThumbnail = thumbnail;
            mHisotryIndex = historyIndex;
        }
    }

    /**
     * At most one commit is pending; a second commitNewPortrait overwrites it before confirmation
     * arrives.
     */
    private PortraitHolder mPeddingNewPortrait;

    /**
     * The handler is wired and started before the cache maps are created. The avatar directory is
     * created eagerly, and its mkdirs result is not checked.
     */
    public WBlogAvatarManager(final Context context) {
        mContext = context;
        mHandler.annotateByPrefix(this, null);
        mHandler.start();
        mAvatars = new HashMap<Long, Bitmap>();
        mRecentlyUsedAvatars = new LinkedList<Long>();
        mAvatarPath = new File(Environment.getExternalStorageDirectory()+PATH);
        mAvatarPath.mkdirs();
        mPendings = new HashSet<Long>();
        mRemoteImages = new HashMap<String, Bitmap>();
        mRecentlyUsedImages = new LinkedList<String>();
        mRemoteBigImages = new HashMap<String, Bitmap>();
        mRecentlyUsedBigImages = new LinkedList<String>();
        mRemoteBigImageSize = new HashMap<String, Integer>();
        mRecentlyUsedBigImageSize = new LinkedList<String>();
        mThreadPool = Executors.newFixedThreadPool(5);
        
        mAvatarRadius = mContext.getApplicationContext().getResources().getDimension(R.dimen.avatar_radius);
        mAvatarSize = mContext.getApplicationContext().getResources().getDimension(R.dimen.avatar_inner_size);

    }
    
    /**
     * Maps a URL to the on-disk file name: JNI.MD5 of the URL bytes plus ".png". A null URL falls
     * back to the single DEAULT_NAME file.
     */
    private static String getAvatarFilename(String url) {
        return url != null ? (JNI.MD5(url.getBytes()) + ".png") : DEAULT_NAME;
    }

    /**
     * The file name follows the uin's current small avatar URL, so a changed portrait URL gives a
     * different file and the old file is no longer found.
     */
    private static String getAvatarFilename(long uin) {
        return getAvatarFilename(getAvatarUrl(uin));
    }

    /**
     * Inserts or refreshes an avatar and keeps at most 50 entries. Example: with 50 uins listed
     * and a new uin, the last uin is evicted from both structures, then the new one goes in front,
     * leaving 50. A uin already listed is only moved to the front.
     */
    private void addAndPruneAvatars(Long uin, Bitmap avatar) {
        mAvatars.put(uin, avatar);
        if (!mRecentlyUsedAvatars.remove(uin)) {
            if (mRecentlyUsedAvatars.size() >= 50) {
                Long oldest = mRecentlyUsedAvatars.getLast();
                mAvatars.remove(oldest);
                mRecentlyUsedAvatars.removeLast();
            }
        }

        mRecentlyUsedAvatars.addFirst(uin);
    }

    /**
     * Same LRU scheme as addAndPruneAvatars, capped at 10 remote images.
     */
    private void addAndPruneImage(String url, Bitmap image) {
        mRemoteImages.put(url, image);
        if (!mRecentlyUsedImages.remove(url)) {
            if (mRecentlyUsedImages.size() >= 10) {
                String oldest = mRecentlyUsedImages.getLast();
                mRemoteImages.remove(oldest);
                mRecentlyUsedImages.removeLast();
            }
        }
        
        mRecentlyUsedImages.addFirst(url);
    }

    /**
     * Synchronized because RemoteBigImageLoader calls this from pool threads. It uses the same LRU
     * scheme with a cap of 5 entries; a null bitmap is stored like any other value.
     */
    private synchronized void addAndPruneBigImage(String url, Bitmap image) {
        mRemoteBigImages.put(url, image);
        if (!mRecentlyUsedBigImages.remove(url)) {
            if (mRecentlyUsedBigImages.size() >= 5) {
                String oldest = mRecentlyUsedBigImages.getLast();
                mRemoteBigImages.remove(oldest);
                mRecentlyUsedBigImages.removeLast();
                DebugLog.logWeiboError("big image in memory bigger than three!");
            }
        } else {
            if (mRecentlyUsedBigImages.size() >= 5){
                DebugLog.logWeiboError("big image in memory bigger than three!");
            }
        }

        mRecentlyUsedBigImages.addFirst(url);
    }

    /**
     * LRU of download sizes capped at 3 URLs. Once a size is evicted, getRemoteBigImage treats
     * that URL as not yet started.
     */
    private synchronized void addAndPruneBigImageSize(String url, Integer imageSize) {
        mRemoteBigImageSize.put(url, imageSize);
        if (!mRecentlyUsedBigImageSize.remove(url)) {
            if (mRecentlyUsedBigImageSize.size() >= 3) {
                String oldest = mRecentlyUsedBigImageSize.getLast();
                mRemoteBigImageSize.remove(oldest);
                mRecentlyUsedBigImageSize.removeLast();
            }
        }

        mRecentlyUsedBigImageSize.addFirst(url);
    }

    /**
     * The small avatar URL is the original portrait URL plus "/50", or null when the account has
     * no portrait URL.
     */
    public static String getAvatarUrl(long uin) {
        String url = null;
        url = getAvatarOriUrl(uin);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            url += "/50";
            return url;
        }
    }
    
    /**
     * Asks JNI.QueryAccountByUin to fill a Bundle and returns its "sHUrl" value. Returns null when
     * the key is missing or empty.
     */
    public static String getAvatarOriUrl(long uin) {
        String url = null;
        Bundle extra = new Bundle();
        JNI.QueryAccountByUin(uin, extra);
        if (extra != null && extra.containsKey("sHUrl")
            && !extra.getString("sHUrl").equals("")) {
            url = extra.getString("sHUrl");
        }
        return url;
    }

    /**
     * A false result from createNewFile usually means the file already exists; it is only logged,
     * and FileOutputStream then overwrites it with a lossless PNG.
     */
    public static void saveAvatar(Bitmap icon, File avatar) {
        try {
            if (!avatar.createNewFile()) {
                DebugLog.logWarn(TAG, "saveAvatar: save avatar return false!");
            }
            FileOutputStream out = new FileOutputStream(avatar);
            icon.compress(CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            DebugLog.logErrorWithThrowable(TAG, "save avatar failed. ignore it.", e);
        }
    }

    /**
     * Big portrait URL: the original URL plus "/0". RemoteBigImageLoader strips that suffix again
     * when it stores the full portrait.
     */
    public static String getBigAvatarUrl(long uin) {
        String url = null;
        url = getAvatarOriUrl(uin);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            url += "/0";
            return url;
        }
    }

    /**
     * Returns true when no Avatars row has this exact URL, and also when the query gives no cursor
     * at all.
     */
    private boolean checkIsNew(String url) {
        Cursor c = mContext.getContentResolver().query(
                WBlogTables.Avatars.CONTENT_URI,
                null,
                "url=?",
                new String[] { String.valueOf(url) },
                "accessed DESC");
        boolean isNewUrl = true;
        if (c == null) {
            isNewUrl = true;
        } else if (c.getCount() == 0){
            c.close();
            isNewUrl = true;
        } else {
            c.close();
            isNewUrl = false;
        }
        return isNewUrl;
    }

    private boolean checkMyPortraitUrl(long uin) {
        String url = getAvatarOriUrl(uin);
        return checkMyPortraitUrl(uin, url);
    }

    /**
     * @return true if the own portrait url changed and the cached portrait was replaced
     */
    private synchronized boolean checkMyPortraitUrl(long uin, String url) {
        // Acts only for the logged-in uin. When the reported URL is stored in no row and differs
        // from the most recent stored URL, it drops the cached thumbnail and file and the big
        // image of the old URL, then records the new URL as the newest row without a thumbnail or
        // full image.
        boolean isDeleted = false;
        if (uin == ((WBlogApp) mContext.getApplicationContext()).getUin()) {
           String currentUrl = getCurPortraitUrl(uin);
           // currentUrl is "" when nothing is stored, so a first-seen URL always counts as new
           // here.
           if (checkIsNew(url) && (!currentUrl.equals(url))) {
               DebugLog.logDebug(TAG, "checkMyPortraitUrl: new portrait");
               removeAvatar(uin);
               removeBigImage(currentUrl+"/0");
               savePortrait(uin, url, "", null);
               isDeleted = true;
           }
        }
        return isDeleted;
    }

    private void startAvatarLoader(long uin) {
        String url = getAvatarUrl(uin);
        String fn = getAvatarFilename(url);
        if (!TextUtils.isEmpty(url)) {
            mThreadPool.submit(new AvatarLoader(uin, url, fn));
        } else {
            DebugLog.logWarn(TAG, "avatar url is empty...");
            // With no URL, no loader will ever call onSetAvatar, so the pending mark is cleared
            // here; otherwise later lookups could never retry.
            if (!mPendings.remove(uin)) {
                DebugLog.logError(TAG, "error: remove pending uin failed!");
            }
        }
    }

    /**
     * Falls back to the defaulthead drawable with the same corner radius as downloaded avatars.
     * That fallback bitmap is decoded on every miss and is not cached.
     */
    public Bitmap getAvatarImageWithDefault(long uin) {
        Bitmap avatar = getAvatarImageWithoutDefault(uin);
        if (avatar == null) {
            avatar = Utilities.getRoundedCornerBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.defaulthead), mAvatarRadius);
        }

        return avatar;
    }
     
     /**
      * Same as getAvatarImageWithoutDefault, except that the new-portrait check runs for any uin,
      * not only the logged-in user.
      */
     public Bitmap getAvatarImageWithCheck(long uin) {
         Bitmap avatar = null;
         // Uins at or below 10000 get null with no lookup, download or database access.
         if (uin <= 10000) {
             return avatar;
         }
         String url = null;
         url = getAvatarOriUrl(uin);
         String currentUrl = getCurPortraitUrl(uin);
         if (checkIsNew(url) && (!currentUrl.equals(url))) {
             DebugLog.logDebug(TAG, "checkMyPortraitUrl: new portrait");
             removeAvatar(uin);
             removeBigImage(currentUrl+"/0");
             savePortrait(uin, url, "", null);
         }
         // Lookup order: memory cache (refreshing its LRU position), then the file named after the
         // current avatar URL, then an async download. It returns null until onSetAvatar stores
         // the result and fires onAvatarDownloaded.
         avatar = mAvatars.get(uin);
         if (avatar != null) {
             mRecentlyUsedAvatars.remove(Long.valueOf(uin));
             mRecentlyUsedAvatars.addFirst(uin);
         } else {
             String fn = getAvatarFilename(uin);
             if (fn != null) {
                 File f = new File(mAvatarPath, fn);
                 // A file that fails to decode is deleted, so the download below replaces it
                 // rather than failing again on every call.
                 if (f.exists()) {
                     avatar = BitmapFactory.decodeFile(f.getAbsolutePath());
                     if (avatar != null) {
                         addAndPruneAvatars(uin, avatar);
                         return avatar;
                     } else {
                         DebugLog.logDebug(TAG, "avatar file not valid. delete it! "+f.getAbsolutePath());
                         f.delete();
                     }
                 }
             }
             // mPendings.add returns false while a loader for this uin is running, so at most one
             // download per uin is submitted.
             if (mPendings.add(uin)) {
                 startAvatarLoader(uin);
             }
         }
         return avatar;
     }
     
    public Bitmap getAvatarImageWithoutDefault(long uin) {
        Bitmap avatar = null;
        if (uin <= 10000) {
            return avatar;
        }
        // For the logged-in uin this may evict the cached avatar first, so the following lookup
        // misses and downloads the new portrait.
        checkMyPortraitUrl(uin);
        avatar = mAvatars.get(uin);
        if (avatar != null) {
            mRecentlyUsedAvatars.remove(Long.valueOf(uin));
            mRecentlyUsedAvatars.addFirst(uin);
        } else {
            String fn = getAvatarFilename(uin);
            if (fn != null) {
                File f = new File(mAvatarPath, fn);
                if (f.exists()) {
                    avatar = BitmapFactory.decodeFile(f.getAbsolutePath());
                    if (avatar != null) {
                        addAndPruneAvatars(uin, avatar);
                        return avatar;
                    } else {
                        DebugLog.logDebug(TAG, "avatar file not valid. delete it! "+f.getAbsolutePath());
                        f.delete();
                    }
                }
            }
            if (mPendings.add(uin)) {
                startAvatarLoader(uin);
            }
        }
        return avatar;
    }
    public float getAvatarRadius() {
        return mAvatarRadius;
    }

    public float getAvatarSize() {
        return mAvatarSize;
    }

    /**
     * Returns the cached big portrait or starts loading it, after running the own-portrait check
     * with the same URL. Returns null when the account has no portrait URL.
     */
    public Bitmap getBigAvatartImage(long uin) {
        Bitmap avatar = null;
        String url = null;
        url = getAvatarOriUrl(uin);
        if (!TextUtils.isEmpty(url)) {
            checkMyPortraitUrl(uin, url);
            avatar = getRemoteBigImage(url+"/0");
        } else {
            DebugLog.logWarn(TAG, "getBigAvatartImage:big image url is empty...");
        }
        return avatar;
    }

    public CallbackHelper<IAvatarServiceCallback> getCallbacks() {
        return mCallbacks;
    }
    
    /**
     * Returns the URL of the uin's most recently accessed Avatars row, or "" when uin is not
     * positive or no row exists, so callers can call equals on it without a null check.
     */
    public String getCurPortraitUrl(long uin) {
        String url = "";
        if (uin <= 0) {
            return url;
        }

        ContentResolver resolver = mContext.getContentResolver();
        Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {"url"},
                "uin=" + uin, null,
                "accessed DESC");
        String saveDbUrl = null;
        if (cr != null && cr.moveToFirst()) {
            saveDbUrl = cr.getString(0);
        }
        if (cr != null) {
            cr.close();
        }
        if (saveDbUrl != null) {
            url = saveDbUrl;
        }
        return url;
    }

    /**
     * Reads at most four rows newest first and skips the current one, so it returns up to three
     * older thumbnails. An entry is null when its blob does not decode, for example the empty blob
     * savePortrait writes without a thumbnail.
     */
    public ArrayList<Bitmap> getHistoryPortraits(long uin) {
        ArrayList<Bitmap> portraits = new ArrayList<Bitmap>(3);
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
            new String[] { "thumbnail" },
            "uin=" + uin, null,
            "accessed DESC limit 4");
        // the first row is the current portrait and is skipped
        if (cr != null && cr.moveToFirst()) {
            while (cr.moveToNext()) {
                Bitmap thumbnail = null;
                byte[] bytes = cr.getBlob(0);
                try {
                    thumbnail = BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, null);
                } catch (Exception e) {
                    DebugLog.logError(TAG, e.toString());
                }
                portraits.add(thumbnail);
            }
        }
        if (cr != null) {
            cr.close();
        }
        return portraits;
    }

    /**
     * Synchronized with the other big-image methods because loader threads change the same maps.
     * On a miss it submits a loader only when no size is recorded; a size exists from the moment a
     * download reports its length until it fails, is evicted or is removed.
     */
    public synchronized Bitmap getRemoteBigImage(String url) {
        Bitmap image = null;
        if (!TextUtils.isEmpty(url)) {
            image = mRemoteBigImages.get(url);
            if (image != null) {
                mRemoteBigImages.put(url, image);
                mRecentlyUsedBigImages.remove(url);
                mRecentlyUsedBigImages.addFirst(url);
            } else {
                int fileSize = getRemoteImageSize(url);
                if (fileSize == 0) {
                    mThreadPool.submit(new RemoteBigImageLoader(url));
                }
            }
        } else {
            DebugLog.logWarn(TAG, "getRemoteBigImage:big image url is empty...");
        }
        return image;
    }
    
    public Bitmap getRemoteImage(String url) {
        Bitmap image = mRemoteImages.get(url);
        if (image != null) {
            mRecentlyUsedImages.remove(url);
            mRecentlyUsedImages.addFirst(url);
        } else {
            mThreadPool.submit(new RemoteImageLoader(url));
        }
        
        return image;
    }

    public synchronized int getRemoteImageSize(String url) {
        int filesize = 0;
        Integer size = mRemoteBigImageSize.get(url);
        if (size != null) {
            filesize = size.intValue();
        }
        return filesize;
    }

    /**
     * index is 1-based over the uin's four most recently accessed rows: index 1 is the current
     * portrait, and index 2 maps to cursor position 1. It returns null when the row is out of
     * range or has no stored full image (hasfull not 1).
     */
    public Bitmap loadPortraitFull(long uin, int index) {
        Bitmap fullSize = null;
        if (uin != 0 && index >= 1) {
            ContentResolver resolver = mContext.getContentResolver();
            Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] { "_id", "hasfull" },
                "uin=" + uin, null,
                "accessed DESC limit 4");

            if (cr != null) {
                // The getCount check makes indexes beyond the rows that exist (at most 4 because
                // of the limit) return null instead of reading a bad position.
                if ((cr.getCount() >= index) && cr.moveToPosition(index - 1)) {
                    int id = cr.getInt(0);
                    boolean hasfull = (cr.getInt(1) == 1);
                    cr.close();
                    if (hasfull) {
                        Uri uri = Uri.parse(WBlogTables.Avatars.CONTENT_URI + "/" + id);
                        try {
                            fullSize = Utilities.getBitmap(resolver, uri);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    cr.close();
                }
           }
        }
        return fullSize;
    }

    /**
     * Same row selection as loadPortraitFull, but it decodes the stored thumbnail blob; an empty
     * or invalid blob gives null.
     */
    public Bitmap loadPortraitThumbnail(long uin, int index) {
        Bitmap thumbnail = null;
        if (uin != 0 && index >= 1) {
            ContentResolver resolver = mContext.getContentResolver();
            Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                    new String[] { "thumbnail" },
                    "uin=" + uin, null,
                    "accessed DESC limit 4");
            if (cr != null) {
                if ((cr.getCount() >= index) && cr.moveToPosition(index - 1)) {
                    byte[] bytes = cr.getBlob(0);
                    cr.close();
                    try {
                        thumbnail = BitmapFactory.decodeByteArray(bytes, 0,
                                bytes.length);
                    } catch (Exception e) {
                        DebugLog.logError(TAG, e.toString());
                    }
                } else {
                    cr.close();
                }
            }
        }
        return thumbnail;
    }

    /**
     * Runs on the handler thread after onPortraitUrlChanged posts the outcome of a portrait
     * commit, and forwards it to every registered callback.
     */
    @HandlerEx.Dispatch(MSG_SET_AVATAR_CHANGED)
    void onAvatarUpdated(final long uin, final boolean result) {
        DebugLog.logInfo(TAG, "onAvatarUpdated: uin: " + uin + " result: " + result);
        mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
            @Override
            public void call(IAvatarServiceCallback cb) {
                cb.onAvatarChanged(uin, result);
            }
        });
    }

    /**
     * Completes a commitNewPortrait. It does nothing when no commit is pending. It succeeds only
     * if result is true and the confirmed URL equals the pending one; otherwise listeners get a
     * false outcome.
     */
    public void onPortraitUrlChanged(String url, boolean result) {
        DebugLog.logDebug(TAG, "OnPortraitUrlChanged: url:" + url + " result:" + result);
        if (mPeddingNewPortrait != null) {
            // The pending holder is cleared before processing, so each commit is applied or
            // rejected exactly once even if the notification repeats.
            PortraitHolder myPending = mPeddingNewPortrait;
            mPeddingNewPortrait = null;

            long uin = myPending.mUin;
            Handler handler = mHandler.getHandler();
            if (result && (!TextUtils.isEmpty(url) && url.equals(myPending.mUrl))) {
                boolean succ = false;
                // A positive index promotes an existing history row; 0 means a newly uploaded
                // bitmap, whose caches and row are built from the holder.
                if (myPending.mHisotryIndex > 0) {
                   succ = updateMyPortrait(uin, myPending.mHisotryIndex, url);
                } else {
                   succ = updateMyPortrait(uin, myPending.mFullPortrait,
                                myPending.mFilePath, url, myPending.mThumbnail);
                }
                handler.sendMessage(handler.obtainMessage(MSG_SET_AVATAR_CHANGED,
                        new Object[] { Long.valueOf(uin), Boolean.valueOf(succ) }));
            } else {
                DebugLog.logError(TAG, "OnPortraitUrlChanged url not eqaul: pedding:" + myPending.mUrl);
                handler.sendMessage(handler.obtainMessage(MSG_SET_AVATAR_CHANGED,
                        new Object[] { Long.valueOf(uin), Boolean.valueOf(false) }));
            }
        }
    }

    /**
     * Receives each AvatarLoader result, whether it is a bitmap or null after a failed download. A
     * bitmap is cached even when the uin is no longer pending.
     */
    @HandlerEx.Dispatch(MSG_SET_AVATAR)
    void onSetAvatar(final long uin, final Bitmap avatar) {
        DebugLog.logInfo(TAG, "Avatar received " + uin);
        if (avatar != null) {
            addAndPruneAvatars(uin, avatar);
        }
        // Removing the pending mark on failure as well lets a later lookup retry. Listeners hear
        // only about successful downloads of uins that were pending.
        if(mPendings.remove(uin) && avatar != null) {
            mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
                @Override
                public void call(IAvatarServiceCallback cb) {
                    cb.onAvatarDownloaded(uin);
                }
            });
        }
    }

    /**
     * Forwards big-image progress. The arguments come from the message's arg1 and arg2 as
     * RemoteBigImageLoader.broadcast packs them: one of the state codes and its byte count.
     */
    @HandlerEx.Dispatch(MSG_SET_REMOTE_BIG_IMAGE)
    void onSetRemoteBigImage(final int mDownloadedFlag, final int mDownloadedSize) {

        mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
            @Override
            public void call(IAvatarServiceCallback cb) {
                cb.onBigImageDownloading(mDownloadedFlag, mDownloadedSize);
            }
        });
    }

    /**
     * A failed download passes a null image, which is still cached under the URL. getRemoteImage
     * treats that null as a miss and downloads again.
     */
    @HandlerEx.Dispatch(MSG_SET_REMOTE_IMAGE)
    void onSetRemoteImage(final String url, final Bitmap image, final boolean result) {
        addAndPruneImage(url, image);
        
        mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
            @Override 
            public void call(IAvatarServiceCallback cb) {
                cb.onNormalImageDownloaded(url, result);
            }
        });
    }

    /**
     * Drops the in-memory thumbnail and deletes the file named after the URL JNI reports now. The
     * uin's entry in mRecentlyUsedAvatars is left as it is.
     */
    public void removeAvatar(long uin) {
        mAvatars.remove(Long.valueOf(uin));
        String fn = getAvatarFilename(uin);
        if (fn != null) {
            File f = new File(mAvatarPath, fn);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Removes the image and its recorded size. Because the size is gone, the next
     * getRemoteBigImage call for this URL starts a fresh download.
     */
    public synchronized void removeBigImage(String url) {
        mRemoteBigImages.remove(url);
        mRecentlyUsedBigImages.remove(url);
        mRemoteBigImageSize.remove(url);
        mRecentlyUsedBigImageSize.remove(url);
    }

    /**
     * Step one of switching to stored history row historyIndex: keeps the request pending and asks
     * JNI to update the portrait URL. The true/false result only reflects that request; the change
     * is applied in onPortraitUrlChanged.
     */
    public boolean commitNewPortrait(long uin, int historyIndex, String url) {
        DebugLog.logDebug(TAG, "commitNewPortrait:" + uin + ":" + url + ":" + historyIndex);
        boolean succ = false;
        if (historyIndex >= 1 && !TextUtils.isEmpty(url)) {
            mPeddingNewPortrait = new
                PortraitHolder(uin, null, url, "", null, historyIndex);
            succ = WBlogJniManager.UpdateUserPortraitUrl(url);
        }
        return succ;
    }

    /**
     * Step one of switching to a new bitmap; requires a full portrait and a URL. The thumbnail may
     * be null, in which case it is derived from fullPortrait when the change is applied.
     */
    public boolean commitNewPortrait(long uin, Bitmap fullPortrait, String url,
                            String filePath, Bitmap thumbnail) {
        DebugLog.logDebug(TAG, "commitNewPortrait:" + uin + ":" + url + ":" + filePath);
        boolean succ = false;

        if (fullPortrait != null && !TextUtils.isEmpty(url)) {
            mPeddingNewPortrait = new
                PortraitHolder(uin, fullPortrait, url, filePath, thumbnail, 0);
            succ = WBlogJniManager.UpdateUserPortraitUrl(url);
        }

        return succ;
    }

    /**
     * Must load the full image and thumbnail before updateHistoryPortrait runs: that call rewrites
     * the row's accessed time and moves it to the front, so historyIndex would then point at
     * another row.
     */
    private boolean updateMyPortrait(long uin, int historyIndex, String url) {
        Bitmap fullPortrait = loadPortraitFull(uin, historyIndex);

        // The caches are keyed by url plus "/0" and url plus "/50", matching getBigAvatarUrl and
        // getAvatarUrl, so lookups hit them once JNI reports the new URL.
        addAndPruneBigImage(url + "/0", fullPortrait);

        Bitmap thumbnail = loadPortraitThumbnail(uin, historyIndex);
        if (thumbnail != null) {
            addAndPruneAvatars(uin, thumbnail);

            File file = new File(mAvatarPath, getAvatarFilename(url + "/50"));
            saveAvatar(thumbnail, file);
        } else {
            // With no thumbnail, the old in-memory avatar is dropped so the next lookup falls
            // through to disk or download.
            mAvatars.remove(uin);
        }

        return updateHistoryPortrait(uin, historyIndex, url);
    }

    /**
     * Fills the big-image cache, avatar cache and avatar file for the new URL, then records the
     * portrait as a database row, with hasfull set when filePath is non-empty.
     */
    private boolean updateMyPortrait(long uin, Bitmap fullPortrait, String filePath,
                String url, Bitmap thumbnail) {
        addAndPruneBigImage(url + "/0", fullPortrait);

        // A missing thumbnail is scaled from the full portrait to mAvatarSize in both dimensions.
        if (thumbnail == null) {
            thumbnail = Utilities.getResizeBitmap(fullPortrait,
                            mAvatarSize, mAvatarSize);
        }

        addAndPruneAvatars(uin, thumbnail);

        File file = new File(mAvatarPath, getAvatarFilename(url + "/50"));
        saveAvatar(thumbnail, file);

        return savePortrait(uin, url, filePath, thumbnail);
    }

    /**
     * Stores a downloaded full portrait as a JPEG in the newest row whose url equals this base URL
     * (without "/0"). It returns true if the row already has a full image, and false when no row
     * matches or the bitmap is null.
     */
    public boolean saveFullPortrait(String url, Bitmap fullPortrait) {
        int id = 0;
        boolean hasfull = false;
        boolean succ = false;
        if (TextUtils.isEmpty(url) || fullPortrait == null) {
            return succ;
        }

        ContentResolver resolver = mContext.getContentResolver();
        Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] { "_id",
                        "hasfull" },
                "url=?", new String[] { url },
                "accessed DESC");
        if (cr != null && cr.moveToFirst()) {
             id = cr.getInt(0);
             hasfull = (cr.getInt(1) == 1);
        }
        DebugLog.logDebug(TAG, "saveFullPortrait: id:" + id + " hasFull:" + hasfull);
        if (cr != null) {
            cr.close();
        }

        // id stays 0 when no row matched; no new row is inserted for the image.
        if (hasfull) {
            succ = true;
        } else if (id > 0) {
            Uri uri = Uri.parse(WBlogTables.Avatars.CONTENT_URI + "/" + id);
            OutputStream out = null;
            try {
                // The image goes through the provider's output stream for that row; hasfull is set
                // afterwards only if the write did not throw.
                out = resolver.openOutputStream(uri);
                fullPortrait.compress(CompressFormat.JPEG, 100, out);
                succ = true;
            } catch(Exception e) {
                DebugLog.logError(TAG, "saveFullPortrait error: " + e.getLocalizedMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (succ) {
                ContentValues values = new ContentValues();
                values.put("hasfull", true);
                int count = resolver.update(WBlogTables.Avatars.CONTENT_URI,
                        values, "_id=" + id, null);
                succ = (count > 0);
            }
        }

        return succ;
    }

    /**
     * Upserts one portrait row for the uin. It updates the row with the same URL if one exists;
     * otherwise it inserts, or, when the uin already has more than 3 rows, overwrites the least
     * recently accessed one. Each uin therefore keeps about four rows, matching the "limit 4"
     * history queries.
     */
    public synchronized boolean savePortrait(long uin, String url,
                        String filePath, Bitmap thumbnail) {
        boolean succ = false;
        if (TextUtils.isEmpty(url)) {
            return succ;
        }
        DebugLog.logDebug(TAG, "savePortrait: uin:" + uin + " url:" + url + " filepath:" + filePath +
                        (thumbnail == null ? ":w/t" : ":w/"));

        int id = 0;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                    "_id", "url"},
                "uin=" + uin, null,
                "accessed DESC");
        if (cr != null && cr.moveToFirst()) {
            do {
                String dUrl = cr.getString(1);
                if (url.equals(dUrl)) {
                    //find it, update accessed
                    id = cr.getInt(0);
                    break;
                }
            } while (cr.moveToNext());
            // no match and too many rows: reuse the least recently accessed one
            if (id == 0) {
                // Example: four rows and an unmatched URL. The cursor is sorted by accessed DESC,
                // so moveToLast picks the oldest row, and that row is overwritten.
                if (cr.getCount() > 3) {
                    if (cr.moveToLast()) {
                        id = cr.getInt(0);
                    }
                }
            }
        }
        if (cr != null) {
           cr.close();
        }

        ContentValues values = new ContentValues();

        // A file path means the full image lives in that file, so hasfull is set and _data points
        // to it; without one the row claims no full image.
        if (!TextUtils.isEmpty(filePath)) {
            values.put("hasfull", true);
            values.put("_data", filePath);
        } else {
            values.put("hasfull", false);
        }

        values.put("url", url);

        if (uin == ((WBlogApp) mContext.getApplicationContext()).getUin()) {
            values.put("ismine", true);
        } else {
            values.put("ismine", false);
        }

        // Without a thumbnail an empty blob is stored; loadPortraitThumbnail then decodes it to
        // null.
        if (thumbnail != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            thumbnail.compress(CompressFormat.PNG, 100, os);
            values.put("thumbnail", os.toByteArray());
        } else {
            values.put("thumbnail", new byte [] {});
        }

        values.put("uin", uin);

        // accessed is set only on the update path; updated rows thereby become the newest in every
        // "accessed DESC" query.
        if (id > 0) {
            values.put("accessed",
                    System.currentTimeMillis());
            int count = resolver.update(WBlogTables.Avatars.CONTENT_URI,
                    values, "_id=" + id, null);
            succ = (count > 0);
        } else {
            Uri uri = resolver.insert(
                    WBlogTables.Avatars.CONTENT_URI, values);
            succ = (uri != null);
        }

        return succ;
    }

    /**
     * Promotes history row historyIndex (1-based, as in loadPortraitFull) to the newest position
     * by stamping the current time, and replaces its url with the confirmed URL. Returns false
     * when uin is 0, the index is below 1 or the row does not exist.
     */
    public boolean updateHistoryPortrait(long uin, int historyIndex, String url) {
        boolean succ = false;
        if (uin == 0 || historyIndex < 1) {
            return succ;
        }

        int id = 0;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cr = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                    new String[] { "_id" },
                    "uin=" + uin, null,
                    "accessed DESC limit 4");

        if (cr != null) {
           if ((cr.getCount() >= historyIndex)
                            && cr.moveToPosition(historyIndex - 1)) {
                id = cr.getInt(0);
                cr.close();
           } else {
                cr.close();
                return succ;
           }
        } else {
            return succ;
        }

        ContentValues values = new ContentValues();
        values.put("accessed",
                System.currentTimeMillis());
        values.put("url", url);

        int count = resolver.update(WBlogTables.Avatars.CONTENT_URI,
                values, "_id=" + id, null);
        succ = (count > 0);

        return succ;
    }

    /**
     * Empties the remote image and big-image caches and their sizes. Avatars, pending uins and
     * files on disk stay.
     */
    public synchronized void clear() {
         mRemoteImages.clear();
         mRecentlyUsedImages.clear();
         mRemoteBigImages.clear();
         mRecentlyUsedBigImages.clear();
         mRemoteBigImageSize.clear();
         mRecentlyUsedBigImageSize.clear();
    }
    
    /**
     * Listener registry; every broadcast in this class goes through it, and getCallbacks exposes
     * it to callers.
     */
    private final CallbackHelper<IAvatarServiceCallback> mCallbacks =
        new CallbackHelper<IAvatarServiceCallback>();

    /**
     * Downloads one small avatar on a pool thread and always posts MSG_SET_AVATAR, with null on
     * failure, so the pending mark is always released.
     */
    class AvatarLoader implements Runnable {
        private long mUin;
        private String mUrl;
        private String mSaveFileName;

        public AvatarLoader(long uin, String url, String saveFileName) {
            this.mUin = uin;
            this.mUrl = url;
            this.mSaveFileName = saveFileName;
        }

        @Override
        public void run() {
            // The -1 is the timeout argument to Utilities.downloadBitmap, unlike the TIMEOUT used
            // by RemoteImageLoader.
            Bitmap avatar = Utilities.downloadBitmap(mContext, mUrl, -1);
            Handler handler = mHandler.getHandler();
            if (avatar != null) {
                avatar = Utilities.getRoundedCornerBitmap(avatar, mAvatarRadius);

                // For the logged-in uin the rounded avatar is also stored as a portrait row under
                // the base URL (the "/50" suffix cut off), so getCurPortraitUrl matches the URL
                // the account reports.
                if (mUin == ((WBlogApp) mContext.getApplicationContext()).getUin()) {
                    savePortrait(mUin, mUrl.substring(0, mUrl.lastIndexOf("/50")), "", avatar);
                }

                handler.sendMessage(handler.obtainMessage(MSG_SET_AVATAR,
                    new Object[] { Long.valueOf(mUin), avatar }));

                File avatarFile = new File(mAvatarPath, mSaveFileName);
                saveAvatar(avatar, avatarFile);
            } else {
                // A null avatar still reaches onSetAvatar, which clears the pending mark without
                // notifying listeners.
                handler.sendMessage(handler.obtainMessage(MSG_SET_AVATAR,
                    new Object[] { Long.valueOf(mUin), null }));
            }
        }
    }

    /**
     * Downloads one remote image with the TIMEOUT limit and posts the result or null with a
     * success flag to onSetRemoteImage.
     */
    class RemoteImageLoader implements Runnable {
        private String url;

        public RemoteImageLoader(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            Bitmap image = Utilities.downloadBitmap(mContext, url, TIMEOUT);
            Handler handler = mHandler.getHandler();
            if (image != null) {
                handler.sendMessage(handler.obtainMessage(MSG_SET_REMOTE_IMAGE,
                    new Object[] { url, image, Boolean.valueOf(true)}));
            } else {
                handler.sendMessage(handler.obtainMessage(MSG_SET_REMOTE_IMAGE,
                    new Object[] { url, null, Boolean.valueOf(false)}));
            }
        }
    }

    /**
     * Streams one big image and reports progress through MSG_SET_REMOTE_BIG_IMAGE. It records the
     * content length before reading, which blocks duplicate downloads, and caches the decoded
     * bitmap when done.
     */
    class RemoteBigImageLoader implements Runnable {
        private String url;
        private int mFileSize;
        private int mDownloadSize;
        /**
         * The handler is fetched when the loader is constructed, on the caller's thread, and then
         * used from the pool thread.
         */
        Handler h = mHandler.getHandler();

        public RemoteBigImageLoader(String url) {
            this.url = url;
        }

        /**
         * Packs a state code and a byte count into arg1 and arg2 for onSetRemoteBigImage.
         */
        private void broadcast(int state, int size) {
            h.sendMessage(h.obtainMessage(MSG_SET_REMOTE_BIG_IMAGE, state, size));
        }

        /**
         * Order: connect and read the content length; fail fast on an unknown or zero size; record
         * the size and announce ALL_FILE_SIZE; read in chunks with UPDATE_FILE_SIZE progress; then
         * decode, cache, announce DOWNLOADED and store the portrait.
         */
        public void run() {
            InputStream mS = null;
            URLConnection conn = null;
            try {
                conn = (new URL(url)).openConnection();
                conn.connect();
                mS = conn.getInputStream();
                mFileSize = conn.getContentLength();
            } catch (Exception e) {
                broadcast(DOWNLOAD_ERROR, DOWNLOAD_ERROR);
                return;
            }
            // A length of zero or less (-1 when the server sends none) cannot drive the loop. The
            // loader reports an error and throws; because the task was submitted to an executor,
            // the exception ends this task only.
            if (mFileSize <= 0) {
                if (mS != null) {
                    try {
                        mS.close();
                    } catch (Exception e) {
                    }
                }
                broadcast(DOWNLOAD_ERROR, DOWNLOAD_ERROR);
                throw new RuntimeException(
                    mContext.getString(R.string.photo_size_error));
            }
            if (mS == null) {
                throw new RuntimeException(
                    mContext.getString(R.string.photo_inputstream_null));
            }
            // Recording the size before the first read makes getRemoteBigImage see a nonzero size
            // and stop submitting more loaders for this URL.
            addAndPruneBigImageSize(url, Integer.valueOf(mFileSize));
            broadcast(ALL_FILE_SIZE, mFileSize);

            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            mDownloadSize = 0;
            int size = 0;
            while (true) {
                int bufferSize = buffer.length;
                // Each read is capped at the remaining byte count. Example: 2500 bytes gives reads
                // of 1024, 1024 and 452, after which mDownloadSize equals mFileSize and the loop
                // finishes.
                if ((mFileSize - mDownloadSize) < bufferSize) {
                    bufferSize = mFileSize - mDownloadSize;
                }

                try {
                    size = mS.read(buffer, 0, bufferSize);

                } catch (Exception e) {
                    try {
                        mS.close();
                    } catch (Exception e2) {
                    }
                    removeBigImage(url);
                    broadcast(DOWNLOAD_ERROR, DOWNLOAD_ERROR);
                    break;
                }

                if (size > 0) {
                    data.write(buffer, 0, size);
                }
                // A read of -1 subtracts one here, and the increment below adds it back. Example:
                // 2000 bytes read, then -1, gives 1999 and then 2000 as the final count.
                mDownloadSize += size;
                if (size == -1 || mDownloadSize >= mFileSize) {
                    if (size == -1) {
                        mDownloadSize++;
                    }

                    if (mS != null) {
                        try {
                            mS.close();
                        } catch (Exception e) {
                        }
                    }
                    
                    // A failed decode leaves bigImage null; it is still cached, and
                    // saveFullPortrait returns at once for a null bitmap.
                    Bitmap bigImage = null;
                    try {
                        byte[] bytes = data.toByteArray();
                        bigImage = BitmapFactory.decodeByteArray(bytes, 0,
                                                 bytes.length);
                    } catch (Exception e) {
                        DebugLog.logError(TAG, e.toString());
                    }
                   
                    // The decoded image is cached before DOWNLOADED is broadcast, so a listener
                    // that calls getRemoteBigImage in response finds it in memory.
                    addAndPruneBigImage(url, bigImage);
                    
                    broadcast(DOWNLOADED, mDownloadSize);
                    // Strips the "/0" suffix to get the base URL, which is what savePortrait
                    // stores in the url column, so the full image joins the matching portrait row.
                    saveFullPortrait(url.substring(0, url.lastIndexOf("/0")), bigImage);
                    break;
                } else {
                    broadcast(UPDATE_FILE_SIZE, mDownloadSize);
                }
            }
        }
    };
}
