/*
 * Updates the image area's thumbnail views on this handler's looper for three message types: 256
 * shows a bitmap, 257 shows the add-button drawable and 258 hides a view. Messages 256 and 257
 * carry an ImageBitmapHolder whose index picks the view in imageViews, while 258 takes the index
 * from arg1.
 */
package com.tencent.WBlog.component.input;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

class NewInputImgAreaHandler extends Handler {
	final NewInputImgAreaV6 owner;

	NewInputImgAreaHandler(NewInputImgAreaV6 imgArea, Looper looper) {
		super(looper);
		owner = imgArea;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageBitmapHolder holder;
		int index;
		Bitmap bitmap;
		ImageView imgView;
		switch (msg.what) {
		case 257:
			holder = (ImageBitmapHolder) msg.obj;
			index = holder.index;
			// A bad index or a null view throws, and the catch logs it and drops the message
			// instead of letting it escape the handler.
			try {
				imgView = this.owner.imageViews.get(index);
				imgView.setVisibility(View.VISIBLE);
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgView.setImageResource(R.drawable.input_img_area_btn_add_selector);
				return;
			} catch (Exception ex) {
				DebugLog.logErrorWithThrowable("NewInputImgAreaV6", "", ex);
				return;
			}
		case 256:
			holder = (ImageBitmapHolder) msg.obj;
			index = holder.index;
			bitmap = holder.bitmap;
			try {
				imgView = this.owner.imageViews.get(index);
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageBitmap(bitmap);
				return;
			} catch (Exception ex2) {
				DebugLog.logErrorWithThrowable("NewInputImgAreaV6", "", ex2);
				return;
			}
		case 258:
			// For example, a 258 message with arg1 2 hides the third view in imageViews.
			index = msg.arg1;
			try {
				imgView = this.owner.imageViews.get(index);
				// A null view at that index is skipped here; in the other two cases a null view
				// throws and ends in the catch.
				if (imgView != null) {
					imgView.setVisibility(View.GONE);
					return;
				}
				return;
			} catch (Exception ex3) {
				DebugLog.logErrorWithThrowable("NewInputImgAreaV6", "", ex3);
				return;
			}
		default:
			return;
		}
	}
}
