/*
 * Click handler that follows every user in the activity's checked map in one batch, then opens the
 * search tab view and closes the activity.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

class AddCheckedUsersClickListener
  implements View.OnClickListener
{
  final MicroRecommendUserActivity activity;
  
  AddCheckedUsersClickListener(MicroRecommendUserActivity microRecommendUserActivity)
  {
    this.activity = microRecommendUserActivity;
  }
  
  @Override
  public void onClick(View v)
  {
    // Only the map's values are passed to followUsers, so the keys are dropped and an empty map
    // sends an empty list.
    ArrayList arrayList = new ArrayList();
    arrayList.addAll(this.activity.checkedHashMap.values());
    this.activity.mApp.getAccountManager().followUsers(arrayList, true);
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://app.example/proxy/tab_search"));
    // The view intent is started, then this screen finishes.
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
