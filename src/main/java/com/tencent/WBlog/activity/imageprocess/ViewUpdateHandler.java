/*
 * Applies crop screen updates when numbered messages arrive. 100 applies a preset filter, or shows
 * the bitmap with a centered square crop frame; 200 closes the filter and decode dialogs and
 * rebuilds the drawable from the thumbnail at the current rotation; 300, sent by UploadThread on
 * failure, closes dialogs and shows the out-of-memory dialog; 400 shows a filter rendering failure
 * toast; 500 closes the upload dialog and returns the current effect. Other codes do nothing.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.component.RotatableBitmapDrawable;

class ViewUpdateHandler extends Handler
{
  final CropPhotoProcessActivity activity;

  ViewUpdateHandler(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 100:
      // A nonzero filterId only applies that filter and breaks early, skipping the image setup and
      // leaving the decode dialog open.
      if (this.activity.filterId != 0)
      {
        this.activity.filter.setEffect(this.activity.filterId);
        this.activity.filterAdapter.setSelectedIndex(this.activity.filterId);
        this.activity.filterAdapter.notifyDataSetChanged();
        break;
      }
      // Without a thumbnail, this message only closes the decode dialog.
      if (this.activity.thumbnail != null)
      {
        if (this.activity.currentDegree != 0)
        {
          this.activity.imageview.setImageBitmap(this.activity.drawable.getBitmap());
          this.activity.drawable.setRotation(this.activity.currentDegree);
        }
        this.activity.imageview.setImageBitmap(this.activity.drawable.getBitmap());
        this.activity.shadowView.setImageSize(this.activity.drawable.getBitmap().getWidth(), this.activity.drawable.getBitmap().getHeight());
        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        // side of the largest square that fits the bitmap
        int i;
        if (this.activity.drawable.getBitmap().getWidth() > this.activity.drawable.getBitmap().getHeight())
          i = this.activity.drawable.getBitmap().getHeight();
        else
          i = this.activity.drawable.getBitmap().getWidth();
        RectF squareRect = new RectF(0.0F, 0.0F, i, i);
        // The target area is the shadow view inset by 20 px per side; before the view is measured
        // its size is 0 and this rect is inverted.
        RectF targetRect = new RectF(20.0F, 20.0F, this.activity.shadowView.getWidth() - 20, this.activity.shadowView.getHeight() - 20);
        // Fits the whole bitmap into the inset area keeping its aspect ratio, then scales the
        // square the same way. For example, a 400x300 bitmap in a 480x480 view (440x440 inset)
        // scales by 1.1, so the 300 square becomes 330. If mapping fails, rectF stays empty
        // and the square shrinks to the center point.
        if (matrix.setRectToRect(new RectF(0.0F, 0.0F, this.activity.drawable.getBitmap().getWidth(), this.activity.drawable.getBitmap().getHeight()), targetRect, Matrix.ScaleToFit.CENTER))
          matrix.mapRect(rectF, squareRect);
        // center the crop square in the shadow view
        rectF.top = (this.activity.shadowView.getHeight() / 2 - rectF.width() / 2.0F);
        // Bottom still reads the untouched left and right, and left and right then read the height
        // just set, which equals that width, so the frame stays square: a 330 side in a 480x480
        // view gives 75 to 405 on both axes.
        rectF.bottom = (this.activity.shadowView.getHeight() / 2 + rectF.width() / 2.0F);
        rectF.left = (this.activity.shadowView.getWidth() / 2 - rectF.height() / 2.0F);
        rectF.right = (this.activity.shadowView.getWidth() / 2 + rectF.height() / 2.0F);
        this.activity.shadowView.setCropRect(rectF, 1.0F);
        this.activity.shadowView.invalidate();
      }
      if (this.activity.decodeDialog != null)
        this.activity.decodeDialog.dismiss();
      break;
    case 200:
      if (this.activity.filterDialog != null)
        this.activity.filterDialog.dismiss();
      if (this.activity.decodeDialog != null)
        this.activity.decodeDialog.dismiss();
      if (this.activity.thumbnail != null)
      {
        // A new drawable wraps the current thumbnail each time, and the saved rotation is applied
        // to it again.
        this.activity.drawable = null;
        this.activity.drawable = new RotatableBitmapDrawable(this.activity.thumbnail);
        this.activity.imageview.setImageBitmap(this.activity.drawable.getBitmap());
        this.activity.drawable.setRotation(this.activity.currentDegree);
        this.activity.imageview.setImageBitmap(this.activity.drawable.getBitmap());
      }
      break;
    case 300:
      if (this.activity.decodeDialog != null)
        this.activity.decodeDialog.dismiss();
      if (this.activity.uploadDialog != null)
        this.activity.uploadDialog.dismiss();
      // Both progress dialogs are closed first so none stays over the out-of-memory dialog.
      this.activity.showOOMDialog();
      break;
    case 400:
      Toast.makeText(this.activity, "滤镜渲染失败", Toast.LENGTH_SHORT).show();
      break;
    case 500:
      if (this.activity.uploadDialog != null)
        this.activity.uploadDialog.dismiss();
      // The effect index is read now, on receipt, and passed to returnInput; the saved path stays
      // on the activity field.
      int i = this.activity.filter.getEffect();
      this.activity.returnInput(i);
      break;
    default:
      break;
    }
  }
}
