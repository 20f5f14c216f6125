/*
 * Lists the device's image buckets with their picture counts and a cover thumbnail, and passes
 * selections made in a follow-up screen back to the caller. Covers load lazily: each row's cover
 * ImageView is tagged with the cover path and a load-finished mark. loadScreenImage queues the
 * visible covers that are not yet loaded in mWaitQueue and posts a delayed message. Load results
 * arrive through handleCacheEvent, which finds the view again by its tag. Loaded bitmaps are kept
 * in mBitmapCache so rebound rows reuse them. The cache listeners exist only between onResume and
 * onPause, and onPause also empties the wait queue.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.weibo.download.AsyncImageLoader;
import com.tencent.weibo.download.ImageRequest;
import com.tencent.weibo.download.ImageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class PicBucketListActivity extends BaseActivity implements CacheEventListener{
	private MicroblogHeaderV6 mHeader;
	BucketListLoader mDataModel;

	AsyncImageLoader mAsyncImageLoader;
	private AdapterView.OnItemClickListener mOnItemClickListener = new PicBucketItemClickListener(this);
	private AbsListView.OnScrollListener mScrollListener = new PicBucketScrollListener(this);

	ListView mBucketListView;
	private View mEmptyView;

	BucketListAdapter mAdapter;
	
	/**
	 * Current selection; it starts as the caller's ImagePathList and is replaced by results that
	 * come back with request code 100.
	 */
	ArrayList<String> mImagePathList= new ArrayList<String>();
	ArrayList<String> mInputPathList = new ArrayList<String>();
	/**
	 * Stays null until a result carries InputImageDeleteList.
	 */
	ArrayList<Integer> mInputDeleteList;
	final private static int MSG_LOADQUEUE = 1;
	
	/**
	 * Cover paths waiting to be requested; every access synchronizes on this list.
	 */
	ArrayList<String> mWaitQueue = new ArrayList<String>();
	/**
	 * Keyed by cover path; addBitmapToCache keeps the first bitmap stored for a path.
	 */
	HashMap<String , Bitmap> mBitmapCache = new HashMap<String, Bitmap>();
	
	private Handler mHandler = new PicBucketHandler(this);
	int mMaxNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.input_picbucketlist_layout);
		
		mDataModel = new BucketListLoader(this, this);
		mAsyncImageLoader = AsyncImageLoader.getInstance();
		mAsyncImageLoader.resume();
		
		mAdapter = new BucketListAdapter(this, this);
		
		if(getIntent().getStringArrayListExtra("ImagePathList") != null)
		{
			// Both lists start with the same paths, but returnInput sends back only
			// mImagePathList.
			mInputPathList.addAll(getIntent().getStringArrayListExtra("ImagePathList"));
			mImagePathList.addAll(getIntent().getStringArrayListExtra("ImagePathList"));
		}
		
		// Defaults to 9 when the caller passes no limit.
		mMaxNum = getIntent().getIntExtra("max_select_num", 9);

		initLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (mDataModel != null)
			mDataModel.loadBuckets();
		
		mAdapter.notifyDataSetChanged();	
		
		// 3012: 封面加载完成, 3013: 封面加载失败
        mApp.getMessageDispatcher().addCacheListener(3012,
                this);
        mApp.getMessageDispatcher().addCacheListener(3013,
                this);
	}
	
	@Override
	public void onPause() {
		// Pending covers are dropped because their completion events could no longer be received
		// once the listeners below are removed.
		synchronized (mWaitQueue) {
			mWaitQueue.clear();
		}
		
        mApp.getMessageDispatcher().removeCacheListener(
        		3012,
                this);
        mApp.getMessageDispatcher().removeCacheListener(
        		3013,
                this);
		
		super.onPause();		
	}
	
	@Override
	public void onDestroy() {
		clearBitmapCache();
		super.onDestroy();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {    	
    	// Returning false keeps the options menu from being shown.
    	return false;
    }
	
	private void initLayout() {
		initHeader();
		initEmptyView();
		
		mBucketListView = (ListView) this.findViewById(R.id.picbucketlist_list);
		mBucketListView.setEmptyView(mEmptyView);
		mBucketListView.setAdapter(mAdapter);
		mBucketListView.setOnItemClickListener(mOnItemClickListener);
        mBucketListView.setOnScrollListener(mScrollListener);
	}
	
    private void initHeader() {
        mHeader = (MicroblogHeaderV6) this.findViewById(R.id.input_picbucketlist_header);
        mHeader.setMode(4);
        String title = getResources().getString(R.string.picbucketlist_title);
        mHeader.setMiddleText(title);
        mHeader.setClickListener(new PicBucketCancelListener(this));
    }
    
    private void initEmptyView() {
        mEmptyView = this.findViewById(R.id.list_empty);
    }
    
    final void showEmptyView() {
    	mEmptyView.setVisibility(View.VISIBLE);
    }
    
    final void hideEmptyView() {
    	if (mEmptyView.getVisibility() != View.GONE) {
			mEmptyView.setVisibility(View.GONE);
    	}
    }
    
    final void loadImage() {
    	synchronized (mWaitQueue) {
			// Empties the whole queue in order while holding its lock, so addToWaitQueue and
			// loadScreenImage wait until it is done.
			while (!mWaitQueue.isEmpty()) {
				String imgurl = mWaitQueue.remove(0);
				loadCoverImage(imgurl);
			}
		}
    }
	
	private void loadCoverImage(String imgurl) {
    	ImageView coverImg= (ImageView) mBucketListView.findViewWithTag(imgurl);
    	if (coverImg != null) {
    		
    		Object mark = coverImg.getTag(R.id.loadfinish);
    		
    		// Only an explicit FALSE mark triggers a request; a view with no mark or a TRUE mark
    		// is skipped. The identity comparison works because getView and afterImageLoaded store
    		// only the Boolean.TRUE and Boolean.FALSE constants.
    		if (mark == Boolean.FALSE) {
    			mAsyncImageLoader.load(new ImageRequest(imgurl, 100, 100, true));
    		}
    	}
    }
	
	private void afterImageLoaded(String url, Bitmap bitmap) {
		ImageView coverImg= (ImageView) mBucketListView.findViewWithTag(url);
    	if (coverImg != null) {
    		// A null or recycled bitmap resets the mark to FALSE, so the next loadScreenImage pass
    		// tries that cover again.
    		if (bitmap != null && !bitmap.isRecycled()) {
    			coverImg.setImageBitmap(bitmap);
    			coverImg.setTag(R.id.loadfinish,Boolean.TRUE);
    			
    			addBitmapToCache(url, bitmap);
    			
    		} else {
    			coverImg.setTag(R.id.loadfinish,Boolean.FALSE);
    		}
    	}
	}
	
	
    /**
     * 获取所有的图片bucket，并统计其图片数量
     * @param context  上下文
     * @param columnIndex 未使用
     * @return 图片bucket名字->图片数量的map，查询失败时为null
     */
    public static HashMap<String, Integer> queryBucketList(final Context context, int columnIndex) {
    	
    	HashMap<String, Integer> bucketlist = null;
    	
        final String[] mProjectionPhotos = {
        		Media.BUCKET_DISPLAY_NAME
        };    	
    	
        // Returns one row per external image, sorted by bucket name; only the name column is read.
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, mProjectionPhotos, null, null, Media.BUCKET_DISPLAY_NAME);
        if (cursor != null) {        	
        	bucketlist = new HashMap<String, Integer>();
        	while (cursor.moveToNext()) {
        		String key = cursor.getString(0);
        		// Rows without a bucket name are skipped. For example, rows Camera, Camera and
        		// Screenshots give {Camera=2, Screenshots=1}.
        		if (key != null) {
        			Integer value = bucketlist.get(key);
        			if (value == null) {
        				bucketlist.put(key, 1);
        			}
        			else {
        				bucketlist.put(key, value+1);
        			}
        		}
        	}
        	cursor.close();
        }
    	
    	return bucketlist;
    }

    
	public static String queryBucketCover(final Context context, final String bucketName, int columnIndex) {
    	String cover = null;
    	Cursor cursor = null;
    	
    	final String[] mProjectionPhotos = {
    		Media.DATA,
    		Media.BUCKET_DISPLAY_NAME
    	};
		final String selection = Media.BUCKET_DISPLAY_NAME + " = ?";
		final String[] selectionArgs = new String[] { bucketName };
    	
    	try {
    		// Newest images come first, so the cover is the most recently added image in the
    		// bucket that has a path.
    		cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, mProjectionPhotos, selection, selectionArgs, Media.DATE_ADDED + " desc");
    		if (cursor != null && cursor.moveToFirst()) {
    			// Moves past rows with an empty path; if every row is empty, cover ends as that
    			// empty or null value.
    			do {
    				cover = cursor.getString(0);
    			} while (TextUtils.isEmpty(cover) && cursor.moveToNext());
    			
    		}
    	} catch(Exception e) {
    		// Any query failure yields null, and the finally block closes the cursor in either
    		// case.
    		cover = null;
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return cover;
	}
	
	private static final int RESULTCODE_MULTIPIC = 100;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
			case RESULTCODE_MULTIPIC:
				if (data != null) {
					if (data.getStringArrayListExtra("ImagePathList")!= null ) {
						mImagePathList.clear();
						mImagePathList.addAll(data.getStringArrayListExtra("ImagePathList"));
					}
					
					if (data.getIntegerArrayListExtra("InputImageDeleteList") != null) {
						if (mInputDeleteList == null)
							mInputDeleteList = new ArrayList<Integer>();
						
						mInputDeleteList.clear();
						mInputDeleteList.addAll(data.getIntegerArrayListExtra("InputImageDeleteList"));
					}

					if (data.getStringArrayListExtra("ImageInputList") != null )
					{
						mInputPathList.clear();
						mInputPathList.addAll(data.getStringArrayListExtra("ImageInputList"));
					}

					// A single result can both finish the selection and report a cancel, in which
					// case both steps run.
					if (data.getBooleanExtra("select_finish", false)) {
						returnInput();
					}
					
					if(data.getBooleanExtra("canceled", false))
					{
						this.finish();
					}
				}
				break;
			default:
				break;
			}
	}
    
    private void returnInput() {
    	Intent intent = new Intent();
    	// Empty lists are left out of the result instead of being sent as empty extras.
    	if (mImagePathList != null && !mImagePathList.isEmpty())
    		intent.putStringArrayListExtra("ImagePathList", mImagePathList);
    	
    	if (mInputDeleteList!= null && !mInputDeleteList.isEmpty()) {
    		intent.putIntegerArrayListExtra("InputImageDeleteList", mInputDeleteList);
    	}
    	
    	setResult(Activity.RESULT_OK, intent);
    	finish();
	}

	final void loadScreenImage() {
		synchronized (mWaitQueue) {
			// Each pass starts from an empty queue, so only the rows visible now are requested.
			mWaitQueue.clear();
			if (mAdapter != null)
			{
				int from = mBucketListView.getFirstVisiblePosition();
				int to = mBucketListView.getLastVisiblePosition();
				for (int i = from; i <= to; i++) {
	
					PicBucketInfo info = (PicBucketInfo) mAdapter.getItem(i);
					if (info != null)
					{	
						String url = mDataModel.getBucketCover(info.name);	
						if (!TextUtils.isEmpty(url)) {
							addToWaitQueue(url);
						}
					}
				}
				// The handler message is deferred by 300 ms and is sent even when nothing was
				// queued.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_LOADQUEUE), 300L);
			}
		}

	}
	
	private void addToWaitQueue(String url) {
    	synchronized (mWaitQueue) {
            ImageView coverImg= (ImageView) mBucketListView.findViewWithTag(url);
            if (coverImg != null) {
	    		Object mark = coverImg.getTag(R.id.loadfinish);
	    		// Views whose mark is missing or FALSE are queued; views that findViewWithTag
	    		// cannot find, such as rows scrolled out of view, are not.
	    		if (mark != Boolean.TRUE) {
	    			mWaitQueue.add(url);
	    		}
            }
		}
	}

	@Override
	public void handleCacheEvent(Message msg) {
		switch(msg.what)
		{
		   case 3012:
	        {
	        	ImageResult result = (ImageResult)msg.obj;
	        	if (result != null) {
	        		afterImageLoaded(result.url, result.bitmap);
	        	}
	            break;
	        }
		   case 3013:
	        {
	        	ImageResult result = (ImageResult)msg.obj;
	        	if (result != null) {
	        		ImageView coverImg = (ImageView) mBucketListView.findViewWithTag(result.url);
	        		if (coverImg != null) {
	        			// A failed load shows the feed default picture, which differs from the
	        			// album default that getView uses.
	        			coverImg.setImageResource(R.drawable.wb_feed_pic_default);
	        		}
	        	}
	        	break;
	        }
		   default:
			   break;
		}
	}
	
	private void addBitmapToCache(String url, Bitmap bitmap) {
		if (!mBitmapCache.containsKey(url)) {
			mBitmapCache.put(url, bitmap);
		}
	}
	
	private void clearBitmapCache() {
		if (mBitmapCache != null) {
			for(Map.Entry<String, Bitmap> entry:mBitmapCache.entrySet()) {
				Bitmap b = entry.getValue();
			}
			
			mBitmapCache.clear();
		}
	}

	static class BucketListAdapter extends BaseAdapter {
		final PicBucketListActivity activity;
		private LayoutInflater inflater;

		public BucketListAdapter(final PicBucketListActivity context, Context c) {
			activity = context;
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			// Reports zero rows while no data model exists.
			return (activity.mDataModel == null) ? 0 : activity.mDataModel.getCount();
		}

		@Override
		public Object getItem(int pos) {
			return (activity.mDataModel == null) ? null : activity.mDataModel.getBucket(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View v, ViewGroup g) {
			BucketViewHolder holder = null;
			PicBucketInfo bi = (PicBucketInfo)getItem(pos);

			// Recycled rows reuse their BucketViewHolder; only new rows inflate the layout and
			// show the open icon.
			if (v == null) {
				v = inflater.inflate(R.layout.input_picbucketlist_bucketitem, null);		

				ImageView openIcon = (ImageView)v.findViewById(R.id.albumOpen);
				openIcon.setVisibility(View.VISIBLE);
		        holder = new BucketViewHolder(this);
		        holder.titleView = (TextView) v.findViewById(R.id.albumName);
		        holder.coverView = (ImageView)v.findViewById(R.id.albumImage); 
				v.setTag(holder);
			} else {
				holder = (BucketViewHolder) v.getTag();
			}

			if (bi != null) {
				// The title shows the name and the count, for example "Camera (12)".
				holder.titleView.setText(bi.name + " ("+bi.count+")");

				String cover = activity.mDataModel.getBucketCover(bi.name);

				if (!TextUtils.isEmpty(cover)) {
					// Tagging the cover view with its path is what lets findViewWithTag find it
					// when the load result arrives.
					holder.coverView.setTag(cover);

					Bitmap bitmap = activity.mBitmapCache.get(cover);
					// The cache is checked first; the loader's return value is used directly when
					// the loader already has the image.
					if (bitmap == null || bitmap.isRecycled()) {
						// 缓存中没有可用的图片时交给加载器获取
						bitmap = activity.mAsyncImageLoader.load(new ImageRequest(cover, 100, 100, true));
					}

					if (bitmap != null && !bitmap.isRecycled()) {
						holder.coverView.setImageBitmap(bitmap);
						holder.coverView.setTag(R.id.loadfinish, Boolean.TRUE);
					} else {
						holder.coverView.setImageResource(R.drawable.wb_album_pic_default);
						// A FALSE mark flags the view as needing a load, so loadCoverImage will
						// request it later.
						holder.coverView.setTag(R.id.loadfinish, Boolean.FALSE);
					}
				}
				else {
					holder.coverView.setImageResource(R.drawable.wb_album_pic_default);
					holder.coverView.setTag(R.id.loadfinish, Boolean.FALSE);
				}
			}

			return v;
		}
	}
}
