package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.AppConst;

class EmoSetItemListener
  implements AdapterView.OnItemClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoSetItemListener(MicroBlogInputEmoView paramMicroBlogInputEmoView)
  {
    this.emoView = paramMicroBlogInputEmoView;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only positions inside AppConst.a send message 1076, with the position boxed as an Integer in
    // obj.
    if (paramInt < AppConst.a.length)
    {
      Message localMessage = this.emoView.msgHandler.obtainMessage(1076, Integer.valueOf(paramInt));
      this.emoView.msgHandler.dispatchMessage(localMessage);
    }
  }
}
