/*
 * Toggles a tag's look when its text view is clicked, storing the state in the TagBean held as the
 * view's tag. It also marks the edit screen's tags as changed when the adapter's context is a
 * PersonalTagEditActivity.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.PersonalTagEditActivity;

class TagClickListener
    implements android.view.View.OnClickListener
{
    final BaseTagAdapter adapter;

    TagClickListener(BaseTagAdapter basetagadapter)
    {
        super();
        adapter = basetagadapter;
    }

    public void onClick(View view)
    {
        // Clicks on anything other than a TextView tagged with a TagBean are ignored.
        if (view != null && (view instanceof TextView) && view.getTag() != null && (view.getTag() instanceof BaseTagAdapter.TagBean))
        {
            BaseTagAdapter.TagBean tagbean = (BaseTagAdapter.TagBean)view.getTag();
            if (adapter.context != null && (adapter.context instanceof PersonalTagEditActivity))
                ((PersonalTagEditActivity)adapter.context).setTagChanged();
            // Toggle the tag between its two display states
            if (tagbean.operType != -25)
            {
                view.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.rect_white_bg_color));
                ((TextView)view).setTextColor(0xffaaaaaa);
                // Any operType other than -25, not only 0, switches to -25; the next click sets it
                // back to 0.
                tagbean.operType = -25;
                return;
            } else
            {
                tagbean.operType = 0;
                ((TextView)view).setBackgroundColor(0xff00b5f8);
                ((TextView)view).setTextColor(0xfffefefe);
                return;
            }
        } else
        {
            return;
        }
    }
}
