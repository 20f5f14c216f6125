package com.tencent.WBlog.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.download.ImageRequest;

/**
 * Rows mirror the activity's bucket loader. The count is 0 while there is no loader.
 */
class PicBucketListActivity$BucketListAdapter extends BaseAdapter {
	final PicBucketListActivity activity;
	private LayoutInflater inflater;
	
	public PicBucketListActivity$BucketListAdapter(final PicBucketListActivity context, Context c) {
		activity = context;
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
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
		
		// A holder is created only for new views. Recycled views reuse the holder stored in their
		// tag.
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
			holder.titleView.setText(bi.name + " ("+bi.count+")");
			
			String cover = activity.mDataModel.getBucketCover(bi.name);
			
			if (!TextUtils.isEmpty(cover)) {
				// The cover path is set as the view's tag so the activity can find this image view
				// by path when a load finishes.
				holder.coverView.setTag(cover);
				
				Bitmap bitmap = activity.mBitmapCache.get(cover);
				if (bitmap == null || bitmap.isRecycled()) {
					// 缓存中没有可用的图片时交给加载器获取
					bitmap = activity.mAsyncImageLoader.load(new ImageRequest(cover, 100, 100, true));
				}
				
				// When no usable bitmap is available, the placeholder is shown and the view is
				// marked FALSE. That mark makes the row eligible for the activity's wait queue.
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.coverView.setImageBitmap(bitmap);
					holder.coverView.setTag(R.id.loadfinish, Boolean.TRUE);
				} else {
					holder.coverView.setImageResource(R.drawable.wb_album_pic_default);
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
