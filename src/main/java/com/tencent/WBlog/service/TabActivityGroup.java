/*
 * Hosts a stack of child activities inside one tab through the LocalActivityManager, and shows
 * only the top child's decor view as its content. startActivityInTab pushes a child under an id
 * equal to its stack position. back reveals the previous child or asks to exit at the root, and
 * backToFront returns to the first child. The ids live in historyId. Key presses go to the child
 * on top, which for a WBlogBaseActivity child leads back into back.
 */
package com.tencent.WBlog.service;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.R;

import java.util.ArrayList;

public class TabActivityGroup extends ActivityGroup {

  private static final String TAG = "TabActivityGroup";
  /**
   * Set by each subclass in onCreate, so it holds the most recently created group; the methods
   * below start and look up children through this group's manager rather than through their own
   * instance.
   */
  public static TabActivityGroup group = null;
  private Dialog mExitDialog;
  /**
   * Ids of the started children, oldest first; the last id is the child on screen.
   */
  public ArrayList<String> historyId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    historyId = new ArrayList<String>();
  }

  public void startActivityInTab(Intent newIntent, int flag) {
    // While the exit dialog is showing, no new child is started.
    if (null != mExitDialog && mExitDialog.isShowing()) {
      return;
    }
    // Makes isHasTab return true in a WBlogBaseActivity child, so that child's navigation stays
    // inside the group.
    newIntent.putExtra("IsHasTab", true);
    String id;
    // Both branches give the list size, so pushes get ids 0, 1, 2; after back shrinks [0, 1] to
    // [0], the next push reuses id 1.
    if (0 == historyId.size()) {
      id = String.valueOf(0);
    } else {
      id = String.valueOf(historyId.size());
    }
    View viewMoreInfo = group.getLocalActivityManager()
        .startActivity(id, newIntent.addFlags(flag)).getDecorView();
    historyId.add(id);
    setContentView(viewMoreInfo);
  }

  public void backToFront() {
    // With ids [0, 1, 2], child 0 is restarted under id 0 and shown, children 2 and 1 are
    // destroyed, and historyId becomes [0]; an empty history does nothing.
    if (0 < historyId.size()) {
      // 首个界面的id
      String strOldActvity = historyId.get(0);
      // The intent is rebuilt from the running child's class, so restarting under the same id
      // brings that child back on screen.
      Intent intent = new Intent(this, group.getLocalActivityManager()
          .getActivity(strOldActvity).getClass());
      View viewMoreInfo = group.getLocalActivityManager()
          .startActivity(strOldActvity, intent).getDecorView();
      setContentView(viewMoreInfo);
      // 清除首个界面之后的所有页面
      for (int i = historyId.size() - 1; i > 0; i--) {
        group.getLocalActivityManager().destroyActivity(historyId.get(i), true);
      }
      // 更新id
      historyId.clear();
      historyId.add(strOldActvity);
    }
  }

  public void back() {
    // With two or more children, the second to last is shown and the top one is destroyed; with
    // one child or none, the exit dialog is shown instead.
    if (1 < historyId.size()) {
      // 前一个界面的id
      String strOldActvity = historyId.get(historyId.size() - 2);
      String strCurActivity = historyId.get(historyId.size() - 1);
      Intent intent = new Intent(this, group.getLocalActivityManager()
          .getActivity(strOldActvity).getClass());
      View viewMoreInfo = group.getLocalActivityManager()
          .startActivity(strOldActvity, intent).getDecorView();
      setContentView(viewMoreInfo);
      // 销毁当前界面
      group.getLocalActivityManager().destroyActivity(strCurActivity, true);
      // 更新id
      historyId.remove(historyId.size() - 1);
    } else {
      Dialog dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.dialog_title)
          .setMessage(R.string.dialog_exitmessage)
          .setPositiveButton(R.string.dialog_exit,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                  // The app-wide quit runs only when the JNI status is 0; the group finishes
                  // either way.
                  if (JNI.currentStatus == 0) {
                    WBlogApp mWBlogApp = (WBlogApp) getApplicationContext();
                    mWBlogApp.quit();
                  }
                  finish();
                }
              })
          .setNegativeButton(R.string.dialog_cancel,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).create();
      dialog.show();
      // Kept so that startActivityInTab refuses new children while this dialog shows.
      mExitDialog = dialog;
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Needs at least one started child; the key goes to the top child and its result is returned.
    String strCurActvity = historyId.get(historyId.size() - 1);
    return group.getLocalActivityManager().getActivity(strCurActvity).onKeyDown(keyCode, event);
  }
}
