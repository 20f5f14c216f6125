package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.utils.WBlogUtils;

/**
 * A mentioned user, type 1. A click opens the user's page.
 */
public class UserCell extends TextCell {
    public String accountId;
    public String nick;
    public String chineseId;

    public UserCell(String accountId, String nick) {
        super(1, nick);
        this.accountId = accountId;
        this.nick = nick;
    }

    public UserCell(String accountId, String nick, String chineseId) {
        this(accountId, nick);
        this.chineseId = chineseId;
    }

    @Override
    public Intent getIntent() {
        // An empty account id builds no uri, so the cell is not clickable.
        String uri = WBlogUtils.buildUserUri(accountId, nick);
        return uri == null ? null : new Intent("android.intent.action.VIEW", Uri.parse(uri));
    }
}
