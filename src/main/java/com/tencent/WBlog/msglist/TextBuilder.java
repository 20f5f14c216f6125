/*
 * Contract for building the display text of a message with a given context.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;

import com.tencent.WBlog.model.MsgItem;

public interface TextBuilder {

    public CharSequence buildText(MsgItem msgItem, Context context);
}
