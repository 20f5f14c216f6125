/*
 * Text watcher for MyInfoEditContentView. On each change it notifies the edit callback, then swaps
 * the pen icon for a counter showing how many units remain of a 140-unit limit. Past the limit,
 * the counter turns red and a toast is raised.
 */
package com.tencent.WBlog.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class EditContentTextWatcher implements TextWatcher {
    final MyInfoEditContentView owner;

    EditContentTextWatcher(MyInfoEditContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The callback is told about every change, including the first two, which skip the
        // counter.
        if (owner.editCallback != null) {
            owner.editCallback.onStart();
        }
        // the first two changes only advance the counter
        if (owner.textLength <= 1) {
            owner.textLength++;
            return;
        }
        // Units are counted on the trimmed text. For example, 150 units gives d = -10, so the
        // counter goes red and a toast appears on this change and on each further change while the
        // text stays over the limit.
        int d = 140 - StringUtils.countGbkUnits(owner.editText.getText()
                .toString().trim());
        String countStr = owner.getResources().getString(R.string.myinfo_edit_txt_cnt, d);
        owner.countText.setVisibility(View.VISIBLE);
        owner.penIcon.setVisibility(View.GONE);
        owner.countText.setText(countStr);
        if (d < 0) {
            owner.countText.setTextColor(0xffff0000);
            String tipStr = owner.getResources().getString(R.string.myinfo_edit_txt_cnt_tips);
            WBlogUtils.showTextToastWithDuration(owner.getContext(), tipStr, false);
        } else {
            owner.countText.setTextColor(owner.getResources().getColor(R.color.myinfo_txt_color_grey));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
