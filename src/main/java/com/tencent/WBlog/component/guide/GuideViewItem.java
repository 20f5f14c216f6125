/*
 * Shows one page of the new-user guide. The constructor inflates guide_item_layout into this view
 * and wires clicks on the main area and the confirm button. initPageType then sets the title and
 * main images for page 0 or 1, shows the confirm button only on page 1, and sizes the main image
 * by DisplayConfig's column count. Clicks reach the ConfirmListener from setItemListener; with
 * none set, they are ignored. On page 1 a tap anywhere on the main area confirms. On page 0 only
 * the confirm button confirms, and it is hidden there.
 */
package com.tencent.WBlog.component.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DisplayConfig;

public class GuideViewItem extends RelativeLayout implements View.OnClickListener {

	private final String tag = "GuideViewItem";

	private ConfirmListener itemListener;

	private ImageView titleImage;
	private ImageView guideImage;
	private View mainView;
	private Button confirmButton;

	private int pageType;

	public GuideViewItem(Context context) {
		super(context);
		initViews();
	}

	public void setItemListener(ConfirmListener listener) {
		this.itemListener = listener;
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.guide_item_layout, this, true);
		guideImage = (ImageView) findViewById(R.id.guide_img);
		titleImage = (ImageView) findViewById(R.id.img_title);
		mainView = findViewById(R.id.rela_main);
		mainView.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}

	public void initPageType(int pageType) {
		this.pageType = pageType;
		String title = null;
		String content = null;
		Drawable drawable = null;
		Drawable titleDrawable = null;
		switch (pageType) {
		case 0:
			title = getResources().getString(R.string.guide_title_first);
			content = getResources().getString(R.string.guide_content_first);
			drawable = this.getResources().getDrawable(R.drawable.guide1);
			titleDrawable = getResources().getDrawable(
					R.drawable.guide_img_title);
			confirmButton.setVisibility(View.GONE);
			break;

		case 1:
			title = getResources().getString(R.string.guide_title_second);
			content = getResources().getString(R.string.guide_content_second);
			drawable = this.getResources().getDrawable(R.drawable.guide2);
			titleDrawable = getResources().getDrawable(
					R.drawable.guide_img_title_s);
			confirmButton.setVisibility(View.VISIBLE);
			break;
		// For any other page type both drawables stay null, so both images are cleared and the
		// confirm button keeps whatever visibility it had.
		default:
			break;
		}

		// Size the guide image according to the screen's column count
		int columnCount = DisplayConfig.getColumnCount();
		// With a column count of 10 the image is stretched with FIT_XY to the width and height
		// that DisplayConfig.getDrawableSize computes for this drawable.
		if (columnCount == 10) {
			if (DebugLog.isDebugMode())
				DebugLog.logDebug(tag, "[initPageType] xxhdpi...");
			guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideImage
					.getLayoutParams();
			int[] drawablesize = DisplayConfig.getDrawableSize(columnCount,
					drawable);
			int width = drawablesize[0];
			int height = drawablesize[1];
			params.width = width;
			params.height = height;
			guideImage.setLayoutParams(params);
		} else if (columnCount == 1) {
			if (DebugLog.isDebugMode())
				guideImage.setScaleType(ImageView.ScaleType.CENTER);

			DebugLog.logDebug(tag, "[initPageType] h...");

		} else {
			// Any other column count shows the image unscaled and centred in a wrap_content view,
			// so it takes the drawable's own size.
			DebugLog.logDebug(tag, "[initPageType] xh...");
			guideImage.setScaleType(ImageView.ScaleType.CENTER);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideImage
					.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;
			guideImage.setLayoutParams(params);
		}

		guideImage.setImageDrawable(drawable);
		titleImage.setImageDrawable(titleDrawable);

	}

	public void onShown() {

	}

	@Override
	public void onClick(View v) {
		if (itemListener == null) {
			return;
		}

		if (v == mainView && pageType == 1) {
			itemListener.onConfirm();
		} else if (v == confirmButton) {
			itemListener.onConfirm();
		}

	}
}
