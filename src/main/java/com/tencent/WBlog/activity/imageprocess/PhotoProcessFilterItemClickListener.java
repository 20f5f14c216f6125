/*
 * Applies a filter chosen from the grid. It shows a wait dialog, sets the effect, marks the grid
 * item as selected and puts the effect's name on the effect button.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;

class PhotoProcessFilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final PhotoProcessActivity activity;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Tapping the effect already in use does nothing. The grid position is used directly as
        // the effect id, and the wait dialog is kept in filterDialog, which the activity's handler
        // dismisses on message 200.
        if(activity.filter.getEffect() != i)
        {
            activity.filterDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.dialog_pleasewait));
            activity.filterDialog.show();
            activity.filter.setEffect(i);
            activity.filterAdapter.setSelectedIndex(i);
            activity.filterAdapter.notifyDataSetChanged();
            activity.mEffectBtn.setText(activity.filterAdapter.getEffectName(i));
        }
    }

    PhotoProcessFilterItemClickListener(PhotoProcessActivity photoprocessactivity)
    {
        super();
        activity = photoprocessactivity;
    }
}
