/*
 * Sends clicks on a TabHeader's three tab views to its tabListener as left, middle and right
 * clicks. Each case skips the call when no listener is set, and other view ids are ignored.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.R;

class TabHeaderClickListener implements View.OnClickListener {
    final TabHeader header;

    TabHeaderClickListener(TabHeader tabHeader) {
        this.header = tabHeader;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tab_1:
            if (this.header.tabListener != null)
                this.header.tabListener.onLeftClick();
            return;
        case R.id.tab_2:
            if (this.header.tabListener != null)
                this.header.tabListener.onMiddleClick();
            return;
        case R.id.tab_3:
            if (this.header.tabListener != null)
                this.header.tabListener.onRightClick();
            return;
        }
    }
}
