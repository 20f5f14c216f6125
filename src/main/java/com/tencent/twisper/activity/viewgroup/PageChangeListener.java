package com.tencent.twisper.activity.viewgroup;

/**
 * Told the page a ScrollLayout turns to.
 */
public interface PageChangeListener {
    void onPageChanged(int page);
}
