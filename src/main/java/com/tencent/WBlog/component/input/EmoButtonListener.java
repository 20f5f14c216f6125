/*
 * Click handler that, on any click, synchronously dispatches message 1074 with no object through
 * the emoticon view's message handler.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

class EmoButtonListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoButtonListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onClick(View view)
  {
    Message localMessage = this.emoView.msgHandler.obtainMessage(1074, null);
    this.emoView.msgHandler.dispatchMessage(localMessage);
  }
}
