/*
 * Builds list rows that each show up to three labelled icons from one ShareBrowserEntity, with
 * each icon drawn above its name. getView inflates a row once and stores its three TextViews in a
 * ShareBrowserViewHolder tag. bindEntity then rebinds those views to the entity at that position
 * on each call. Each icon is redrawn into a bitmap by drawableToBitmap and resized by
 * scaleDrawable to the browser_bitmap dimensions. A slot whose drawable is null is made invisible,
 * so the row keeps its layout.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.share.share2qq.callback.ShareCallback;
import com.tencent.WBlog.share.share2qq.entity.ShareBrowserEntity;

import java.util.List;

public class ShareBrowserListAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private List<ShareBrowserEntity> entities = null;
	private Context context;
	ShareCallback shareListener = null;

	public ShareBrowserListAdapter(Context context,
			List<ShareBrowserEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	public void setShareListener(ShareCallback shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public int getCount() {
		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareBrowserEntity entity = entities.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_browser_item, null);
			TextView nameFirst = (TextView) convertView
					.findViewById(R.id.icon_first);
			TextView nameSecond = (TextView) convertView
					.findViewById(R.id.icon_second);
			TextView nameThird = (TextView) convertView
					.findViewById(R.id.icon_third);
			ShareBrowserViewHolder holder = new ShareBrowserViewHolder(this);
			holder.nameView = nameFirst;
			holder.timeView = nameSecond;
			holder.contentView = nameThird;
			convertView.setTag(holder);
			// For any slot with a drawable, bindEntity below replaces the listeners set here.
			// Slots without one keep these.
			if (nameFirst != null) {
				nameFirst
						.setOnClickListener(new ShareBrowserTypeOneListener(
								this, entity));
			}
			if (nameSecond != null) {
				nameSecond
						.setOnClickListener(new ShareBrowserTypeTwoListener(
								this, entity));
			}
			if (nameThird != null) {
				nameThird
						.setOnClickListener(new ShareBrowserTypeThreeListener(
								this, entity));
			}
			bindEntity(entity, holder);
		} else {
			Object obj = convertView.getTag();
			// A recycled view whose tag is not a holder is returned without rebinding.
			if (obj instanceof ShareBrowserViewHolder) {
				ShareBrowserViewHolder holder = (ShareBrowserViewHolder) obj;
				bindEntity(entity, holder);
			}
		}
		return convertView;
	}

	private Drawable scaleDrawable(Drawable drawable, int w, int h) {
		// Requires a positive intrinsic width and height. Bitmap.createBitmap rejects zero or
		// negative sizes, such as the -1 that drawables without an intrinsic size report.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		// The factors map the intrinsic size onto w by h. A 48 by 48 drawable scaled to 96 by 72
		// gets factors 2.0 and 1.5.
		float scaleWidth = (float) w / width;
		float scaleHeight = (float) h / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// The final argument turns on filtering for smoother scaling.
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);

		return new BitmapDrawable(result);
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables use RGB_565, which has no alpha and takes 2 bytes per pixel. Anything
		// else uses ARGB_8888 to keep transparency.
		Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The bounds match the bitmap so the drawable fills the whole canvas.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private void bindEntity(ShareBrowserEntity entity,
			ShareBrowserViewHolder holder) {

		TextView firstView = holder.nameView;
		TextView secondView = holder.timeView;
		TextView thirdView = holder.contentView;
		// Both dimensions are truncated to whole pixels by the int cast.
		int width = (int) context.getResources().getDimension(
				R.dimen.browser_bitmap_width);
		int height = (int) context.getResources().getDimension(
				R.dimen.browser_bitmap_height);

		if (entity.getDrawableFirst() != null) {
			firstView.setVisibility(View.VISIBLE);
			Drawable dw = scaleDrawable(entity.getDrawableFirst(), width,
					height);
			// setCompoundDrawables only draws drawables whose bounds are already set, so each
			// scaled drawable gets explicit bounds first.
			dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
			firstView.setCompoundDrawables(null, dw, null, null);

			firstView.setText(entity.getNameFirst());
			if (firstView != null) {
				firstView
						.setOnClickListener(new ShareBrowserAltTypeOneListener(
								this, entity));
			}
		} else {
			// INVISIBLE keeps the slot's space so the other two stay in place. The slot's text,
			// drawable and listener are left as an earlier bind set them.
			firstView.setVisibility(View.INVISIBLE);
		}

		if (entity.getDrawableSecond() != null) {
			secondView.setVisibility(View.VISIBLE);
			Drawable dw = scaleDrawable(entity.getDrawableSecond(), width,
					height);
			dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
			secondView.setCompoundDrawables(null, dw, null, null);
			secondView.setText(entity.getNameSecond());
			if (secondView != null) {
				secondView
						.setOnClickListener(new ShareBrowserAltTypeTwoListener(
								this, entity));
			}
		} else {
			secondView.setVisibility(View.INVISIBLE);
		}

		if (entity.getDrawableThird() != null) {
			thirdView.setVisibility(View.VISIBLE);
			Drawable dw = scaleDrawable(entity.getDrawableThird(), width,
					height);
			dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
			thirdView.setCompoundDrawables(null, dw, null, null);
			thirdView.setText(entity.getNameThird());
			if (thirdView != null) {
				thirdView
						.setOnClickListener(new ShareBrowserAltTypeThreeListener(
								this, entity));
			}
		} else {
			thirdView.setVisibility(View.INVISIBLE);
		}
	}
}
