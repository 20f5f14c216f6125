/*
 * Item click handler for an emoticon grid that turns a tapped position into a message on the
 * emoticon view's handler. One fixed position acts as a special key that sends 1075 with no
 * object: 27 when alt is false and 23 when alt is true. Any other position inside the list sends
 * 1073 with that list entry as obj.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class EmoGridItemListener
  implements AdapterView.OnItemClickListener
{
  final MicroBlogInputEmoView emoView;
  final boolean alt;
  final ArrayList emoList;

  EmoGridItemListener(MicroBlogInputEmoView microBlogInputEmoView, boolean alt, ArrayList arrayList)
  {
    this.emoView = microBlogInputEmoView;
    this.alt = alt;
    this.emoList = arrayList;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    if ((!this.alt) && (27 == position))
    {
      Message message = this.emoView.msgHandler.obtainMessage(1075, null);
      this.emoView.msgHandler.dispatchMessage(message);
      return;
    }
    if ((this.alt) && (23 == position))
    {
      Message message = this.emoView.msgHandler.obtainMessage(1075, null);
      this.emoView.msgHandler.dispatchMessage(message);
      return;
    }
    // Positions at or beyond the list size are ignored, so grid cells with no matching entry send
    // nothing.
    if (position < this.emoList.size())
    {
      Message message = this.emoView.msgHandler.obtainMessage(1073, this.emoList.get(position));
      this.emoView.msgHandler.dispatchMessage(message);
    }
  }
}
