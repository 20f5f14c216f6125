/*
 * Toggles locating on the older edit box. When not locating, it starts a request if LBS is enabled
 * and otherwise shows the first-use dialog. When locating, it stops, but only if the box is
 * enabled. Each start or stop reports its own stat page.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class EditBoxClickListener implements android.view.View.OnClickListener {

	final MicroBlogInputEditBox editBox;

	EditBoxClickListener(MicroBlogInputEditBox microblogInputbox) {
		editBox = microblogInputbox;
	}

    @Override
    public void onClick(View v) {
        if (!editBox.locating) {
            if (editBox.appInterface.getPreferenceStore().isLbsEnabled()) {
                StatReporter.reportPage(editBox.getContext(), 2802);
                editBox.setLocatingVisible(true);
                editBox.requestLocation();
            } else {
                editBox.showFirstUseDialog();
            }
        } else {
            if (editBox.enabled) {
                StatReporter.reportPage(editBox.getContext(), 2803);
                editBox.setLocatingVisible(false);
                editBox.stopLocation();
            }
        }
    }
}
