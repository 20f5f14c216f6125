/*
 * Keeps avatar and remote-image bitmaps for the UI, fetched in the background. Small per-uin
 * avatars live in a 50-entry in-memory LRU and in PNG files on external storage named by the MD5
 * of their URL. Normal remote images (6 entries) and big images (3 entries, with download
 * progress) have their own LRUs. Loader runnables on a 5-thread pool post results as messages to
 * mHandler; its Dispatch-annotated methods update caches and broadcast to registered
 * IAvatarServiceCallback listeners. The user's portrait history is kept in the Avatars
 * content-provider table, newest "accessed" first. commitNewPortrait parks a pending
 * PortraitHolder, and onPortraitUrlChanged later applies or rejects it.
 */
package com.tencent.WBlog.App;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.service.CallbackHelper;
import com.tencent.WBlog.service.HandlerEx;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogTables;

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

/**
 * Map-plus-LinkedList pairs act as LRU caches: the map holds the bitmap, and the list holds keys
 * with the most recently used at the head and the eviction candidate at the tail.
 */
public class WBlogAvatarManager {
	private final static String TAG = "WBlogAvartarManager";
	
	private static final int MSG_SET_AVATAR = 100000;
    /**
     * Bound to this object and started in the constructor, so loader threads can post MSG_*
     * messages that reach the matching Dispatch-annotated methods.
     */
    private final HandlerEx mHandler = new HandlerEx(false);

    // Directory where avatar files are stored
    private File mAvatarPath;
    /**
     * Appended to the external storage directory path string, so the leading slash is what
     * separates the two.
     */
    private static final String PATH = "/.wblog-images/";

    private static final int MSG_SET_REMOTE_IMAGE = 100001;
    private static final int MSG_SET_REMOTE_BIG_IMAGE = 100002;
    private static final int MSG_SET_AVATAR_CHANGED = 100003;
    /**
     * Returned by getAvatarFilename when the URL is null.
     */
    private static final String DEAULT_NAME = "avatar.png";//默认头像名
    
    /**
     * Sent as arg1 of MSG_SET_REMOTE_BIG_IMAGE, with arg2 as the size. ALL_FILE_SIZE carries the
     * content length, UPDATE_FILE_SIZE the bytes read so far, DOWNLOADED the final byte count, and
     * DOWNLOAD_ERROR carries -1.
     */
    private static final int DOWNLOADED = 3;			//表示下载完成
    private static final int DOWNLOAD_ERROR = -1;		//表示下载出错
    private static final int UPDATE_FILE_SIZE = 2;		//表示增量文件大小
    private static final int ALL_FILE_SIZE = 1;			//表示文件总的大小
    
    /**
     * Set by either commitNewPortrait and consumed and cleared by onPortraitUrlChanged; a second
     * commit before the callback replaces the first holder.
     */
    private PortraitHolder mPeddingNewPortrait;

    /**
     * Describes one of two cases. Either a new image (full bitmap set, history index 0) or a pick
     * from history (index of 1 or more, bitmaps null); onPortraitUrlChanged chooses the path by
     * mHisotryIndex > 0.
     */
    class PortraitHolder {
        public long mUin;
        public Bitmap mFullPortrait;
        public String mUrl;
        public String mFilePath;
        public Bitmap mThumbnail;
        public int mHisotryIndex;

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
    
    // Cache of Bitmap in memory.
    private Map<Long, Bitmap> mAvatars;
    /**
     * Uins with an AvatarLoader in flight; HashSet.add returns false for a uin already present,
     * which keeps a second download from being submitted.
     */
    private Set<Long> mPendings;
    /**
     * Capped at 50 by addAndPruneAvatars.
     */
    private LinkedList<Long> mRecentlyUsedAvatars;
    private final Context mContext;
    /**
     * Timeout handed to Utilities.downloadBitmap for normal images; avatar downloads pass -1
     * instead.
     */
    private static final int TIMEOUT = 5000;
    private final CallbackHelper<IAvatarServiceCallback> mCallbacks
        = new CallbackHelper<IAvatarServiceCallback>();
    private ExecutorService mThreadPool;
    /**
     * Normal-image cache, capped at 6 entries by addAndPruneImage.
     */
    private Map<String, Bitmap> mRemoteImages;
    private LinkedList<String> mRecentlyUsedImages;
    /**
     * Big-image cache keyed by URL with the "/0" suffix, capped at 3 entries.
     */
    private Map<String, Bitmap> mRemoteBigImages;
    private LinkedList<String> mRecentlyUsedBigImages;
    private Map<String, Integer> mRemoteBigImageSize;					//mRemoteBigImageSize记录大型头像的文件总大小
    private LinkedList<String> mRecentlyUsedBigImageSize;
    /**
     * Corner radius and inner size in pixels, as Resources.getDimension returns them; used for
     * rounding avatars and for resizing thumbnails.
     */
    private float mAvatarRadius;
    private float mAvatarSize;
    
    public WBlogAvatarManager(Context context) {
        mContext = context;
        mHandler.annotateByPrefix(this, null);
        mHandler.start();
        mAvatars = new HashMap<Long, Bitmap>();
        mRecentlyUsedAvatars = new LinkedList<Long>();
        mAvatarPath = new File(
                Environment.getExternalStorageDirectory() + PATH);
        // The mkdirs result is not checked; if the directory cannot be made, the failure only
        // shows up later as missing files.
        mAvatarPath.mkdirs();
        mPendings = new HashSet<Long>();
        mRemoteImages = new HashMap<String, Bitmap>();
        mRecentlyUsedImages = new LinkedList<String>();
        mRemoteBigImages = new HashMap<String, Bitmap>();
        mRecentlyUsedBigImages = new LinkedList<String>();
        mRemoteBigImageSize = new HashMap<String, Integer>();
        mRecentlyUsedBigImageSize = new LinkedList<String>();
        // At most five downloads run at once; further tasks wait in the executor queue.
        mThreadPool = Executors.newFixedThreadPool(5);
        mAvatarRadius = mContext.getApplicationContext().getResources().
        		getDimension(R.dimen.avatar_radius);
        mAvatarSize = mContext.getApplicationContext().getResources().
        		getDimension(R.dimen.avatar_inner_size);
    }
    
    public CallbackHelper<IAvatarServiceCallback> getCallbacks() {
        return mCallbacks;
    }
    
    /**
     * Returns the cached bitmap or null. On a miss it submits a RemoteImageLoader and the bitmap
     * arrives later via onSetRemoteImage. No pending set is kept here, so each miss submits
     * another loader.
     */
    public Bitmap getRemoteImage(String url) {
        Bitmap bmp = mRemoteImages.get(url);
        if (bmp != null) {
            // Add it against to the LRU.
            mRecentlyUsedImages.remove(url);
            mRecentlyUsedImages.addFirst(url);
        } else {
            mThreadPool.submit(new RemoteImageLoader(url));
        }
        return bmp;
    }
    
    /**
     * Size recorded by RemoteBigImageLoader once the content length is known; 0 means no record,
     * either never started or evicted from its 3-entry LRU.
     */
    synchronized public int getRemoteImageSize(String url) {
    	Integer i = mRemoteBigImageSize.get(url);
    	return (i != null) ? i : 0;
    }

    /** key = oriUrl + '/0', sync function that return null if big image does not exist*/
    synchronized public Bitmap getRemoteBigImage(String url) {
    	if (TextUtils.isEmpty(url))
    		return null;
        Bitmap bmp = mRemoteBigImages.get(url);
        if (bmp != null) {
            // Add it against to the LRU.
	        mRemoteBigImages.put(url, bmp);
            mRecentlyUsedBigImages.remove(url);
            mRecentlyUsedBigImages.addFirst(url);
        } else {
        	// A recorded size means a download has started or finished for this URL, so no new
        	// loader is submitted; callers poll until the bitmap appears in the cache.
        	int fileSize = getRemoteImageSize(url);
        	if (fileSize == 0) {
        		mThreadPool.submit(new RemoteBigImageLoader(url));
        	}
        }
        return bmp;
    }
    
    /**
     * Runs the own-portrait check first so a changed URL drops the old big image before the lookup
     * under the "/0" key.
     */
    public Bitmap getBigAvatartImage(long uin) {
    	String url = getAvatarOriUrl(uin);
    	if (TextUtils.isEmpty(url)) {
    		return null;
    	} else {
    		checkMyPortraitUrl(uin, url);
        	return getRemoteBigImage(url + "/0");
    	}
    }

    public Bitmap getAvatarImageWithoutDefault(long uin) {
    	// Uins of 10000 or below get null at once, with no cache, file or download lookup.
    	if (uin <= 10000)
    	    return null;
        // May delete this uin's cached avatar and file if its account URL changed, so the lookup
        // below misses and a fresh download starts.
        checkMyPortraitUrl(uin);
        Bitmap bmp = mAvatars.get(uin);
        if (bmp != null) {
            // Add it against to the LRU.
            mRecentlyUsedAvatars.remove(uin);
            mRecentlyUsedAvatars.addFirst(uin);
        } else {
            // To pretend the UI has received some pictures, check the storage
            String filename = getAvatarFilename(uin);
            if (filename != null) {
                File avatar = new File(mAvatarPath, filename);
                if (avatar.exists()) {
                    bmp = BitmapFactory.decodeFile(avatar.getAbsolutePath());
                    if (bmp != null) {
                        addAndPruneAvatars(uin, bmp);
                        return bmp;
                    } else {
                        // An undecodable file is deleted so that the code below downloads it
                        // again.
                        avatar.delete();
                    }
                }
            }
            
            // Otherwise we try to start a downloading task.
            // XXX If this tasks has already started, this operation will fail.
            //     We are simply going to be poll that UI.
            if (mPendings.add(uin)) {
                startAvatarLoader(uin);
            }
        }
        return bmp;
    }
    
    /**
     * Looks up the account URL and defers to the two-argument check.
     */
    private boolean checkMyPortraitUrl(long uin) {
    	String url = getAvatarOriUrl(uin);
    	return checkMyPortraitUrl(uin, url);
    }
    
    /**
     * Acts only for the logged-in uin. If the account URL has no row in Avatars and differs from
     * the newest stored URL, it drops the cached avatar, its file and the old big image, then
     * inserts a row for the new URL with no file or thumbnail. For example, stored newest "A" and
     * account "B" unseen leads to a removal and savePortrait(uin, "B"). Returns true only in that
     * case.
     */
    synchronized private boolean checkMyPortraitUrl(long uin, String url) {
    	if (uin == ((WBlogApp)mContext.getApplicationContext()).getUin()) {
    		String curUrl = getCurPortraitUrl(uin);
    		if (checkIsNew(url) && !curUrl.equals(url)) {
    			removeAvatar(uin);	
    			removeBigImage(curUrl + "/0");
    			savePortrait(uin, url, "", null);
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * A URL counts as new when no Avatars row matches it or when the query returns no cursor.
     */
    private boolean checkIsNew(String url) {
    	ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                null, "url=?", new String[] { String.valueOf(url) }, "accessed DESC");
        if (cursor == null) {
        	return true;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return true;
        }
        cursor.close();
    	return false;
    }
        
    /**
     * The default head is decoded and rounded again on every call; it is not cached.
     */
    public Bitmap getAvatarImageWithDefault(long uin) {
        Bitmap bmp = getAvatarImageWithoutDefault(uin);
        if (bmp == null) {
        	bmp = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.defaulthead);
        	bmp = Utilities.getRoundedCornerBitmap(bmp, mAvatarRadius);
        }
        return bmp;
    }
    
    /**
     * Moves an existing uin to the head without evicting. A new uin evicts the tail once 50
     * entries exist, so the list stays at 50. The map entry is replaced either way.
     */
    private void addAndPruneAvatars(Long uin, Bitmap bmp) {
        mAvatars.put(uin, bmp);
        if (!mRecentlyUsedAvatars.remove(uin)) {
            if (mRecentlyUsedAvatars.size() >= 50) {
                Long oldKey = mRecentlyUsedAvatars.getLast();
                mAvatars.remove(oldKey);
                mRecentlyUsedAvatars.removeLast();
            }
        }
        mRecentlyUsedAvatars.addFirst(uin);
    }
    
    /**
     * Same LRU rule as for avatars, with a limit of 6 entries.
     */
    private void addAndPruneImage(String url, Bitmap bmp) {
        mRemoteImages.put(url, bmp);
        if (!mRecentlyUsedImages.remove(url)) {
            if (mRecentlyUsedImages.size() >= 6) {
                String oldKey = mRecentlyUsedImages.getLast();
                mRemoteImages.remove(oldKey);
                mRecentlyUsedImages.removeLast();
            }
        }
        mRecentlyUsedImages.addFirst(url);
    }
    
    /**
     * Same LRU rule with a limit of 3; synchronized because it runs on loader threads and from
     * getRemoteBigImage.
     */
    synchronized private void addAndPruneBigImage(String url, Bitmap bmp) {
    	mRemoteBigImages.put(url, bmp);
    	if (!mRecentlyUsedBigImages.remove(url)) {
    		if (mRecentlyUsedBigImages.size() >= 3) {
    			String oldKey = mRecentlyUsedBigImages.getLast();
    			mRemoteBigImages.remove(oldKey);
    			mRecentlyUsedBigImages.removeLast();
    		}
    	}
    	mRecentlyUsedBigImages.addFirst(url);
    }
    
    /**
     * Size LRU kept in step with the big-image LRU, also capped at 3.
     */
    synchronized private void addAndPruneBigImageSize(String url, Integer fileSize) {
    	mRemoteBigImageSize.put(url, fileSize);
    	if (!mRecentlyUsedBigImageSize.remove(url)) {
    		if (mRecentlyUsedBigImageSize.size() >= 3) {
    			String oldKey = mRecentlyUsedBigImageSize.getLast();
    			mRemoteBigImageSize.remove(oldKey);
    			mRecentlyUsedBigImageSize.removeLast();
    		}
    	}
    	mRecentlyUsedBigImageSize.addFirst(url);
    }
    
    /**
     * A null bmp means the download failed, so the cache is left alone. Listeners are told only if
     * the uin was still pending, and removing it allows a later request to retry.
     */
    @HandlerEx.Dispatch(MSG_SET_AVATAR)
    void onSetAvatar(long uin, Bitmap bmp) {
        if (bmp != null) {
            addAndPruneAvatars(uin, bmp);
        }
        if (mPendings.remove(uin)) {
            mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
                @Override
                public void call(IAvatarServiceCallback cb) {
                    cb.onAvatarDownloaded(uin);
                }
            });
        }
    }

    /**
     * On failure bmp is null but is still stored, taking an LRU slot; getRemoteImage treats null
     * as a miss and submits a new loader.
     */
    @HandlerEx.Dispatch(MSG_SET_REMOTE_IMAGE)
    void onSetRemoteImage(final String url, Bitmap bmp, final boolean success) {
        addAndPruneImage(url, bmp);
        mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
            @Override
            public void call(IAvatarServiceCallback cb) {
                cb.onNormalImageDownloaded(url, success);
            }
        });
    }
    
    /**
     * Forwards the loader's status and size (arg1 and arg2) unchanged to every listener.
     */
    @HandlerEx.Dispatch(MSG_SET_REMOTE_BIG_IMAGE)
    void onSetRemoteBigImage(final int status, final int size) {    	
        mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
            @Override
            public void call(IAvatarServiceCallback cb) {
                cb.onBigImageDownloading(status, size);
            }
        });
    }
    
    /**
     * Reports the outcome of a committed portrait change; result is false when the URL update
     * failed or did not match.
     */
    @HandlerEx.Dispatch(MSG_SET_AVATAR_CHANGED)
    void onAvatarUpdated(final long uin, final boolean result) {
    	mCallbacks.broadcast(new CallbackHelper.Caller<IAvatarServiceCallback>() {
		public void call(IAvatarServiceCallback cb) {
			cb.onAvatarChanged(uin, result);
			}
    	});
    }
    
    /**
     * An empty URL clears the pending flag at once, so a later call can try again once the account
     * has a URL.
     */
    private void startAvatarLoader(long uin) {
        String url = getAvatarUrl(uin);
        String filename = getAvatarFilename(url);
        if (TextUtils.isEmpty(url)) {
            mPendings.remove(uin);
        } else {
            mThreadPool.submit(new AvatarLoader(uin, url, filename));
        }
    }

    /**
     * Hashes the URL's bytes in the platform default charset.
     */
    private static String getAvatarFilename(String url) {
        return (url != null) ? (JNI.MD5(url.getBytes()) + ".png") : DEAULT_NAME;
    } 

    private static String getAvatarFilename(long uin) {
        String url = getAvatarUrl(uin);
        return getAvatarFilename(url);
    }
    
    /**
     * Fills a Bundle from the account data via JNI and returns its "sHUrl" entry, or null when the
     * key is missing or empty.
     */
    public static String getAvatarOriUrl(long uin) {
        Bundle userInfo = new Bundle();
        JNI.QueryAccountByUin(uin, userInfo);      
        String url = null;
        if (userInfo != null && userInfo.containsKey("sHUrl")
        		&& !userInfo.getString("sHUrl").equals("")) {
        	url = userInfo.getString("sHUrl");
        }
        return url;
    }
    
    /**
     * Appends "/50" to the base URL; the result is what AvatarLoader downloads and what the avatar
     * file name is hashed from.
     */
    public static String getAvatarUrl(long uin) {
    	String url = getAvatarOriUrl(uin);
    	if (TextUtils.isEmpty(url))
    		return null;
    	else 
    		return url + "/50";
    }
    
    /**
     * Appends "/0" to the base URL; this is also the key format of the big-image cache.
     */
    public static String getBigAvatarUrl(long uin) {
    	String url = getAvatarOriUrl(uin);     
    	if (TextUtils.isEmpty(url))
    		return null;
    	else 
    		return url + "/0";
    }
    
    /**the function to delete small head download again*/
    public void removeAvatar(long uin) {
        // The uin stays in mRecentlyUsedAvatars, so it keeps its LRU slot until it is re-added or
        // evicted.
        mAvatars.remove(uin);
        String filename = getAvatarFilename(uin);
        if (filename != null) {
            File avatar = new File(mAvatarPath, filename);
            if (avatar.exists()) {
                avatar.delete();
            }
        }
    }
    
    /**the function to delete full head download again*/
    synchronized public void removeBigImage(String key) {
    	mRemoteBigImages.remove(key);
    	mRecentlyUsedBigImages.remove(key);
    	mRemoteBigImageSize.remove(key);
    	mRecentlyUsedBigImageSize.remove(key);
    }
    
    /**
     * Returns up to three thumbnails from the history rows after the current one. Empty blobs
     * written by savePortrait decode to null, so the list can contain nulls.
     */
    public ArrayList<Bitmap> getHistoryPortraits(long uin) {
        final int COMPRESS_HISTORY_NUM = 3;
        ArrayList<Bitmap> portraitThumbnailsList = new ArrayList<Bitmap>(
                COMPRESS_HISTORY_NUM);
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                    "thumbnail",
                }, "uin=" + uin, null,
                "accessed"
                        + " DESC limit " + (COMPRESS_HISTORY_NUM+1));

        if (cursor != null) {
            // moveToFirst lands on the newest (current) row, and the loop's first moveToNext
            // advances past it.
            if (cursor.moveToFirst()) {
                // Skip the most recently used entry
                while (cursor.moveToNext()) {
                    byte[] imageBlob = cursor.getBlob(0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBlob, 0,
                            imageBlob.length, null);
                    portraitThumbnailsList.add(bitmap);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return portraitThumbnailsList;
    }

    /**
     * save portrait for the user
     * @param uin uin of the user
     * @param url remote url
     * @param filePath local path
     * @param thumbnail thumbnail for the portrait
     * @return true if success, otherwise false
     */
    synchronized public boolean savePortrait(long uin, String url, String filePath,
            Bitmap thumbnail) {
    	// Rows are looked up by uin, newest first, so a matching URL reuses its row and moves it
    	// to the front through the new accessed time.
    	if (TextUtils.isEmpty(url)) 
    		return false;
        int id = 0;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(
                WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                        "_id", "url"
                }, "uin=" + uin, null,
                "accessed DESC");
        //查找url相同的记录以便复用，初始id为0
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    if (url.equals(cursor.getString(1))) {
                        id = cursor.getInt(0);
                        break;
                    } 
                } while (cursor.moveToNext());
                //记录超过3条时复用最旧的一条
	            if (id == 0) {
	        		// With 4 or more rows and no URL match, the oldest row is overwritten; with 3
	        		// or fewer a new row is inserted. So a uin reaches at most 4 rows, matching
	        		// the "limit 4" history queries.
	        		if (cursor.getCount() > 3) {		
	        			if (cursor.moveToLast()) {
	        				id = cursor.getInt(0);
	        			}
	        		}
	        	}
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(filePath)) {
            values.put("hasfull", true);
            values.put("_data", filePath);
        } else {
            values.put("hasfull", false);
        }
        values.put("url", url);
        if (uin == ((WBlogApp)mContext.getApplicationContext()).getUin()){
        	values.put("ismine", true);
        } else {
        	values.put("ismine", false);
        }
        //thumbnail是以压缩后的图片数据
        if (thumbnail != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageData = baos.toByteArray();
            values.put("thumbnail", imageData);
        } else {
            // An empty blob stands in for a missing thumbnail; readers decode it to null.
            values.put("thumbnail", new byte[0]);
        }
        values.put("uin", uin);
        // Only the update path sets accessed here; an inserted row gets no accessed value from
        // this method.
        if (id > 0) {
            values.put("accessed", System.currentTimeMillis());
            return resolver.update(WBlogTables.Avatars.CONTENT_URI, values,
                    "_id=" + id, null) > 0;
        } else {
            return resolver.insert(WBlogTables.Avatars.CONTENT_URI,
                    values) != null;
        }
    }

    /** save full portrait for the user */
    public boolean saveFullPortrait(String url, Bitmap fullPortrait) {
    	if (TextUtils.isEmpty(url) || fullPortrait == null)
    		return false;
    	
        int id = 0;
        boolean hasfull = false;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(
                WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                		"_id", "hasfull"
                }, "url=?", new String[] { url },
                "accessed DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
            	id = cursor.getInt(0);
            	hasfull = (cursor.getInt(1) == 1) ? true : false;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        
        if (hasfull)
        	return true;
        if (id <= 0) 
        	return false;
        // The row URI is CONTENT_URI with the row id appended as a path segment.
        Uri uri = Uri.parse(WBlogTables.Avatars.CONTENT_URI + "/" + id);
        OutputStream outStream = null;
        try {
            outStream = resolver.openOutputStream(uri);
            fullPortrait.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (Exception ex) {
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    // ignore exception
                }
            }
        }
        
        ContentValues values = new ContentValues();
        values.put("hasfull", true);
        return resolver.update(WBlogTables.Avatars.CONTENT_URI, values,
                "_id=" + id, null) > 0;
    }

    /**
     * Returns only whether the JNI URL update was issued; the real result arrives later in
     * onPortraitUrlChanged, which applies the parked holder.
     */
    public boolean commitNewPortrait(long uin, Bitmap fullPortrait,
            String url, String filePath, Bitmap thumbnail) {
    	if (fullPortrait == null || TextUtils.isEmpty(url))
    		return false;
    	
        mPeddingNewPortrait = new PortraitHolder(uin, fullPortrait, url,
                filePath, thumbnail, 0);
        return WBlogJniManager.UpdateUserPortraitUrl(url);
    }
    
    /**
     * historyIndex is 1-based over the newest-first rows, so 1 is the current portrait.
     */
    public boolean commitNewPortrait(long uin, int historyIndex, String url) {
    	if (historyIndex < 1 || TextUtils.isEmpty(url))
    		return false;
    	mPeddingNewPortrait = new PortraitHolder(uin, null, url, "", null,
                historyIndex);
        return WBlogJniManager.UpdateUserPortraitUrl(url);
    }
    
    /**
     * Gives the chosen history row the current time as accessed, making it the newest, and stores
     * the new URL on it.
     */
    public boolean updateHistoryPortrait(long uin, int historyIndex, String url) {
    	if (uin == 0 || historyIndex < 1)
    		return false;
    	
    	int id = 0;
    	ContentResolver resolver = mContext.getContentResolver();
    	Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                		"_id"
                }, "uin=" + uin, null, "accessed" 
                	+ " DESC limit 4");
    	if (cursor == null)
    		return false;
    	// Only four rows are fetched; for example, with 2 rows an index of 3 fails here.
    	if (cursor.getCount() < historyIndex) {
    		cursor.close();
    		return false;
    	}
    	if (cursor.moveToPosition(historyIndex - 1)) {
    		id = cursor.getInt(0);
    	} else {
    		cursor.close();
    		return false;
    	}
    	cursor.close();
    	ContentValues values = new ContentValues();
        values.put("accessed", System.currentTimeMillis());
        values.put("url", url);
        return resolver.update(WBlogTables.Avatars.CONTENT_URI, values,
                "_id=" + id, null) > 0;
    }

    /**
     * Returns null when the indexed row has no stored full image or the stream read throws; the
     * exception is swallowed.
     */
    public Bitmap loadPortraitFull(long uin, int historyIndex) {
    	if (uin == 0 || historyIndex < 1)
    		return null;
    	
        int id = 0;
        boolean hasFull = false;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                		"_id", "hasfull"
                }, "uin=" + uin, null, "accessed" 
                	+ " DESC limit 4");
        if (cursor == null)
        	return null;
        if (cursor.getCount() < historyIndex) {
    		cursor.close();
    		return null;
    	}
        if (cursor.moveToPosition(historyIndex - 1)) {
        	id = cursor.getInt(0);
        	hasFull = (cursor.getInt(1) == 1) ? true : false;
        } else {
        	cursor.close();
    		return null;
        }
        
        cursor.close();
        if (!hasFull)
        	return null;
        Uri uri = Uri.parse(WBlogTables.Avatars.CONTENT_URI + "/" + id);
        Bitmap bitmap = null;
        try {
        	bitmap = Utilities.getBitmap(resolver, uri);
        } catch(Exception e) {
        }
        return bitmap;
    }

    /**
     * Uses the same 1-based index over the four newest rows; an empty blob decodes to null.
     */
    public Bitmap loadPortraitThumbnail(long uin, int historyIndex) {
    	if (uin == 0 || historyIndex < 1)
    		return null;
    	
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                		"thumbnail"
                }, "uin=" + uin, null, "accessed" 
                	+ " DESC limit 4");
        if (cursor == null)
        	return null;
        if (cursor.getCount() < historyIndex) {
    		cursor.close();
    		return null;
    	}
        if (!cursor.moveToPosition(historyIndex - 1)) {
        	cursor.close();
    		return null;
        }
        
        byte[] data = cursor.getBlob(0);
        Bitmap bitmap = null;
        cursor.close();
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        
        return bitmap;
    }
    
    /**
     * Returns "" instead of null when there is no row or uin is 0 or less, so callers can call
     * equals on the result directly.
     */
    public String getCurPortraitUrl(long uin) {
    	if (uin <= 0)
    		return "";
    	
    	ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(WBlogTables.Avatars.CONTENT_URI,
                new String[] {
                		"url"
                }, "uin=" + uin, null, "accessed" 
                	+ " DESC");
        String url = null;
        if (cursor != null && cursor.moveToFirst()) {
        	url = cursor.getString(0);
        }
        if (cursor != null)
        	cursor.close();        
        if (url == null)
        	url = "";
    	return url;
    }
    
    public float getAvatarSize() {
    	return mAvatarSize;
    }
    
    public float getAvatarRadius() {
    	return mAvatarRadius;
    }

    Bitmap bm;

	/**
	 * Streams the big image in chunks of up to 1024 bytes, reporting progress through
	 * MSG_SET_REMOTE_BIG_IMAGE. It then decodes and caches the image and stores it as the full
	 * portrait of the row for the base URL.
	 */
	class RemoteBigImageLoader implements Runnable{
        
		private int currSize;
		private int imageSize;
		private String url;
	    Handler h;
        public RemoteBigImageLoader(String url) {
            this.url = url;
            h = mHandler.getHandler();
        }
        
        /**
         * type becomes arg1 and size arg2 of the message.
         */
        private void broadcast(int type, int size) {
            h.sendMessage(h.obtainMessage(MSG_SET_REMOTE_BIG_IMAGE,type,size));
        }

        private void closeStream(InputStream in) {
            try {
                in.close();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
			//ori image url
			URL myURL = null;
			URLConnection conn = null;
			InputStream is = null;
			try {
				myURL = new URL(url);
				conn = myURL.openConnection();
				conn.connect();
				is = conn.getInputStream();
				imageSize = conn.getContentLength();
			} catch (Exception e) {
				broadcast(DOWNLOAD_ERROR, -1);
				return;
			}               
			
            // A zero or unknown (-1) content length ends with an error broadcast. The exception
            // thrown after it is captured in the discarded Future that submit returns; it does not
            // reach a thread handler.
            if (imageSize <= 0) {
                if (is != null) {
                    closeStream(is);
                }
                broadcast(DOWNLOAD_ERROR, -1);
                throw new RuntimeException(mContext.getString(R.string.photo_size_error));
            }
            
            if (is == null) {
            	throw new RuntimeException(mContext.getString(R.string.photo_inputstream_null));
            }
            //record image size
            addAndPruneBigImageSize(url, imageSize);
            //update download progress
          	broadcast(ALL_FILE_SIZE, imageSize);
          	
            currSize = 0;
            //save image byte data
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            while (true) {
            	int DEFAULT_READ_SIZE = 1024;
                
            	int maxReadSize = DEFAULT_READ_SIZE;
                // Keeps reads within the declared length. For 2500 bytes the reads are 1024, 1024
                // and 452; then maxReadSize is 0 and numread is set to -1 without touching the
                // stream.
                if (((imageSize) - currSize) < DEFAULT_READ_SIZE) {
                        maxReadSize = imageSize - currSize;
                }
                int numread;
                try {
    				numread = (maxReadSize > 0) ? is.read(chunk, 0, maxReadSize) : -1;
    			} catch (Exception e) {
    				closeStream(is);
    				removeBigImage(url);
    				broadcast(DOWNLOAD_ERROR, -1);
    				break;
    			}
                // On end of stream this adds -1, and the currSize++ below undoes it. For 2500
                // bytes, 2499 becomes 2500 again, and that is sent with DOWNLOADED.
                currSize += numread;
                if (numread == -1) {
                        //end image byte download
                	currSize++;
                	try {
						is.close();
                	} catch (Exception e) {
					}
                    byte[] data = buffer.toByteArray();
                    // A failed decode yields null, which is still cached; saveFullPortrait then
                    // returns false for it.
                    Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    addAndPruneBigImage(url, mBitmap);
                    //download complete
                    broadcast(DOWNLOADED, currSize);
                    // Strips the trailing "/0" to get the base URL under which the Avatars row was
                    // saved.
                    saveFullPortrait(url.substring(0, url.lastIndexOf("/0")), mBitmap);
                    break;
                } else {
                		buffer.write(chunk, 0, numread);
                		broadcast(UPDATE_FILE_SIZE, currSize);
                }
            }
        }
	}
    
    /**
     * Downloads with the TIMEOUT limit and posts {url, bitmap, success}, with a null bitmap and
     * false on failure.
     */
    class RemoteImageLoader implements Runnable {
        private String url;

        public RemoteImageLoader(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            Bitmap bmp = Utilities.downloadBitmap(mContext, url, TIMEOUT);
            Handler h = mHandler.getHandler();
            if (bmp != null) {
                h.sendMessage(h.obtainMessage(MSG_SET_REMOTE_IMAGE,
                        new Object[] {
                                url, bmp, true
                        }));
            } else {
                h.sendMessage(h.obtainMessage(MSG_SET_REMOTE_IMAGE,
                        new Object[] {
                                url, null, false
                        }));
            }
        }
    }

    /**
     * Downloads the "/50" avatar and rounds its corners. For the logged-in uin it saves the
     * thumbnail row under the base URL (suffix stripped), then posts the result and only after
     * that writes the PNG file.
     */
    class AvatarLoader implements Runnable {
        private long mUin;
        private String mUrl;
        private String mSaveFileName;
        public AvatarLoader(long uin, String url, String filenametmp) {
            mUin = uin;
            mUrl = url;
            mSaveFileName = filenametmp;
        }

        @Override
        public void run() {
        	//download small image
            Bitmap bitmap = Utilities.downloadBitmap(mContext, mUrl, -1);
            Handler h = mHandler.getHandler();
            
            if (bitmap != null) {
            	Bitmap bitmapTmp = Utilities.getRoundedCornerBitmap(bitmap, mAvatarRadius);
            	
            	if (mUin == ((WBlogApp)mContext.getApplicationContext()).getUin()) {
            		savePortrait(mUin, mUrl.substring(0, mUrl.lastIndexOf("/50")), "", bitmapTmp);
            	}
                h.sendMessage(h.obtainMessage(MSG_SET_AVATAR, new Object[] {
                    mUin, bitmapTmp
        		}));
                File dstFile = new File(mAvatarPath, mSaveFileName);
                saveAvatar(bitmapTmp, dstFile);
                
                
            } else {
                h.sendMessage(h.obtainMessage(MSG_SET_AVATAR, new Object[] {
                    mUin, null
                }));
            }
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; IOExceptions are swallowed
     * and leave no file or a partial one.
     */
    public static void saveAvatar(Bitmap bmp, File dest) {
        try {
            FileOutputStream ostream = new FileOutputStream(dest);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.close();
        } catch (IOException e) {
        }
    }
    
    /** Save portrait for url change */
    public void onPortraitUrlChanged(String url, boolean result) {
    	// The holder is cleared before any work, so a repeated callback for the same change does
    	// nothing. Success needs a true result and a URL equal to the committed one; otherwise
    	// false is reported for the uin.
    	if (mPeddingNewPortrait != null) {
    		PortraitHolder curPortrait = mPeddingNewPortrait;
        	mPeddingNewPortrait = null;
        	long uin = curPortrait.mUin;
        	boolean ret = false;
        	Handler h = mHandler.getHandler();
        	
        	if (result && !TextUtils.isEmpty(url) && url.equals(curPortrait.mUrl)) {
        		if (curPortrait.mHisotryIndex > 0) {
        			ret = updateMyPortrait(uin, curPortrait.mHisotryIndex, url);
        		} else {
        			ret = updateMyPortrait(uin, curPortrait.mFullPortrait,
        					curPortrait.mFilePath, url, curPortrait.mThumbnail);
        		}
        		h.sendMessage(h.obtainMessage(MSG_SET_AVATAR_CHANGED, new Object[] {
        				uin, ret
        		}));
        	} else {
        		h.sendMessage(h.obtainMessage(MSG_SET_AVATAR_CHANGED, new Object[] {
        				uin, false
        		}));
        	}
    	}
    }
    
    /**
     * The stored full image, possibly null, goes into the big-image cache under url + "/0". The
     * thumbnail is written to the file named from url + "/50", which is the name
     * getAvatarFilename(uin) yields once the account URL equals url, so later lookups find it. The
     * history row is then moved to the front.
     */
    private boolean updateMyPortrait(long uin, int historyIndex, String url) {   	
    	addAndPruneBigImage(url + "/0", loadPortraitFull(uin, historyIndex)); 
		   
		Bitmap thumbnail = loadPortraitThumbnail(uin, historyIndex);
		if (thumbnail != null) {
			addAndPruneAvatars(uin, thumbnail);
	    	saveAvatar(thumbnail, new File(mAvatarPath, 
					getAvatarFilename(url + "/50")));
		} else {
			mAvatars.remove(uin);
		}
		return updateHistoryPortrait(uin, historyIndex, url);
    }
    
    /**
     * With no thumbnail supplied, one is resized from the full image to the avatar inner size. It
     * is cached and written to the "/50" file, and the row is saved with filePath so hasfull is
     * set when a path is given.
     */
    private boolean updateMyPortrait(long uin, Bitmap fullPortrait,
    		String filePath, String url, Bitmap thumbnail) {
    	addAndPruneBigImage(url + "/0", fullPortrait);
    	
    	if (thumbnail == null)
    		thumbnail = Utilities.getResizeBitmap(fullPortrait, mAvatarSize, mAvatarSize);
		addAndPruneAvatars(uin, thumbnail);
    	saveAvatar(thumbnail, new File(mAvatarPath,
				getAvatarFilename(url + "/50")));
		return savePortrait(uin, url, filePath, thumbnail);
    }
}
