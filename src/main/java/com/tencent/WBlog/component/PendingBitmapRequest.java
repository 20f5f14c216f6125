/*
 * Records an image load that is still waiting. ImageLoadHandler uses cacheId and url to fetch the
 * bitmap, then passes index and url on to each media area.
 */
package com.tencent.WBlog.component;

class PendingBitmapRequest {
    final DiscloseWindowView owner;
    int index;
    int cacheId;
    String url;
    float ratio;

    public PendingBitmapRequest(DiscloseWindowView discloseWindowView, int index, int cacheId, String url, float ratio) {
        this.owner = discloseWindowView;
        this.index = index;
        this.cacheId = cacheId;
        this.url = url;
        this.ratio = ratio;
    }
}
