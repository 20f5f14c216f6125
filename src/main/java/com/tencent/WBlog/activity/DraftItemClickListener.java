/*
 * Handles taps on draft rows. In edit mode it toggles the row's selection and colors the delete
 * button red while any row is marked; otherwise it opens the tapped draft for editing.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

class DraftItemClickListener implements AdapterView.OnItemClickListener {
    final DraftActivityV6 activity;

    DraftItemClickListener(DraftActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
    {
        // The index is saved on the activity in both modes, before onDraftEdit, which takes no
        // arguments, runs.
        activity.selItemIndex = index;
        if (activity.isEditState)
        {
            if (DebugLog.isDebugMode())
                DebugLog.logDebug("DraftActivity", "[onItemClick] selItemIndex:" + activity.selItemIndex);
            activity.mDraftAdapter.toggleSelectState(activity.selItemIndex);
            if (activity.mDraftAdapter.hasMarkedItems())
                activity.imgDel.setTextColor(activity.getResources().getColor(R.color.menu_txt_color_red));
            else
                activity.imgDel.setTextColor(activity.getResources().getColor(R.color.msgdetail_txt_txt_nor));
        }
        else
        {
            activity.onDraftEdit();
        }
    }
}
