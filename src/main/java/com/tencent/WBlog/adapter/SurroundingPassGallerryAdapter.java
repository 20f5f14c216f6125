/*
 * Gallery adapter whose rows hold up to four image cells, plus a footer row for any view type
 * other than 0. bindCell maps column x to one of the holder's four image views and binds a
 * thumbnail URL built from the item's orgPic. It also sets a position tag and the shared click
 * listener. A bitmap found in cache type 6 becomes the cell background; otherwise a default
 * background is shown and the image is requested, and a loaded bitmap later arrives through
 * showBitmap as a background too.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.model.MsgItem;

public class SurroundingPassGallerryAdapter extends MicroGalleryAdapter {

	@Override
	public View getView(int position, View v, ViewGroup g) {
		View view = null;
		// Type-0 rows use the superclass view. Any other type returns the single shared
		// footerView, reskinned and updated with columnCount on every call.
		if (getItemViewType(position) == 0) {
			view = super.getView(position, v, g);
		} else {
			MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(footerView, R.drawable.bg_listfooter_selector);
			footerView.setState(columnCount);
			updateFooter();
			view = footerView;
		}
		return view;
	}

	@Override
	protected String getAdapterName() {
		return "MicroGalleryAdapter";
	}

	@Override
	protected int[] getBackgroundIds() {
		return (new int[] { R.drawable.bg_listitem_selector });
	}

	@Override
	protected void bindCell(MsgItem msgitem, GalleryItemHolder holder, int y,
			int x) {
		// each row holds four cells
		if (x < 4) {
			View cell = null;
			// A negative x also passes the bound check and falls to the default, binding image1.
			switch (x) {
			case 0:
				cell = holder.image1;
				break;

			case 1:
				cell = holder.image2;
				break;

			case 2:
				cell = holder.image3;
				break;

			case 3:
				cell = holder.image4;
				break;

			default:
				cell = holder.image1;
				break;
			}
			// Made visible first, because a recycled cell may have been hidden for a null item.
			cell.setVisibility(View.VISIBLE);
			if (msgitem != null) {
				if (!TextUtils.isEmpty(msgitem.orgPic)) {
					String imageUrl = (new StringBuilder()).append(
							msgitem.orgPic).append("/120").toString();

					cell.setTag(imageUrl);
					// Flat index of the picture in the grid, e.g. row y=2, column x=3 gives 2*4+3
					// = 11.
					cell.setTag(R.id.tag_position, Integer
							.valueOf(y * 4 + x));
					cell.setOnClickListener(clickHandler
							.getClickListener());
					if (imageLoader.cacheForType(6)
							.containsKey(imageUrl)) {
						Bitmap bitmap = imageLoader
								.cacheForType(6).get(
										imageUrl);
						// A cache key whose bitmap is null gets the default background.
						if (bitmap != null)
							cell.setBackgroundDrawable(new BitmapDrawableWrapper(bitmap));
						else
							MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(
											cell,
											R.drawable.wb_feed_pic_default);
					} else {
						MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(cell,
								R.drawable.wb_feed_pic_default);
						requestImageWithSize(imageUrl, 6,
								false, 0.0F, true);
					}
				} else {
					// Without a picture, the position tag and click listener are cleared so a
					// recycled cell no longer reacts to taps.
					cell.setTag(R.id.tag_position, null);
					cell.setOnClickListener(null);
					MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(cell, R.drawable.wb_feed_pic_default);
				}
			} else {
				// A null item hides the cell but keeps its space, so the other cells in the row
				// stay in place.
				cell.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void showBitmap(ImageView cell, Bitmap bitmap) {
		// Loaded bitmaps go to the background, as in bindCell, not to the image source.
		cell.setBackgroundDrawable(new BitmapDrawableWrapper(bitmap));
	}
}
