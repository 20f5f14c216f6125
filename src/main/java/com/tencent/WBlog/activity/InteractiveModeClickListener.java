/*
 * Switches between the list and gallery views of interactive records. It stores the new view mode
 * in preferences, passes the current data and user list to the other activity encoded with
 * JceUtils, and finishes the current one. Mode 0 leads to the list activity with stored mode 1;
 * any other mode leads to the gallery with stored mode 2.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.utils.JceUtils;

class InteractiveModeClickListener implements View.OnClickListener{
	final InteractiveRecordBaseActivity activity;
	
	InteractiveModeClickListener(InteractiveRecordBaseActivity recordActivity)
	{
		activity = recordActivity;
	}

	 @Override
	 public void onClick(View v)
     {
		 if (activity.currentMode == 0)
         {
             activity.mApp.getPreferenceStore().setInteractiveViewMode(1);
             Intent intent = new Intent(activity, InteractiveListActivity.class);
             // The extra keys match in both branches, so a change to one must be made in both.
             intent.putExtra("mdata", JceUtils.encodeList(activity.mData));
             intent.putExtra("userList", JceUtils.encodeStruct(activity.mUserList));
             // The intent passes through getBackBtnStrResIntnet before launch, and finish follows
             // so the switch replaces this screen rather than stacking on it.
             activity.startActivity(activity.getBackBtnStrResIntnet(intent));
             activity.finish();
         }
         else
         {
             activity.mApp.getPreferenceStore().setInteractiveViewMode(2);
             Intent intent = new Intent(activity, InteractiveGalleryActivity.class);
             intent.putExtra("mdata", JceUtils.encodeList(activity.mData));
             intent.putExtra("userList", JceUtils.encodeStruct(activity.mUserList));
             activity.startActivity(activity.getBackBtnStrResIntnet(intent));
             activity.finish();
         }
     }
}
