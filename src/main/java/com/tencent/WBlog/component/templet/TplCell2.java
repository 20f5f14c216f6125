/*
 * Shows a type 2 template message as a title above a wide picture, with a marker icon that differs
 * for video messages. bind sets the title and the icon, and onContentBound starts the picture
 * load. onImageLoaded applies the result only if it belongs to the item currently bound.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ProportionImageView;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.model.TplMsgItem;

public class TplCell2 extends TplCell {

	private TextView titleView;
	private ProportionImageView imageView;
	private View jumpView;

	public TplCell2(Context context) {
		super(context);
		init(context);
	}

	public TplCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TplCell2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.templet_item_2_tbpicmsg,
				this);
		imageView = (ProportionImageView) findViewById(R.id.templet_pic);
		imageView.setRatio(.5f);
		titleView = (TextView) findViewById(R.id.templet_title);
		jumpView = findViewById(R.id.templet_jump);
	}

	@Override
	public boolean canHandle(TplMsgItem item) {
		return item.msgItem.type == 2;
	}

	@Override
	public void bind(TplMsgItem item) {
		this.item = item;
		titleView.setText(item.msgItem.title);
		// Any video in the list switches the marker to the video icon; an empty or null list gets
		// the arrow.
		if (item.msgItem.videos != null && item.msgItem.videos.size() != 0) {
			manager.setSkinBackground(jumpView, R.drawable.discovery_icon_default_video1_nor);
		} else
			manager.setSkinBackground(jumpView, R.drawable.wb_arrow_editor);
		onContentBound();
	}

	@Override
	protected void onContentBound() {
		if (item.msgItem.imageUrls != null && item.msgItem.imageUrls.size() > 0
				&& !TextUtils.isEmpty(item.msgItem.imageUrls.get(0))) {
			// Loads with loader type 2 and the "/460" suffix. The view's visibility is left
			// unchanged until onImageLoaded, and it is hidden at once when there is no first image
			// URL.
			loadImage(2, item.msgItem.imageUrls.get(0) + "/460", 0f);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onImageLoaded(String url, Bitmap bitmap) {
		// Matching on the unsuffixed first URL accepts the "/460" request for the current item and
		// drops a late result for an earlier one.
		if (item.msgItem.imageUrls != null && item.msgItem.imageUrls.size() > 0
				&& url.startsWith(item.msgItem.imageUrls.get(0))) {
			imageView.setVisibility(View.VISIBLE);
			// The picture is set as the background, so the fallback is a background too; a failed
			// load still makes the view visible with the default photo.
			if (bitmap == null) {
				manager.setSkinBackground(imageView,
						R.drawable.discovery_desk_default_photo1_nor);
			} else {
				BitmapDrawableWrapper drawable = new BitmapDrawableWrapper(
						bitmap);
				imageView.setBackgroundDrawable(drawable);
			}
		}
	}
}
