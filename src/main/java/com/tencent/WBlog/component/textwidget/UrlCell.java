package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.utils.WBlogUtils;

/**
 * Link cell of type 4, opened in the in-app browser. CellTextView shows a label instead of the
 * address; the icon type says which: 0 the web page label, 1 and 2 the first and second icon text.
 */
public class UrlCell extends TextCell {
    private final String url;
    private int iconType;

    public UrlCell(String url) {
        super(4, url);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    @Override
    public Intent getIntent() {
        return new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(url)));
    }
}
