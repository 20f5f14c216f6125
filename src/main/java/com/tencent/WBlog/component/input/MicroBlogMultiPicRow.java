/*
 * Shows the pictures picked so far as a horizontal row of thumbnails, with an "n/max" counter and
 * an OK button that is enabled only while the row has at least one item. updatePic adds or removes
 * one item per call, keyed by the picture's file path. That path is stored as the tag of each
 * thumbnail ImageView. A thumbnail comes from the source view's drawing cache or from
 * AsyncImageLoader. While the row is attached to a window it listens for cache events 3012 and
 * 3013, finds the thumbnail whose tag equals the result's url, and sets its image.
 */
package com.tencent.WBlog.component.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PhotoBaseActivity;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.download.AsyncImageLoader;
import com.tencent.weibo.download.ImageRequest;
import com.tencent.weibo.download.ImageResult;

import java.util.List;

public class MicroBlogMultiPicRow extends RelativeLayout implements CacheEventListener, SkinChangeListener {
	private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();

	private LayoutInflater inflater;

	private RelativeLayout rootLayout;

	HorizontalScrollView galleryScroll;

	private LinearLayout picRow;

	private View okButton;

	private AsyncImageLoader imageLoader;

	/**
	 * Starts at 0, so the counter shows "n/0" until setMaxCount is called. The value only feeds
	 * the counter text and never limits how many items updatePic accepts.
	 */
	private int maxCount;

	private TextView lastNumView;

	/**
	 * Estimated width of one item, learned from the row's measured width as items are added. A
	 * value of 0 means no estimate has been made yet, and no scroll is posted while it stays 0.
	 */
	int itemWidth = 0;

	/**
	 * Set by postPicList and told about each item that updatePic adds or removes. When null,
	 * updatePic still changes the row but notifies no one.
	 */
	OnPicChangeListener listener;

	public MicroBlogMultiPicRow(Context context) {
		this(context, null);
	}

	public MicroBlogMultiPicRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.resume();
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		if (lastNumView != null && picRow != null) {
			// Refreshes the counter at once with the new limit, so the call may come before or
			// after items are added.
			lastNumView.setText(picRow.getChildCount() + "/" + this.maxCount);
		}
	}

	private void initViews() {

		// Passing this view as the root attaches the inflated layout under the row itself. The
		// returned rootLayout is therefore this same view.
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.input_picmultiselecte_selectedrow, this);

		galleryScroll = (HorizontalScrollView) rootLayout.findViewById(R.id.selectedpic_gallery);

		picRow = (LinearLayout) rootLayout.findViewById(R.id.selectedpicRow);

		okButton = rootLayout.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new MultiPicFinishClickListener(this));
		// Stays disabled until updatePic adds the first item; updatePic then re-checks it after
		// every change.
		okButton.setEnabled(false);

		lastNumView = (TextView) rootLayout.findViewById(R.id.text_lastnum);
		lastNumView.setText(picRow.getChildCount() + "/" + maxCount);

	}

	public void postPicList(List<String> paths, OnPicChangeListener listener) {
		this.listener = listener;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		MultiPicAddAllRunnable runnable = new MultiPicAddAllRunnable(this, paths);
		// The runnable is always queued on the main looper, so it runs later on the UI thread,
		// even when postPicList is called from the UI thread itself.
		mainHandler.post(runnable);
	}

	/**
	 * isIn true adds an item for info, and false removes the item whose thumbnail is tagged with
	 * info.imageFilePath. A null info changes nothing but still refreshes the counter and the OK
	 * button. Removing a path that is not in the row is silently ignored.
	 */
	public void updatePic(ImageView imageView, PhotoBaseActivity.ImageInfo info, boolean isIn, boolean scrollToEnd) {
		if (info != null) {
			if (isIn) {
				View newPicItem = createPicItem(imageView, info);
				if (newPicItem != null) {
					// childCount is read before addView, so it counts the items that were already
					// in the row.
					int childCount = picRow.getChildCount();
					picRow.addView(newPicItem);
					int width = newPicItem.getMeasuredWidth();
					// With one existing item, the row's current width is taken as one item's
					// width. With more items and no estimate yet, the width is averaged over them.
					if (childCount == 1) {
						itemWidth = picRow.getWidth();
					}
					if (itemWidth == 0 && childCount != 0) {
						itemWidth = picRow.getWidth() / childCount;
					}

					// Example: itemWidth 100, screen width 720 and OK button width 120 give a
					// threshold of 600. The scroll is posted when the sixth item is added, because
					// childCount is then 5 and 6 * 100 >= 600.
					if (scrollToEnd && (itemWidth * (childCount + 1) >= (DisplayUtils.getCachedScreenWidth() - okButton.getWidth()))) {
						new Handler().postDelayed(new MultiPicScrollRunnable(this, childCount), 1);
					}
					if (listener != null) {
						listener.onPicAdd(info.imageFilePath);
					}
				}
			} else {
				ImageView uncheckImage = (ImageView) picRow.findViewWithTag(info.imageFilePath);
				if (uncheckImage != null) {
					// Assumes the picImage view sits exactly two levels below the root of its item
					// layout. The grandparent is the view that was added to picRow.
					View item = (View) uncheckImage.getParent().getParent();
					if (item != null) {
						picRow.removeView(item);
						if (listener != null) {
							listener.onPicRemove(info.imageFilePath);
						}
					}
				}
			}

		}

		lastNumView.setText(picRow.getChildCount() + "/" + maxCount);

		if (picRow.getChildCount() == 0) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}

	}

	/**
	 * Returns null only when info is null. The item's click listener keeps both the source
	 * ImageView and info.
	 */
	private View createPicItem(ImageView ivView, PhotoBaseActivity.ImageInfo info) {
		View item = null;
		if (info != null) {

			// Inflated without a parent; updatePic adds it to picRow afterwards.
			item = inflater.inflate(R.layout.input_picmultiselect_selecteditem, null);

			ImageView rectView = (ImageView) item.findViewById(R.id.deleteIcon);
			item.setOnClickListener(new MultiPicClickListener(this, ivView, info));
			ImageView image = (ImageView) item.findViewById(R.id.picImage);

			Bitmap bitmap = null;
			if (ivView != null) {
				// Enabling the drawing cache lets the thumbnail reuse the bitmap the source view
				// already drew.
				ivView.setDrawingCacheEnabled(true);
				bitmap = ivView.getDrawingCache();
			}

			// This tag is what updatePic's removal lookup and handleCacheEvent match against.
			image.setTag(info.imageFilePath);
			if (bitmap == null) {
				bitmap = imageLoader.load(new ImageRequest(info.imageFilePath, 100, 100, true));
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				image.setImageBitmap(bitmap);
			} else {
				// A second load request is made for the same path. A later cache event whose url
				// equals this path can then replace the placeholder.
				image.setImageResource(R.drawable.wb_album_pic_default);
				imageLoader.load(new ImageRequest(info.imageFilePath, 100, 100, true));
			}
		}
		return item;
	}

	@Override
	public void onSkinChanged() {

	};

	public void onPicsChanged() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// These remove the listeners added in onAttachedToWindow, so each attach and detach cycle
		// registers and unregisters the row once.
		appInterface.getMessageDispatcher().removeCacheListener(3012, this);
		appInterface.getMessageDispatcher().removeCacheListener(3013, this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		appInterface.getMessageDispatcher().addCacheListener(3012, this);
		appInterface.getMessageDispatcher().addCacheListener(3013, this);
	}

	@Override
	public void handleCacheEvent(Message msg) {
		ImageResult result = (ImageResult) msg.obj;
		if (result != null) {
			// Searches the whole row for the thumbnail tagged with the result's url. A result for
			// a path not shown here finds nothing and is ignored.
			ImageView view = (ImageView) findViewWithTag(result.url);
			if (view != null) {
				switch (msg.what) {
				case 3012:
					if (result.bitmap != null && !result.bitmap.isRecycled()) {
						view.setImageBitmap(result.bitmap);
					} else {
						// A missing or recycled bitmap under event 3012 falls back to the same
						// placeholder as event 3013.
						view.setImageResource(R.drawable.wb_feed_pic_default);
					}
					break;
				case 3013:
					view.setImageResource(R.drawable.wb_feed_pic_default);
				}

			}
		}

	}

}
