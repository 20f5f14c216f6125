/*
 * Passes any string result to its SurroundingPeopleView as a skin change; the string itself is not
 * read.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class SkinChangeTask extends StringCallbackAdapter {
    final SurroundingPeopleView view;

    SkinChangeTask(SurroundingPeopleView peopleView) {
        this.view = peopleView;
    }

    @Override
    public void onStringResult(String result) {
        this.view.onSkinChanged();
    }
}
