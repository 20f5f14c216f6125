/*
 * Abstract base whose action hooks all have empty bodies, so a subclass overrides only what it
 * needs; it declares no interface, and its hook set differs from UserInfoActionListener, e.g. it
 * adds onTagClick and onRefresh.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.weibo.cannon.Account;

public abstract class UserInfoActionAdapter {
   public void onAvatarClick(View view) {
   }

   public void onWeiboClick(View view) {
   }

   public void onFansClick(View view) {
   }

   public void onNameClick(View view) {
   }

   public void onPhotoClick(View view) {
   }

   public void onFavoriteClick(View view) {
   }

   public void onMentionClick(View view) {
   }
   public void onAccountSelected(Account account) {
   }
   public void onUnfollowClick(Account account) {
   }
   public void onTagClick(View view, String tag) {
   }

   public void onRefresh() {
   }
}
