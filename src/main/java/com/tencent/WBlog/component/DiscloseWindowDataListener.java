/*
 * Reacts to load callbacks by switching a DiscloseWindowView between its load-failed, no-data and
 * list states.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.SimpleCallbackAdapter;

class DiscloseWindowDataListener extends SimpleCallbackAdapter {
    final DiscloseWindowView owner;

    DiscloseWindowDataListener(DiscloseWindowView discloseWindowView) {
        this.owner = discloseWindowView;
    }

    @Override
    public void onStart() {
        owner.showLoadFailed();
    }

    @Override
    public void onStop() {
        owner.showLoadFailed();
    }

    @Override
    public void onFinish() {
        // Shows the no-data state only if both the message items and the extra list are empty.
        // Content in either one rebuilds the list instead.
        if (owner.appInterface.getExplosionNewsPlazaManager().getMsgItems().size() == 0 && owner.appInterface.getExplosionNewsPlazaManager().getExtraList().size() == 0) {
            owner.showNoData();
        } else {
            owner.rebuildList();
        }
    }
}
