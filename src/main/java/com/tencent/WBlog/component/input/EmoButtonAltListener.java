/*
 * Click handler that sends message 1074 with a null payload through the emoticon view's message
 * handler, delivered synchronously by dispatchMessage; its effect matches EmoButtonListener
 * exactly.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

class EmoButtonAltListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoButtonAltListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onClick(View view)
  {
    Message localMessage = this.emoView.msgHandler.obtainMessage(1074, null);
    this.emoView.msgHandler.dispatchMessage(localMessage);
  }
}
