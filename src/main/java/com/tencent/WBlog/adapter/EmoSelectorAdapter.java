/*
 * Supplies a grid of emoticon cells, each backed by a drawable id computed as an offset from
 * R.drawable.empty_emo and a bitmap fetched from the account manager. Each constructor starts an
 * EmoLoaderTask thread and has the account manager preload bitmaps before any are fetched, then
 * fills the resIds array and the bitmaps list cell by cell. The paged constructors give their last
 * cell to R.drawable.h106. getCount follows resIds.length, while getView draws the bitmap at a
 * position, or the placeholder when the list is shorter or holds null there.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;

public class EmoSelectorAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * Drawn, with the background removed, in any cell that has no bitmap.
	 */
	Bitmap placeholder;

	private Integer[] resIds;

	public EmoSelectorAdapter(Context androidcontext) {
		context = androidcontext;
		preloadEmoticons();
		
		MicroblogAppInterface app = MicroblogAppInterface.getInstance();
		app.getAccountManager2().preloadBitmaps(androidcontext);
		
		
		// One cell for each entry of EMOCODENUM, whose values are the offsets added to empty_emo;
		// no cell is set aside for h106 here.
		int len = WBlogConst.EMOCODENUM.length;
		resIds = new Integer[len];
		for (int i = 0; i < len; i++) {
			resIds[i] = R.drawable.empty_emo + WBlogConst.EMOCODENUM[i];

			Bitmap bitmap = app.getAccountManager2().getBitmap(resIds[i]);			
			WBlogUtils.setBitmapDensity(bitmap, false);
			bitmaps.add(bitmap);
		}
	}
	
	public EmoSelectorAdapter(Context context, int begin, int end) {
		this.context = context;
		preloadEmoticons();
		MicroblogAppInterface app = MicroblogAppInterface.getInstance();
		app.getAccountManager2().preloadBitmaps(context);
		
		// Each page has len cells and gives the last one to h106, so it shows len-1 emoticons; the
		// offset subtracts one for each earlier page to continue the sequence. Example: begin 28
		// and end 56 give len 28 and len==begin, so cell 0 maps to empty_emo+27, right after page
		// one's cells 0 to 26.
		int len = end - begin;
		resIds = new Integer[len];
		 
		for (int i = 0; i < len; i++) {
			if(i == len-1)  {
				resIds[i] = R.drawable.h106;	
			} else if(begin == 0) {
				resIds[i] = R.drawable.empty_emo + i + begin;
			} else if(len == begin) {
				resIds[i] = R.drawable.empty_emo + i + begin - 1;				
			} else if(len*2 == begin) {
				resIds[i] = R.drawable.empty_emo + i + begin - 2;				
			} else if(len*3 == begin ) {
				// Cells past the end of EMOCODE get a null bitmap and keep a null resId.
				if(i + begin >= (WBlogConst.EMOCODE.length + 3)) {
					bitmaps.add(i, null);
					continue;
				} else {
					resIds[i] = R.drawable.empty_emo + i + begin - 3;
				}
			} else {
				// A begin that is not 0 or one, two or three pages in returns early, so later
				// cells get no bitmap and getView shows the placeholder for them.
				return;
			}
			
			Bitmap bitmap = app.getAccountManager2().getBitmap(resIds[i]);			
			WBlogUtils.setBitmapDensity(bitmap, false);
			// add(i, ...) appends here because cells are filled in order, so index i in bitmaps
			// matches cell i.
			bitmaps.add(i, bitmap);
		}
	}
	
	/**
	 * Same paging as the three-argument constructor but over five pages: offsets subtract 0 to 4,
	 * and only the fifth page (begin == 4*len) stops at the end of EMOCODE.
	 */
	public EmoSelectorAdapter(Context context, int begin, int end, boolean first) {
		this.context = context;
		preloadEmoticons();
		MicroblogAppInterface app = MicroblogAppInterface.getInstance();
		app.getAccountManager2().preloadBitmaps(context);
		
		int len = end - begin;
		resIds = new Integer[len];
		 
		for (int i = 0; i < len; i++) {
			if(i == len-1)  {
				resIds[i] = R.drawable.h106;	
			} else if(begin == 0) {
				resIds[i] = R.drawable.empty_emo + i + begin;
			} else if(len == begin) {
				resIds[i] = R.drawable.empty_emo + i + begin - 1;				
			} else if(len*2 == begin) {
				resIds[i] = R.drawable.empty_emo + i + begin - 2;				
			} else if(len*3 == begin ) {
				resIds[i] = R.drawable.empty_emo + i + begin - 3;
			} else if(len*4 == begin) {
				if(i + begin >= (WBlogConst.EMOCODE.length + 4)) {
					bitmaps.add(i, null);
					continue;
				} else {
					resIds[i] = R.drawable.empty_emo + i + begin - 4;
				}
			} else {
				return;
			}
			
			Bitmap bitmap = app.getAccountManager2().getBitmap(resIds[i]);			
			WBlogUtils.setBitmapDensity(bitmap, false);
			bitmaps.add(i, bitmap);
		}
	}
	
	public EmoSelectorAdapter(Context context, ArrayList<Integer> ids, boolean first) {
		this.context = context;
		preloadEmoticons();
		MicroblogAppInterface app = MicroblogAppInterface.getInstance();
		app.getAccountManager2().preloadBitmaps(context);
		
		int len = 0;
		
		// The first page has 24 cells and the others 28. Non-empty ids fill up to len-1 cells in
		// order, nulls pad the rest, and h106 takes the last cell. Example: first with 10 ids
		// gives 10 bitmaps, 13 nulls and h106 at index 23.
		if(first) {
			len = 24;
		} else {
			len = 28;
		}

		resIds = new Integer[len];
		
		// With no ids the bitmaps list stays empty, so every cell, the last one included, shows
		// the placeholder.
		if (ids.size() == 0) {
			return;
		}

		// Ids beyond len-1 are dropped so that the h106 cell stays last.
		for (int i = 0; i < ids.size() && i < len -1; i++) {			
			resIds[i] = R.drawable.empty_emo + ids.get(i);
			
			Bitmap bitmap = app.getAccountManager2().getBitmap(resIds[i]);			
			WBlogUtils.setBitmapDensity(bitmap, false);
			bitmaps.add(bitmap);
		}
		while (bitmaps.size() < len-1) {
			bitmaps.add(null);
		}
		
		Bitmap bitmap2 = app.getAccountManager2().getBitmap(Integer.valueOf(R.drawable.h106));			
		WBlogUtils.setBitmapDensity(bitmap2, false);
		bitmaps.add(bitmap2);
		
	}

	private void preloadEmoticons() {
		// Each call starts a new thread, and the constructor goes on without waiting for it.
		new Thread(new EmoLoaderTask(this)).start();
	}

	public int getCount() {
		return resIds.length;
	}

	public Object getItem(int position) {
		// Returns the position itself, not a resource id or a bitmap.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EmoViewHolder holder;
		if (convertView == null) {

			convertView = (RelativeLayout) RelativeLayout.inflate(context, R.layout.emo_item,
					null);
			holder = new EmoViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_emo);
			convertView.setTag(holder);
			
		} else {
			holder = (EmoViewHolder) convertView.getTag();
		}

		// The size check covers a bitmaps list shorter than resIds, as after an early constructor
		// return or clearBitmaps.
		if (position < bitmaps.size() && bitmaps.get(position) != null) {
			holder.iconView.setImageBitmap(bitmaps.get(position));
			holder.iconView.setBackgroundResource(R.drawable.emo_image_selector);
		} else {
			WBlogUtils.setBitmapDensity(placeholder, false);
			holder.iconView.setImageBitmap(placeholder);
			// Clears the selector background that real cells set, which a recycled view may still
			// carry.
			holder.iconView.setBackgroundResource(0);
		}
		return convertView;
	}

	public void clearBitmaps() {
		// getCount still reports resIds.length afterwards, so every cell then shows the
		// placeholder.
		bitmaps.clear();
	}
}
