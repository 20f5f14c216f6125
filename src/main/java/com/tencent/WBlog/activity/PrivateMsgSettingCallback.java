/*
 * Handles server replies for the private-message settings screen. A shield reply is matched by
 * sequence number against mForbidReq. It updates the account's shield value and the visibility of
 * the stranger-info item. A bool-pair reply updates the stored null-referrer shield setting. Each
 * handler dismisses dialog 1 when it finishes.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class PrivateMsgSettingCallback extends MsgCallbackAdapter
{

    final PrivateMsgSettingActivity activity;

    @Override
    public void onTripleFlags(int seq, boolean flag, boolean flag1, boolean flag2)
    {
        // Replies for sequences that are not pending are ignored, and they leave the dialog open.
        if (!activity.mForbidReq.containsKey(Integer.valueOf(seq)))
            return;
        // Success needs both flag and flag2. A shieldState other than 0 or 1 changes nothing, but
        // the request is still cleared below.
        if (flag && flag2)
        {
            PrivateMsgSettingForbidRequest privatemsgsettingforbidrequest = activity.mForbidReq.get(Integer.valueOf(seq));
            // Shield state 0 stores shield value 2 and shows the stranger-info row. State 1 stores
            // 1 and hides it.
            if (privatemsgsettingforbidrequest.shieldState == 0)
            {
                activity.mApp.getAccountManager2().setShield((byte)2);
                activity.openStrangerInfoItem.visible = true;
                activity.adapterFirst.notifyDataSetChanged();
            } else
            if (privatemsgsettingforbidrequest.shieldState == 1)
            {
                activity.mApp.getAccountManager2().setShield((byte)1);
                activity.openStrangerInfoItem.visible = false;
                activity.adapterFirst.notifyDataSetChanged();
            }
        } else
        {
            activity.toast(R.string.handle_shiled_fail);
        }
        // Removing the entry means a repeated reply for the same sequence returns early.
        activity.mForbidReq.remove(Integer.valueOf(seq));
        activity.dismissDialog(1);
    }

    @Override
    public void onBoolPair(boolean flag, boolean flag1)
    {
        // This handler does not check a sequence, so any such reply closes the dialog. On success
        // the flag1 value is saved under the current user's uin and mirrored in the row's
        // visibility.
        if (flag)
        {
            activity.mApp.getPreferenceStore().setShieldNullRefer(String.valueOf(activity.mApp.getUinString()), flag1);
            activity.shieldNullReferItem.visible = flag1;
            activity.adapterFirst.notifyDataSetChanged();
        } else
        if (activity.shieldNullReferItem.visible)
            activity.toast(R.string.cancel_shield_fail);
        else
            activity.toast(R.string.shield_fail);
        activity.dismissDialog(1);
    }

    PrivateMsgSettingCallback(PrivateMsgSettingActivity privatemsgsettingactivity)
    {
        super();
        activity = privatemsgsettingactivity;
    }
}
