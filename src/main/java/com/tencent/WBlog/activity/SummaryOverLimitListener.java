/*
 * Handles the over-limit menu for the summary: exit empties the summary box, and clear-over cuts
 * the text with StringUtils.truncateToGbkLength at 140.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ClearMenuActionListener;
import com.tencent.WBlog.utils.StringUtils;

class SummaryOverLimitListener extends ClearMenuActionListener {

    final MyInfoEditActivity activity;
    /**
     * The full over-limit summary text, kept from construction for the truncating action.
     */
    final String text;

    SummaryOverLimitListener(MyInfoEditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onExitClicked() {
        activity.mEditContents.setText("");
    }

    // keeps only the part of the summary that fits into 140
    @Override
    public void onClearOverClicked() {
        activity.mEditContents.setText(StringUtils.truncateToGbkLength(text, 140));
    }
}
