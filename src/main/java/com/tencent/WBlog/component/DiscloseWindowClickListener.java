/*
 * Reloads the DiscloseWindowView when its loading view is clicked, but only while no load is in
 * progress, so taps during a load don't start another.
 */
package com.tencent.WBlog.component;

import android.view.View;

class DiscloseWindowClickListener implements View.OnClickListener {
    final DiscloseWindowView owner;

    DiscloseWindowClickListener(DiscloseWindowView discloseWindowView) {
        this.owner = discloseWindowView;
    }

    @Override
    public void onClick(View source) {
        if (!owner.isLoading && source.equals(owner.loadingView)) {
            owner.reload();
        }
    }
}
