package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining count and the delete button of the gallery input up to date while typing.
 */
class GalleryInputTextWatcher implements TextWatcher {
    final MicroGalleryInput activity;

    GalleryInputTextWatcher(MicroGalleryInput activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRemainCount();
    }
}
