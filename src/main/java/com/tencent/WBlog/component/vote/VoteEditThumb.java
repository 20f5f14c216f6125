/*
 * Shows image thumbnails in the ImageView children of an inflated layout, one image file per child
 * in order, and hides the children that get no file.
 */
package com.tencent.WBlog.component.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;

import java.util.ArrayList;

public class VoteEditThumb extends LinearLayout {

	private ViewGroup rootLayout;
	
	public VoteEditThumb(Context context) {
		super(context);
		init();
	}

	public VoteEditThumb(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.vote_edit_thumb, this, true);
		rootLayout = (ViewGroup)findViewById(R.id.vote_edit_thumb_root_layout);
	}
	
	/**
	 * Every child must be an ImageView or the cast fails. Paths beyond the child count are ignored
	 * and bitmaps are loaded on the calling thread. For example, with four children and two paths,
	 * children 0 and 1 show images while 2 and 3 are set to GONE.
	 */
	public void setImages(ArrayList<String> filePaths) {
		for (int idx = 0; idx < rootLayout.getChildCount(); ++idx) {
			ImageView iv = (ImageView)rootLayout.getChildAt(idx);
			if (idx < filePaths.size()) {
				Bitmap bitmap = ImageUtils.loadBitmap(filePaths.get(idx));
				iv.setImageBitmap(bitmap);
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
	}

}
