/*
 * The four click actions a bottom tip reports to its listener.
 */
package com.tencent.WBlog.component;

interface BottomTipActions {
    public void onFirstAction();

    public void onSecondAction();

    public void onThirdAction();

    public void onFourthAction();
}
