/*
 * A text cell of type 5 carrying a keyword; its intent opens the search URI on the ALL tab with
 * that keyword, while clickable reports false.
 */
package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.search.SearchDataSource;

public class KeywordCell extends TextCell {
    public String keyWord;

    // 接受一个text参数
    public KeywordCell(String text) {
        type = 5;
        keyWord = text;
        this.text = text;
    }

    @Override
    public Intent getIntent() {
        Intent i = new Intent(
                "android.intent.action.VIEW",
                Uri.parse("weibo://t.qq.com/search"));
        // The tab extra is the enum ordinal, so reordering DATA_SOURCE_TYPE changes the value
        // sent.
        i.putExtra("tab", SearchDataSource.DATA_SOURCE_TYPE.ALL.ordinal());
        i.putExtra("keyword", keyWord);
        return i;
    }

    @Override
    public boolean isKeyword() {
        return true;
    }

    @Override
    public boolean clickable() {
        return false;
    }
}
