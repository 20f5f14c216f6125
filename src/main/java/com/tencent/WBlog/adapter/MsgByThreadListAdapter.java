/*
 * Marked deprecated. createContentView returns null for every position, and the constructor passes
 * null to the parent.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

@Deprecated
public class MsgByThreadListAdapter extends BaseListAdapter
{
  @Override
  protected View createContentView(View convertView, int position)
  {
    return null;
  }

  protected MsgByThreadListAdapter()
  {
    super(null);
  }
}
