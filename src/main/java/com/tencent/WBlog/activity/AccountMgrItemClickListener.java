/*
 * Handles taps in the account manager list. The last row adds an account, unless the account limit
 * is reached. Any other row either marks an account for deletion in edit mode or switches to that
 * account. It reads and writes the activity's adapter, list view, delItem and app fields directly.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.local.AccountInfo;

class AccountMgrItemClickListener implements AdapterView.OnItemClickListener
{
  final AccountMgrActivity activity;

  AccountMgrItemClickListener(AccountMgrActivity accountMgrActivity)
  {
    activity = accountMgrActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The last adapter position is the add-account row, not an account.
    if (position == activity.mAdapter.getCount() - 1) {
      // A count of 7 means six accounts plus this add row, which is why the toast shows 6 as the
      // limit.
      if (activity.mAdapter.getCount() >= 7) {
        activity.toast(activity.getString(R.string.acc_max, new Object[] { Integer.valueOf(6) }));
      }
      else {
        activity.mApp.getLoginManager().startLoginActivity(activity, true);
      }
    }
    else
    {
    	Object item = activity.mListView.getAdapter().getItem(position);
      if ((item != null) && ((item instanceof AccountInfo)))
        if (activity.mAdapter.isEditMode()) {
          // delItem keeps the tapped position for dialog 1, which the activity shows next.
          activity.delItem = position;
          activity.showDialog(1);
        }
        else
        {
        	AccountInfo accountInfo = (AccountInfo)item;
          // Tapping the default account only opens home. Another account first clears all app
          // caches, then starts the first-run flow keyed by its uin as a string.
          if (accountInfo.isdefaultaccount)
            IntentUtils.openHome(activity);
          else {
            activity.mApp.clearAllCaches();
            activity.mApp.getLoginManager().startFirstRunActivity(activity, String.valueOf(accountInfo.uin));
          }
          // Both branches finish the manager after navigating.
          activity.finish();
        }
    }
  }
}
