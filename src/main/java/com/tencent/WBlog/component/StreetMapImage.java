/*
 * An ImageView that, once given a bitmap, draws a rounded-corner copy stretched over the whole
 * view. A strip along the right edge and two triangles near the bottom right are cut out of it,
 * and a resource drawable is then drawn in the top-right corner. Nothing extra is drawn until
 * setBitmap succeeds.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DisplayConfig;

import java.lang.reflect.Method;

public class StreetMapImage extends ImageView {

	private Bitmap blurredBitmap;
	private Paint paint = new Paint();
	
	public StreetMapImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableSoftwareLayer();
	}

	public StreetMapImage(Context context) {
		super(context);
		enableSoftwareLayer();
	}
	
	private void enableSoftwareLayer() {
		if (DisplayConfig.getSdkVersion() >= 11) {
			try {
				// 通过反射调用 setLayerType，使 clipPath 可用
				Class clazz = Class.forName("android.view.View");
				Method setLayerType = clazz.getMethod("setLayerType", int.class, Paint.class);
				setLayerType.invoke(this, 1, null);
			} catch (Exception ex) {
				
			}
		}
	}
	
	public void setBitmap(Bitmap bitmap) {
		try {
			// Rounds the corners with radius 10. Any Throwable, including running out of memory,
			// leaves no bitmap, so onDraw adds nothing.
			blurredBitmap = ImageUtils.roundCornerBitmap(bitmap, 10.0f);
		} catch (Throwable e) {
			blurredBitmap = null;
			e.printStackTrace();
		}
		postInvalidate();
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (blurredBitmap != null) {
			canvas.save();
			
			Path cutMainPath = new Path();
			Path cutArrawPath = new Path();
			Path cutCirclePath = new Path();
			// Three regions are removed from the clip: a strip 6 dp wide down the right edge, and
			// two triangles whose bottom sides lie 2 pixels below the view's bottom.
			RectF cutRegion = new RectF(getWidth() - ViewUtils.dipToPixels(6), 0, getWidth(), getHeight());
			cutMainPath.addRect(cutRegion, Path.Direction.CCW);
			cutArrawPath.rMoveTo(getWidth() - ViewUtils.dipToPixels(6), getHeight() / 2 - ViewUtils.dipToPx(6) );
			cutArrawPath.lineTo(getWidth(), getHeight() + 2);
			cutArrawPath.lineTo(getWidth() - getHeight() / 2 - ViewUtils.dipToPx(6), getHeight() + 2);
			cutArrawPath.close();
			cutCirclePath.rMoveTo(getWidth() - getHeight() + 2, getHeight() + 2);
			cutCirclePath.lineTo(getWidth() - getHeight() / 2, getHeight() + 2);
			cutCirclePath.lineTo(getWidth() - getHeight() / 2, getHeight() - 10);
			cutCirclePath.close();
			// If clipping throws, the error is logged and the bitmap is still drawn with whatever
			// clip was already applied.
			try {
				canvas.clipPath(cutMainPath, Region.Op.DIFFERENCE);
				canvas.clipPath(cutArrawPath, Region.Op.DIFFERENCE);
				canvas.clipPath(cutCirclePath, Region.Op.DIFFERENCE);
			} catch (Exception ex) {
				//exception can be ignored
				DebugLog.logErrorWithThrowable("StreetMapImage", "", ex);
			}
			
			Rect src = new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
			Rect dest = new Rect(0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(blurredBitmap, src, dest, paint);
			
			// Restoring first keeps the cut-outs from clipping the corner drawable drawn next.
			canvas.restore();
			
			canvas.save();
			// The drawable is loaded from the application's resources on each draw and placed at
			// its intrinsic size, flush with the right edge.
			Drawable drawable = MicroblogAppInterface.getInstance().getApplicationContext().getResources().
					getDrawable(R.drawable.pic_rollangle_streetview);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			canvas.translate(getWidth() - drawable.getIntrinsicWidth(), 0);
			drawable.draw(canvas);
			
			canvas.restore();
		}
	}

}
