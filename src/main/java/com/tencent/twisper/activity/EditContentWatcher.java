package com.tencent.twisper.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.tencent.WBlog.utils.WBlogUtils;

/**
 * Shows the emo codes typed or pasted into the chat input as their pictures.
 */
class EditContentWatcher implements TextWatcher {
    final TWChatActivity activity;

    EditContentWatcher(TWChatActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The pictures are set anew each time, so none is left over a code that changed. */
    public void afterTextChanged(Editable s) {
        if (s.toString().indexOf('/') < 0) {
            return;
        }
        for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
            s.removeSpan(span);
        }
        WBlogUtils.highlightEmoticons(s.toString(), activity.mInput);
    }
}
