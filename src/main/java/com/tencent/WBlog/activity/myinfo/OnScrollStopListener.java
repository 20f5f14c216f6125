/*
 * Callback base for a finished snap; its default does nothing, so subclasses override it.
 */
package com.tencent.WBlog.activity.myinfo;

public abstract class OnScrollStopListener {
    public void onSnapFinished(){}
}
