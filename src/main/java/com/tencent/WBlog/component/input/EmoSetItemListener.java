/*
 * Item click handler for the emoticon set grid that reports a tapped position as message 1076
 * through the emoticon view's handler; dispatchMessage delivers it on the calling thread before
 * onItemClick returns.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.WBlogConst;

class EmoSetItemListener
  implements AdapterView.OnItemClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoSetItemListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Only positions inside WBlogConst.EMOCODE send message 1076, with the position boxed as an Integer in
    // obj.
    if (position < WBlogConst.EMOCODE.length)
    {
      Message localMessage = this.emoView.msgHandler.obtainMessage(1076, Integer.valueOf(position));
      this.emoView.msgHandler.dispatchMessage(localMessage);
    }
  }
}
