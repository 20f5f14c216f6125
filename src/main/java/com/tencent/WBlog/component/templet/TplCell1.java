/*
 * Shows a template message of type 1 or 3 as text with an optional thumbnail beside it. bind fills
 * the text views according to the type. onContentBound then picks the media source through
 * hasMedia and getMediaInfo and starts an asynchronous load. onImageLoaded later reveals the
 * picture area only if the finished URL belongs to the bound item. A tap on the picture opens the
 * first video, or else the picture viewer with the cached thumbnail. Clicks and load callbacks all
 * read the item field that bind sets.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.STTplMsgItem;

public class TplCell1 extends TplCell {

	/**
	 * Tells callers whether the thumbnail comes from a video, which also shows the play icon, or
	 * from an image.
	 */
	enum ImageType {
		TYPEVIDEO, TYPEIMAGE
	}

	private CellTextView titleText;
	private CellTextView contentText;
	private View picLayout;
	private ImageView picView;
	private ImageView mediaIcon;

	private View cutlineView;

	public TplCell1(Context context) {
		super(context);
		init(context);
	}

	public TplCell1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TplCell1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the layout into this view and keeps its children. The title is one size above the
	 * user's default text size and limited to one line. The picture gets this cell as its click
	 * listener.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.templet_item_1_rpictext,
				this);
		titleText = (CellTextView) findViewById(R.id.templet_title);
		contentText = (CellTextView) findViewById(R.id.templet_text);
		picLayout = findViewById(R.id.templet_picLayout);
		picView = (ImageView) findViewById(R.id.templet_pic);
		picView.setOnClickListener(this);
		mediaIcon = (ImageView) findViewById(R.id.templet_mediaIcon);
		cutlineView = findViewById(R.id.templet_cutline);
		titleText.setTextSize(PreferenceStore.defaultTextSize + 1);
		titleText.setMaxLines(1);
		contentText.setTextSize(PreferenceStore.defaultTextSize);
	}

	@Override
	public boolean canHandle(TplMsgItem item) {
		// Types 1 and 3 are the two layouts that bind switches between.
		return item.msgItem.type == 1 || item.msgItem.type == 3;
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		// When focused, the separator is hidden and the background switches to the bottom-corner
		// selector; losing focus restores both.
		cutlineView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
		manager.setSkinBackground(findViewById(R.id.win_bg),
				hasFocus ? R.drawable.tpl_cell_selector_corner_bottom
						: R.drawable.tpl_cell_selector);
	}

	@Override
	public void bind(TplMsgItem item) {
		this.item = item;
		// Type 1 has no separate title: the item's title goes into the two-line content view with
		// emoticons at half scale. The other handled type, 3, shows the title on its own line and
		// the text cells in one line at full scale.
		if (item.msgItem.type == 1) {
			titleText.setVisibility(View.GONE);
			contentText.setMaxLines(2);
			contentText.setEmoScale(.5f);
			if (item.msgItem.action.format == 2) {
			}
			contentText.setText(item.msgItem.title);
		} else {
			titleText.setVisibility(View.VISIBLE);
			contentText.setMaxLines(1);
			contentText.setEmoScale(1f);
			if (item.msgItem.action.format == 2) {
			}
			titleText.setText(item.msgItem.title);
			contentText.setCells(item.textCellList);
		}
		// Runs after the text is set, so each bind resets or reloads the picture state for the new
		// item.
		onContentBound();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.templet_pic:
			// A video takes precedence here, although getMediaInfo prefers an image for the
			// thumbnail; the first video's realUrl is forwarded.
			if (item.msgItem.videos != null && item.msgItem.videos.size() > 0) {
				IntentUtils.forward(getContext(),
						item.msgItem.videos.get(0).realUrl);
			} else if (item.msgItem.imageUrls != null
					&& item.msgItem.imageUrls.size() > 0) {
				// The key matches the URL onContentBound loads for an image, so the viewer gets
				// the shown thumbnail if it is still cached, otherwise null.
				Bitmap bitmap = imageManager.cacheForType(1).get(
						item.msgItem.imageUrls.get(0) + "/120");
				openPicViewer(getContext(), item.msgItem, getPaddedBounds(picView), item.msgItem.msgItemId, bitmap);
			}
			break;
		}
	}

	@Override
	protected void onContentBound() {
		// The picture area keeps its current visibility until onImageLoaded decides; it is hidden
		// at once only when there is no media.
		if (hasMedia(item.msgItem)) {
			ImageInfo2 info = getMediaInfo(item.msgItem);
			// Loader type 1 is used for images and 4 for video thumbnails. If a video has a
			// realUrl but no miniPicUrl, info is null and no load starts.
			if (info != null && info.imageType == ImageType.TYPEIMAGE)
				loadImage(1, info.url, 0f);
			else if (info != null && info.imageType == ImageType.TYPEVIDEO)
				loadImage(4, info.url, 0f);
		} else {
			picLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onImageLoaded(String url, Bitmap bitmap) {
		if (hasMedia(item.msgItem)) {
			ImageInfo2 info = getMediaInfo(item.msgItem);
			// Prefix match, because the requested URL has "/120" appended. The picture area
			// becomes visible, and the picture is set, only when a load for the current item
			// completes; a late load for an item the cell showed before is ignored.
			if (info != null && url.startsWith(info.url)) {
				picLayout.setVisibility(View.VISIBLE);
				if (info.imageType == ImageType.TYPEVIDEO) {
					manager.setSkinImage(mediaIcon, R.drawable.wb_btn_play);
					mediaIcon.setVisibility(View.VISIBLE);
				} else {
					mediaIcon.setVisibility(View.GONE);
				}
				if (bitmap == null) {
					manager.setSkinImage(picView, R.drawable.wb_album_pic_default);
				} else {
					picView.setImageDrawable(new BitmapDrawableWrapper(bitmap));
				}
			}

		} else {
			// The bound item has no media by the time the load finishes, so the area is hidden.
			picLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * True when the first image URL or the first video's realUrl is non-empty; only index 0 of
	 * each list is checked.
	 */
	private boolean hasMedia(STTplMsgItem item) {
		return (item.imageUrls != null && item.imageUrls.size() > 0
				&& !TextUtils.isEmpty(this.item.msgItem.imageUrls.get(0)))
				|| (item.videos != null && item.videos.size() > 0 && !TextUtils
						.isEmpty(item.videos.get(0).realUrl));
	}

	/**
	 * An image wins over a video. Example: imageUrls ["u"] gives url "u/120" of TYPEIMAGE. With no
	 * images and a video whose miniPicUrl is "m", it gives "m" of TYPEVIDEO. Otherwise it gives
	 * null.
	 */
	private ImageInfo2 getMediaInfo(STTplMsgItem item) {
		if (item.imageUrls != null && item.imageUrls.size() > 0
				&& !TextUtils.isEmpty(this.item.msgItem.imageUrls.get(0))) {
			return new ImageInfo2(this, item.imageUrls.get(0) + "/120",
					ImageType.TYPEIMAGE);
		} else if (item.videos != null && item.videos.size() > 0
				&& !TextUtils.isEmpty(item.videos.get(0).miniPicUrl)) {
			return new ImageInfo2(this, item.videos.get(0).miniPicUrl,
					ImageType.TYPEVIDEO);
		} else {
			return null;
		}
	}
}
