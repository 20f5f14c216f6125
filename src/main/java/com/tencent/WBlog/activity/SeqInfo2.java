/*
 * Record kept in mSeqMap for each sent request; DiscloseTopicCallback reads requestType 0 as a
 * refresh and 1 as a next-page load.
 */
package com.tencent.WBlog.activity;

public class SeqInfo2 {
    final DiscloseTopicPhotoMsgActivity activity;
    public int requestType;

    public SeqInfo2(DiscloseTopicPhotoMsgActivity act, int paramInt) {
        activity = act;
        requestType = paramInt;
    }
}
