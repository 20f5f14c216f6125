package com.tencent.WBlog.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity$ImageInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.download.ImageRequest;

/**
 * Reads activity.mImageInfoList on every call, so replacing that list takes effect at the next
 * notifyDataSetChanged.
 */
public class PicMultiSelectActivity$ImageSelectionAdapter extends BaseAdapter {
    final PicMultiSelectActivity activity;
    public PicMultiSelectActivity$ImageSelectionAdapter(PicMultiSelectActivity activity, Context context)
    {
        super();
        this.activity = activity;
    }
    
    /**
     * Counts the camera and video tiles along with images.
     */
    public int getCount()
    {
        if (activity.mImageInfoList != null)
        return activity.mImageInfoList.size();
        return 0;
    }
    
    public Object getItem(int position)
    {
        if (activity.mImageInfoList != null && position < activity.mImageInfoList.size())
        return activity.mImageInfoList.get(position);
        return null;
    }
    
    public long getItemId(int position)
    {
        return (long) position;
    }
    
    /**
     * Views are recycled, so every bind resets the loadfinish and position tags and installs new
     * click listeners.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (DebugLog.isDebugMode())
        DebugLog.logDebug(((PicMultiSelectActivity) activity).TAG, "[getView] .....pos:" + position);
        PhotoBaseActivity$ImageInfo imageInfo = (PhotoBaseActivity$ImageInfo)getItem(position);
        ImageSelectionViewHolder holder;
        if (convertView == null)
        {
            convertView = activity.mInflater.inflate(R.layout.input_picmultiselect_imageitem, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(activity.mImageWidth, activity.mImageHeight));
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageSelectionViewHolder) convertView.getTag();
        }
        holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(false));
        holder.image.setTag(com.tencent.WBlog.R.id.position, Integer.valueOf(position));
        holder.image.setOnClickListener(new ImageSelectionClickListener(this, position, holder));
        holder.selectIcon.setOnClickListener(new ImageSelectionIconClickListener(this, position, holder));
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.imageFilePath)) {
            // The path tag is what findViewWithTag uses in onPageStop, onPicRemove and
            // handleCacheEvent.
            holder.image.setTag(imageInfo.imageFilePath);
            // Action tiles are marked finished so taps on them are not ignored, and they show no
            // tick.
            if (imageInfo.imageType == 3)
            {
            	holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
            	holder.image.setImageResource(R.drawable.btn_inputv6_cammera);
            	holder.image.setScaleType(ImageView.ScaleType.CENTER);
            	holder.selectIcon.setVisibility(View.GONE);
            } else if (imageInfo.imageType == 4) {
            	holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
            	holder.image.setImageResource(R.drawable.btn_inputv6_vedio);
            	holder.image.setScaleType(ImageView.ScaleType.CENTER);
            	holder.selectIcon.setVisibility(View.GONE);
            } else {
            	holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            	holder.selectIcon.setVisibility(View.VISIBLE);
            	// The cache is checked at the same 80% size used by loadImage; height uses the
            	// width since cells are square.
            	Bitmap bitmap = activity.mAsyncImageLoader.loadBitmap(new ImageRequest(imageInfo.imageFilePath, (int)(activity.mImageWidth * 0.8), (int)(activity.mImageWidth * 0.8), true), false);
            	if ((bitmap != null) && (!bitmap.isRecycled()))
            	{
            		activity.removeFromWaitQueue(imageInfo.imageFilePath);
            		if (activity.mSelectedList.contains(imageInfo.imageFilePath))
            		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_selected));
            		else
            		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_select));
            		holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(true));
            		holder.image.setImageBitmap(bitmap);
            	}
            	else
            	{
            		// A miss shows the placeholder and leaves loadfinish false. A miss here does
            		// not queue a load itself.
            		holder.image.setImageResource(R.drawable.wb_album_pic_default);
            		holder.image.setTag(com.tencent.WBlog.R.id.loadfinish, Boolean.valueOf(false));
            		holder.selectIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.write_icon_select));
            	}
            }
        }
        return convertView;
    }

    private ImageSelectionViewHolder createHolder(View itemView)
    {
    	ImageSelectionViewHolder holder = new ImageSelectionViewHolder(this);
    	holder.image = ((ImageView)itemView.findViewById(R.id.picImage));
    	holder.selectIcon = ((ImageView)itemView.findViewById(R.id.selectedIcon));
    	holder.itemView = itemView;
    	return holder;
    }
}
