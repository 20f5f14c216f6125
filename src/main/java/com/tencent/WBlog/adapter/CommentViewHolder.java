/*
 * Holds one comment row's avatar and content text views, along with the comment list adapter that
 * owns them.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;

import com.tencent.WBlog.component.textwidget.CellTextView;

class CommentViewHolder {
   public CellTextView content;
   final SimpleMsgCommentListAdapter adapter;
   public ImageView avatar;

   CommentViewHolder(SimpleMsgCommentListAdapter adapter) {
      this.adapter = adapter;
   }
}
