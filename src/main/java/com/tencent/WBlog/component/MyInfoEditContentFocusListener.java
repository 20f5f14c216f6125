/*
 * Changes the look of a MyInfoEditContentView as its edit field gains or loses focus, using the
 * two drawables passed to the constructor. When the view is editable, gaining focus hides the pen
 * icon and shows a remaining-character counter, and losing focus reverses that. When it is not
 * editable, the icon and counter stay hidden and the unfocused background is used, whatever the
 * focus.
 */
package com.tencent.WBlog.component;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.StringUtils;

class MyInfoEditContentFocusListener implements android.view.View.OnFocusChangeListener {
    final Drawable focusedBackground;
    final Drawable unfocusedBackground;
    final MyInfoEditContentView contentView;

    MyInfoEditContentFocusListener(MyInfoEditContentView view, Drawable drawable, Drawable drawable1) {
        contentView = view;
        focusedBackground = drawable;
        unfocusedBackground = drawable1;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (contentView.editable) {
            if (hasFocus) {
                contentView.penIcon.setVisibility(View.GONE);
                contentView.countText.setVisibility(View.VISIBLE);
                // The count is 140 minus the trimmed text as measured by
                // StringUtils.countGbkUnits. For example, text measuring 150 units gives -10, and
                // that negative value is shown as it is.
                int count = 140 - StringUtils.countGbkUnits(contentView.editText.getText().toString().trim());
                String countText = contentView.getResources().getString(R.string.myinfo_edit_txt_cnt, Integer.valueOf(count));
                contentView.countText.setText(countText);
                contentView.container.setBackgroundDrawable(focusedBackground);
            } else {
                contentView.penIcon.setVisibility(View.VISIBLE);
                contentView.countText.setVisibility(View.GONE);
                contentView.container.setBackgroundDrawable(unfocusedBackground);
            }
        } else {
            contentView.penIcon.setVisibility(View.GONE);
            contentView.countText.setVisibility(View.GONE);
            contentView.container.setBackgroundDrawable(unfocusedBackground);
        }
    }
}
