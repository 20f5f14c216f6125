/*
 * Template cell for message types 0, 4, 7 and 8. It inflates one layout, sizes its text from the
 * preference default, and in bind shows or hides the title, time, picture, detail and divider
 * views by type. It then fills the text and the media icons. Binding ends in onContentBound, which
 * requests the first image URL with a /460 suffix through loadImage. onImageLoaded shows a default
 * photo for null and the bitmap otherwise. Tapping the picture area opens the first video URL, or
 * the picture viewer when there are no videos.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.TimeUtils;

public class TplCell0 extends TplCell {
	
	private TextView titleView;
	private TextView timeView;
	private ImageView picView;
	private CellTextView contentView;
	private View detailView;
	private View picLayout;
	private View cutline1;
	private View cutline;
	private View gifIcon;
	private View mediaIcon;

	public TplCell0(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// This private init is separate from the base class's private init, so both run: listeners
		// are registered first, then the layout is inflated here.
		init(context);
	}

	public TplCell0(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public TplCell0(Context context) {
		super(context);
		
		init(context);
	}
	
	private void init(Context c) {
		LayoutInflater inf = LayoutInflater.from(c);
		inf.inflate(R.layout.templet_item_0_tpicmsg, this);
		
		titleView = (TextView) findViewById(R.id.templet_title);
		timeView = (TextView) findViewById(R.id.templet_item_time);
		picLayout = findViewById(R.id.templet_picLayout);
		contentView = (CellTextView) findViewById(R.id.templet_content);
		picView = (ImageView) findViewById(R.id.templet_pic);
		detailView = findViewById(R.id.templet_detail);
		// Only the picture area gets its own click handling; other taps reach the base handler
		// through the cell itself.
		picLayout.setOnClickListener(this);
		cutline1 = findViewById(R.id.templet_cutline1);
		cutline = findViewById(R.id.templet_cutline);
		gifIcon = findViewById(R.id.templet_gifIcon);
		mediaIcon = findViewById(R.id.templet_mediaIcon);
		
		// The title is two units larger than the rest; e.g. a default of 16 gives 18 for the title
		// and 16 for time and content.
		titleView.setTextSize(PreferenceStore.defaultTextSize + 2);
		timeView.setTextSize(PreferenceStore.defaultTextSize);
		contentView.setTextSize(PreferenceStore.defaultTextSize);
	}
	
	@Override
	public boolean canHandle(TplMsgItem item) {

		byte type = item.msgItem.type;
		
		// The same type set that create maps to this class.
		if (type == 0 || type == 8 || type == 4 || type == 7) {
			return true;
		}
		
		return false;
	}

	@Override
	public void bind(TplMsgItem item) {
		
		super.item = item;
		
		byte type = item.msgItem.type;
				
		// Type 0 shows every part, with three content lines and half-size emoticons. Type 4 drops
		// the picture and detail, shows the first divider and uses -1 lines at full emoticon
		// scale. Type 7 is type 0 without title and time. Type 8 keeps only the picture and
		// content. Any other type leaves visibilities as they were.
		switch (type) {
		case 0:
			titleView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			picLayout.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
			cutline1.setVisibility(View.GONE);
			cutline.setVisibility(View.VISIBLE);
			contentView.setMaxLines(3);
			contentView.setEmoScale(0.5f);
			break;
		case 4:
			titleView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			picLayout.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			cutline1.setVisibility(View.VISIBLE);
			cutline.setVisibility(View.GONE);
			contentView.setMaxLines(-1);
			contentView.setEmoScale(1);
			break;
		case 7:
			titleView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			picLayout.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
			cutline1.setVisibility(View.GONE);
			cutline.setVisibility(View.VISIBLE);
			contentView.setMaxLines(3);
			contentView.setEmoScale(0.5f);
			break;
		case 8:
			titleView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			picLayout.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.GONE);
			cutline1.setVisibility(View.GONE);
			cutline.setVisibility(View.GONE);
			contentView.setMaxLines(-1);
			contentView.setEmoScale(1);
			break;
		default:
			break;
		}
		
		bindContent(item);
	}

	private void bindContent(TplMsgItem item) {
		
		// Title and time are filled even when type 7 or 8 has hidden them.
		titleView.setText(item.msgItem.title);
		timeView.setText(TimeUtils.formatMonthDayTime(item.msgItem.time));
		contentView.setCells(item.textCellList);
		
		// gif图和音视频图标显示
		if (item.msgItem.videos != null && item.msgItem.videos.size() > 0) { // 音视频
			mediaIcon.setVisibility(View.VISIBLE);
			gifIcon.setVisibility(View.GONE);
		} else if (item.msgItem.subCntType == 1) { // gif图
			gifIcon.setVisibility(View.VISIBLE);
			mediaIcon.setVisibility(View.GONE);
		} else {
			gifIcon.setVisibility(View.GONE);
			mediaIcon.setVisibility(View.GONE);
		}
		
		// 加载图片
		onContentBound();
	}
	
	@Override
	public void onClick(View v) {
		
		// The base handler covers taps on the cell itself; taps on picLayout arrive here with its
		// id.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.templet_picLayout:
			// 视频的情况判断
			if (item.msgItem.videos != null && item.msgItem.videos.size() > 0) {
				IntentUtils.forward(getContext(), item.msgItem.videos.get(0).realUrl);
			} else {
				// Bounds come from picView rather than its layout, and no cached bitmap is passed.
				this.openPicViewer(this.getContext(), this.item.msgItem, this.getPaddedBounds(
						this.picView), this.item.msgItem.msgItemId, null);
			}
			break;
		}
	}
	
	@Override
	protected void onContentBound() {
		// Example: a first image URL u requests u + "/460" from cache kind 2 with corner 0. With
		// no usable URL, the picture is cleared so a bitmap from an earlier bind does not stay.
		if(	item.msgItem.imageUrls != null &&
				item.msgItem.imageUrls.size() > 0 &&
				!TextUtils.isEmpty(item.msgItem.imageUrls.get(0))) {
			String url = item.msgItem.imageUrls.get(0) + "/460";
			loadImage(2, url, 0.0f);
		} else {
			picView.setImageDrawable(null);
		}
	}
	
	@Override
	protected void onImageLoaded(String url, Bitmap bitmap) {
		// The match is by prefix because the requested URL carries the /460 suffix. Results for
		// any other URL, such as one queued before the cell was bound to a new item, are ignored.
		if(	item.msgItem.imageUrls != null &&
			item.msgItem.imageUrls.size() > 0 &&
			url.startsWith(item.msgItem.imageUrls.get(0))){
			
			if(bitmap == null) {
				// Null comes both as the immediate placeholder from loadImage and from failure
				// events, so both show the default photo.
				manager.setSkinImage(picView, R.drawable.discovery_desk_default_photo1_nor);
			}else {
				BitmapDrawableWrapper drawable = new BitmapDrawableWrapper(bitmap);
				picView.setImageDrawable(drawable);
			}
		}  
	}
}
