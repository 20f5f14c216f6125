/*
 * Item click handler for one page of an emoticon grid; it forwards that page's starting offset and
 * the tapped position to the emoticon view, using dispatchEmoInputAlt when alt is set and
 * dispatchEmoInput otherwise.
 */
package com.tencent.WBlog.component.input;

import android.view.View;
import android.widget.AdapterView;

class EmoPageItemListener
  implements AdapterView.OnItemClickListener
{
  final MicroBlogInputEmoView emoView;
  final boolean alt;
  final int pageStart;

  EmoPageItemListener(MicroBlogInputEmoView microBlogInputEmoView, boolean alt, int pageStart)
  {
    this.emoView = microBlogInputEmoView;
    this.alt = alt;
    this.pageStart = pageStart;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    if (this.alt)
    {
      this.emoView.dispatchEmoInputAlt(this.pageStart, position);
      return;
    }
    this.emoView.dispatchEmoInput(this.pageStart, position);
  }
}
