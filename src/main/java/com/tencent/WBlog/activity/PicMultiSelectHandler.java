/*
 * Handler on a given Looper that applies UI updates for the multi-select picture grid. 0x100 (256)
 * arrives after the image list is built and reveals the grid. 0x101 refreshes the header title and
 * the complete button from the selection size. 0x600 runs onPageStop, and 0x102 shows a tips
 * dialog whose confirm closes the activity. PicMultiSelectLoadRunnable, for example, sends 0x100
 * and then 0x600 150 ms later.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;
import com.tencent.WBlog.utils.DebugLog;

class PicMultiSelectHandler extends Handler {
    final PicMultiSelectActivity activity;

    PicMultiSelectHandler(PicMultiSelectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
              if(DebugLog.isDebugMode())
              {
                  DebugLog.logDebug(activity.TAG, "PicMultiSelect handler Files loading  0x100 msg.... begin to notify adapter...");
              }                
                // Hides the blank view, shows the grid and tells the adapter that the image list
                // changed.
                activity.mBlankView.dismiss();
                activity.mPicGrid.setVisibility(View.VISIBLE);
                activity.mAdapter.notifyDataSetChanged();
                break;

            case 0x101:
                int curNum = activity.mSelectedList.size();
                if (curNum > 0) {
                    // Example: 3 selected with a maximum of 9 shows "3/9". With nothing selected,
                    // the title falls back to the edit-picture string.
                    String headerText = curNum + "/" + activity.mMaxSelectNum;
                    activity.mHeader.setMiddleText(headerText);
                    activity.mHeader.setTitleVisible(true);
                } else {
                    String headerText = activity.getResources().getString(R.string.vote_pic_edit_btn_pic);
                    activity.mHeader.setMiddleText(headerText);
                    activity.mHeader.setTitleVisible(true);
                }
                
                // The complete button keeps the same text in both states. Only its color, the scan
                // text color and the count badge change, and the badge is hidden when nothing is
                // selected.
                if (curNum > 0) {
                    final String completeText = activity.getResources().getString(R.string.btn_complete);
                    final int color = activity.getResources().getColor(R.color.pic_multi_select_color);
                    activity.txtViewComplete.setTextColor(color);
                    activity.txtViewComplete.setText(completeText);
                    activity.mtTxtScan.setTextColor(color);
                    activity.txtViewCnt.setVisibility(View.VISIBLE);
                    activity.txtViewCnt.setText("" + curNum);
                } else {
                    final String completeText = activity.getResources().getString(R.string.btn_complete);
                    final int color = activity.getResources().getColor(R.color.listitem_time_normal);
                    activity.txtViewComplete.setText(completeText);
                    activity.txtViewComplete.setTextColor(color);
                    activity.mtTxtScan.setTextColor(color);
                    activity.txtViewCnt.setVisibility(View.GONE);
                }                

                break;
            case 0x600:
                if(DebugLog.isDebugMode())
                {
                	DebugLog.logDebug(activity.TAG, "PicMultiSelect handler Page Stop  0x600 msg.... begin to reload image...");
                }
                activity.onPageStop();
                break;
            case 0x102:
                // Errors while creating or showing the dialog are caught and printed, so they do
                // not escape handleMessage.
                try {
                    final AnonymousTipsDialog tipsDialog = new AnonymousTipsDialog(activity, R.style.MyDialogBg,
                            5);
                    tipsDialog.setListener(new PicMultiSelectDialogListener(this));
                    tipsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
