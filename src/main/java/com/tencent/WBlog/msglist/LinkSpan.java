/*
 * Holds a link range, start to end, within a message view's text, with its URL and a size value.
 * The mode starts at 0.
 */
package com.tencent.WBlog.msglist;

public class LinkSpan {
    final MsgItemView view;

    int  start;
    int  end;
    int  mode;
    String url;
    float  size;

    public LinkSpan(MsgItemView view, int start, int end, String url, float size) {
        this.view = view;
        this.mode = 0;
        this.start = start;
        this.end = end;
        this.url = url;
        this.size  = size;
    }

}
