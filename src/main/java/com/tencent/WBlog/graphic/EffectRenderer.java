/*
 * Applies a named effect from a string resource array to a bitmap through a native image
 * processor, either synchronously or on a new thread that reports to a listener. Call setBitmap
 * first: it loads the bitmap into the processor as JPEG data and resets the effect to index 0, and
 * without it every render returns null. Both processing paths are synchronized on the renderer.
 * Each successful render replaces the held bitmap with its result.
 */
package com.tencent.WBlog.graphic;

import Pinguo.Android.SDK.Image360JNI;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.WBlog.R;

public class EffectRenderer implements Runnable {
	private Image360JNI processor;
	private Bitmap bitmap;
	private String[] effectValues;
	private boolean initialized = false;
	private int effectIndex;
	private EffectRenderListener listener;

	public EffectRenderer(Context context) {
		effectValues = context.getResources().getStringArray(R.array.image_effect_value);
	}

	public EffectRenderer(Context context, EffectRenderListener listener) {
		effectValues = context.getResources().getStringArray(R.array.image_effect_value);
		this.listener = listener;
	}

	/**
	 * A render starts only when the index changes, so selecting the current effect again does
	 * nothing and notifies nobody.
	 */
	public void setEffect(int index) {
		if (effectIndex != index) {
			effectIndex = index;
			Thread renderThread = new Thread(this);
			renderThread.start();
		}
	}

	public Bitmap applyEffect(int index) {
		Bitmap effectBitmap = null;
		if (effectIndex != index) {
			effectIndex = index;
			effectBitmap = processEffect();
		}

		return effectBitmap;
	}

	public int getEffect() {
		return effectIndex;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		initProcessor();
	}

	private void initProcessor() {
		if (bitmap != null) {
			processor = new Image360JNI();
			boolean setLicenseedOk = processor.Verify("YOUR_IMAGE360_LICENSE_KEY");
			effectIndex = 0;
			processor.FreeImage();

			if (setLicenseedOk) {
				byte[] data = ImageUtils.compressToJpegBytes(bitmap);
				initialized = processor.SetImageFromJpegData(data, data.length, 50);
			}
		}
	}

	private synchronized Bitmap processEffect() {
		Bitmap bitmap = null;

		if (initialized) {
			String strEffectParam = "";
			// Index 0 means no effect and passes an empty parameter; index n uses resource entry
			// n-1, so index 2 reads entry 1.
			if (effectIndex != 0) {
				strEffectParam = new String(effectValues[effectIndex - 1]);
			}

			try {
				int[] pixels = processor.ProcessEffectImage(strEffectParam, false);
				if (pixels.length > 0) {
					Bitmap targetBmp = Bitmap.createBitmap(pixels, processor.GetImageWidth(),
							processor.GetImageHeight(), Bitmap.Config.ARGB_8888);
					this.bitmap = null;
					this.bitmap = targetBmp;
					bitmap = targetBmp;
				}
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * Recycles the held bitmap, which after a render is the effect result, and frees the native
	 * image data.
	 */
	public void release() {
		if (bitmap != null) {
			bitmap.recycle();
		}

		if (initialized) {
			processor.FreeImage();
		}
	}

	@Override
	public void run() {
		renderAndNotify();
	}

	private synchronized void renderAndNotify() {
		Bitmap bitmap = processEffect();
		if (bitmap != null) {
			listener.renderSuccess(bitmap);
		} else {
			listener.renderFail();
		}
	}
}
