/*
 * Handles the two-item menu of the V6 edit box and reports a separate stat page for each choice:
 * item 0 trims the text and re-highlights emoticons, and item 1 clears the text.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.stat.StatReporter;

class EditBoxMenuListener implements android.content.DialogInterface.OnClickListener {

    EditBoxMenuListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
    	editBoxV6 = microblogInputbox_v6;
    }

    @Override
    public void onClick(DialogInterface dialogfeedback, int which) {
        switch (which) {
            default:
                break;
            case 0:
            	// The post's extra length is passed to trimToLimit. After that, postMsg.content,
            	// not the edit text, is the source that gets re-highlighted into the edit text.
            	editBoxV6.editText.trimToLimit(editBoxV6.postMsg.getExtralLength());
                String content = editBoxV6.postMsg.content;
                WBlogUtils.highlightEmoticons(content, editBoxV6.editText);
                StatReporter.reportPage(editBoxV6.getContext(), 2812);
                break;
            case 1:
            	editBoxV6.editText.getEditableText().clear();
                StatReporter.reportPage(editBoxV6.getContext(), 2811);
                break;
        }
    }

    final MicroBlogInputEditBoxV6 editBoxV6;
}
