package com.tencent.WBlog.component.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * Draws a bitmap cut to the largest circle that fits its bounds. The scale type says how the bitmap
 * fills the circle: FIT_XY stretches it, CENTER_INSIDE and the FIT types show it whole, any other
 * (CENTER_CROP when none is set) crops it.
 */
public class CircleDrawable extends Drawable
{
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final BitmapShader shader;
	private final Matrix matrix = new Matrix();
	private ImageView.ScaleType scaleType;

	public CircleDrawable(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	public static CircleDrawable fromBitmap(Bitmap bitmap)
	{
		return bitmap == null ? null : new CircleDrawable(bitmap);
	}

	/**
	 * A bitmap, or any drawable with a size, comes back cut round; a layered drawable layer by
	 * layer. A drawable without a size, or one already round, is returned as it is.
	 */
	public static Drawable fromDrawable(Drawable drawable)
	{
		if (drawable == null || drawable instanceof CircleDrawable)
			return drawable;
		if (drawable instanceof LayerDrawable)
		{
			LayerDrawable layers = (LayerDrawable) drawable;
			for (int i = 0; i < layers.getNumberOfLayers(); i++)
			{
				layers.setDrawable(i, fromDrawable(layers.getDrawable(i)));
			}
			return layers;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return new CircleDrawable(((BitmapDrawable) drawable).getBitmap());
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0)
			return drawable;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		return new CircleDrawable(bitmap);
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		this.scaleType = scaleType;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect b = getBounds();
		float side = Math.min(b.width(), b.height());
		int bw = bitmap.getWidth(), bh = bitmap.getHeight();
		if (side <= 0 || bw <= 0 || bh <= 0)
			return;
		float sx = side / bw, sy = side / bh;
		if (scaleType != ImageView.ScaleType.FIT_XY)
		{
			boolean whole = scaleType == ImageView.ScaleType.CENTER_INSIDE || scaleType == ImageView.ScaleType.FIT_CENTER
					|| scaleType == ImageView.ScaleType.FIT_START || scaleType == ImageView.ScaleType.FIT_END;
			sx = sy = whole ? Math.min(sx, sy) : Math.max(sx, sy);
		}
		matrix.setScale(sx, sy);
		matrix.postTranslate(b.exactCenterX() - bw * sx / 2, b.exactCenterY() - bh * sy / 2);
		shader.setLocalMatrix(matrix);
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), side / 2, paint);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
