package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.component.BoundsChangeListener;
import com.tencent.WBlog.utils.DebugLog;

/**
 * Reports each layout resize to mInputHandler. Media views are disabled whenever arg1 ends up 1.
 */
class InputResizeListener
  implements BoundsChangeListener
{
  final MicroblogNewInputV6 activity;

  InputResizeListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBoundsChanged(int paramInt1, int j, int k, int l)
  {
    int i = 2;
    boolean bool = true;
    DebugLog.logDebug("MicroblogNewInputV6", "[initResizeLayout] onResize...");
    Message message = new Message();
    // A zero l sends nothing and leaves the media views as they are.
    if (l != 0)
    {
      // arg1 == 1: the layout did not grow in height
      if (j > l)
      {
        if (j - l <= 0)
        {
          this.activity.mIsRESIZABLE = 2;
          i = 1;
        }
      }
      else
      {
        i = 1;
      }
      this.activity.setMediaViewEnable(i == 1 ? false : bool);
      // what carries the current mIsRESIZABLE value rather than a fixed code.
      message.what = this.activity.mIsRESIZABLE;
      message.arg1 = i;
      this.activity.mInputHandler.sendMessage(message);
    }
  }
}
