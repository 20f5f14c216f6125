/*
 * Shows a type 6 template message as a post: the referenced account's avatar and nickname, text
 * cells, relative time, forward count, an optional address and an optional picture. bind fills the
 * text views, and onContentBound starts loads for the avatar and the first picture. onImageLoaded
 * routes each finished load to the view whose URL prefixes it. Tapping the avatar or nickname
 * opens the account's profile, and tapping the picture opens the picture viewer.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;

public class TplCell6 extends TplCell {

	private ImageView headView;
	private TextView nickView;
	private CellTextView textView;
	private ImageView picView;
	private TextView timeView;
	private TextView forwardView;
	private TextView addressView;
	private View cutlineView;

	public TplCell6(Context context) {
		super(context);
		init(context);
	}

	public TplCell6(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TplCell6(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.templet_item_6_rpic3text,
				this);
		headView = (ImageView) findViewById(R.id.templet_head);
		picView = (ImageView) findViewById(R.id.templet_pic);
		nickView = (TextView) findViewById(R.id.templet_nick);
		textView = (CellTextView) findViewById(R.id.templet_text);
		timeView = (TextView) findViewById(R.id.templet_msgtime);
		forwardView = (TextView) findViewById(R.id.templet_forwardnum);
		addressView = (TextView) findViewById(R.id.templet_address);
		cutlineView = findViewById(R.id.templet_cutline);

		// The nickname is two sizes above the user's default text size; the body uses the default.
		nickView.setTextSize(PreferenceStore.defaultTextSize + 2);
		textView.setTextSize(PreferenceStore.defaultTextSize);

		nickView.setOnClickListener(this);
		headView.setOnClickListener(this);
		picView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bitmap bitmap = null;
		switch (v.getId()) {
		case R.id.templet_pic:
			// Uses the same key as the picture load in onContentBound, so the viewer gets the
			// cached thumbnail or null. With no first image URL the picture is GONE and so
			// receives no clicks.
			bitmap = imageManager.cacheForType(1).get(
					item.msgItem.imageUrls.get(0) + "/120");
			openPicViewer(getContext(), item.msgItem, getPaddedBounds(picView), item.msgItem.msgItemId, bitmap);
			break;
		case R.id.templet_head:
		// Both the avatar and the nickname open the referenced account's profile.
		case R.id.templet_nick:
			IntentUtils.openUserInfo(getContext(), item.refAccount.id,
					item.refAccount.faceUrl, item.refAccount.nickName, 0);
			break;
		}
	}

	@Override
	public boolean canHandle(TplMsgItem item) {
		return item.msgItem.type == 6;
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		cutlineView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
		manager.setSkinBackground(findViewById(R.id.win_bg),
				hasFocus ? R.drawable.tpl_cell_selector_corner_bottom
						: R.drawable.tpl_cell_selector);
	}

	@Override
	public void bind(TplMsgItem item) {
		// A null item is ignored, and the previous content stays in place.
		if (item != null) {
			this.item = item;
			// Without an account, the nickname keeps its previous text.
			if (item.refAccount != null)
				nickView.setText(item.refAccount.nickName);
			textView.setCells(item.textCellList);
			// The time is shown relative to now, using the application instance as context.
			timeView.setText(TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), item.msgItem.time));
			// A count of zero or less hides the forward count instead of showing 0.
			if (item.msgItem.forwards > 0) {
				forwardView.setText(String.valueOf(item.msgItem.forwards));
				forwardView.setVisibility(View.VISIBLE);
			} else
				forwardView.setVisibility(View.GONE);
			if (item.msgItem.gpsInfo != null
					&& !TextUtils.isEmpty(item.msgItem.gpsInfo.Address)) {
				addressView.setText(item.msgItem.gpsInfo.Address);
				addressView.setVisibility(View.VISIBLE);
			} else {
				addressView.setVisibility(View.GONE);
			}
			onContentBound();
		}
	}

	@Override
	protected void onContentBound() {
		if (item.refAccount != null
				&& !TextUtils.isEmpty(item.refAccount.faceUrl)) {
			// Uses loader type 0 with 10f as the last argument; TplCell9 passes 0f for the same
			// avatar load.
			loadImage(0, item.refAccount.faceUrl + "/120", 10f);
		}
		if (item.msgItem.imageUrls != null && item.msgItem.imageUrls.size() > 0
				&& !TextUtils.isEmpty(item.msgItem.imageUrls.get(0))) {
			String url = item.msgItem.imageUrls.get(0) + "/120";
			// The picture view is shown before its bitmap arrives. The text view gets setClipRect
			// with a rectangle from the origin to 93 by 70 dip, and true.
			picView.setVisibility(View.VISIBLE);
			textView.setClipRect(new Rect(0, 0, (int) ViewUtils.dipToPx(93), (int) ViewUtils
					.dipToPx(70)), true);
			loadImage(1, url, 0f);
		} else {
			picView.setVisibility(View.GONE);
			// With no picture the clip is removed, and a layout pass is requested so the text view
			// is measured again without it.
			textView.setClipRect(null, false);
			requestLayout();
		}
	}

	@Override
	protected void onImageLoaded(String url, Bitmap bitmap) {
		// The avatar and the picture are checked separately, because either load may be the one
		// finishing; each is compared with the unsuffixed URL of the bound item.
		if (item.refAccount != null
				&& !TextUtils.isEmpty(item.refAccount.faceUrl)
				&& url.startsWith(item.refAccount.faceUrl)) {
			// A failed avatar load shows the default head image.
			if (bitmap == null) {
				manager.setSkinImage(headView, R.drawable.wb_head_default_180_1);
			} else {
				headView.setImageBitmap(bitmap);
			}
		}
		if (item.msgItem.imageUrls != null && item.msgItem.imageUrls.size() > 0
				&& url.startsWith(item.msgItem.imageUrls.get(0))) {
			if (bitmap == null) {
				manager.setSkinImage(picView, R.drawable.wb_album_pic_default);
			} else {
				picView.setImageDrawable(new BitmapDrawableWrapper(bitmap));
			}
		}
	}
}
