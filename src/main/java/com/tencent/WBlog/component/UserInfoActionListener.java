/*
 * Callback contract for a user-info screen: view-based clicks on parts of the profile, text and
 * long-press actions, and account-based choices to select, follow, unfollow, report or block.
 * Every method has to be implemented, since none has a default body.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.weibo.cannon.Account;

public interface UserInfoActionListener {
   void onAvatarClick(View view);

   void onFollowingClick(View view);

   void onFansClick(View view);

   void onPhotoClick(View view);

   void onWeiboClick(View view);

   void onFavoriteClick(View view);

   void onMentionClick(View view);

   void onHomeClick(View view);

   void onNameClick(View view);

   void onTextAction(String text);

   void onLongPress(View view);

   void onSettingsClick(View view);

   void onAccountSelected(Account account);

   void onUnfollowClick(Account account);

   void onFollowClick(View view, Account account);

   void onReportClick(Account account);

   void onBlockClick(Account account);
}
