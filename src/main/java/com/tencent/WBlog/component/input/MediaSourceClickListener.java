/*
 * Click handler for the media box's source buttons, chosen by the clicked view's id. pic_empty
 * opens the file explorer when external storage is writable and otherwise shows a short toast.
 * pic_icon opens multi-select limited to 9 pictures, camera_icon opens photo processing with code
 * 8000, and video_icon falls through to showVideoDialog.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.FileExplorerActivity;
import com.tencent.WBlog.activity.PicMultiSelectActivity;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;

class MediaSourceClickListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaSourceClickListener(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.pic_empty:
      // startActivityForResult casts getContext() to Activity, so the box must live in an
      // Activity; codes 10008 and 10002 let its onActivityResult tell the results apart.
      if (FileUtils.isExternalStorageWritable())
      {
        ((Activity)this.mediaBox.getContext()).startActivityForResult(new Intent(this.mediaBox.getContext(), FileExplorerActivity.class), 10008);
        return;
      }
      Toast.makeText(this.mediaBox.getContext(), R.string.no_unavaliable, Toast.LENGTH_SHORT).show();
      return;
    case R.id.pic_icon:
      Intent intent = new Intent(this.mediaBox.getContext(), PicMultiSelectActivity.class);
      intent.putExtra("max_select_num", 9);
      ((Activity)this.mediaBox.getContext()).startActivityForResult(intent, 10002);
      return;
    case R.id.camera_icon:
      IntentUtils.openPhotoProcess(this.mediaBox.context, 8000, this.mediaBox.attachItem);
      return;
    case R.id.video_icon:
    }
    this.mediaBox.showVideoDialog();
  }
}
