/*
 * Handles taps on the profile header and tab bar of the user info activity. Avatar taps on one's
 * own profile, and every mention tap, open the profile editor for the signed-in account with
 * request code 1; avatar taps on other profiles show the more menu. Tab taps set mCurrentType,
 * create the needed adapter on first use, select the tab and swap the list adapter. Follow and
 * unfollow send a request only while the stored request id is 0, and keep the returned id there.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.component.UserInfoActionAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.GalleryPicListAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

class UserInfoButtonListener extends UserInfoActionAdapter {
    final UserInfoActivityV5 activity;

    UserInfoButtonListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(View view) {
        // On one's own profile the account comes from the account manager rather than curAccount.
        // Request code 1 lets onActivityResult tell this return apart.
        if (activity.isSelf) {
            final Account account = MicroblogAppInterface.getInstance()
                    .getAccountManager2().getAccount();
            Intent intent = new Intent(activity, MyInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("account", account);
            intent.putExtra("userInfo", bundle);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.moreClick();
        }
    }

    @Override
    public void onRefresh() {
        // This callback closes the activity rather than reloading anything.
        activity.finish();
    }

    @Override
    public void onNameClick(View view) {
        DebugLog.logDebug(activity.TAG, "[txtPicClick]...");
        // Name taps switch to the gallery list: type 102 is paired with tab 2, and the gallery
        // adapter is created the first time it is needed.
        if (activity.mGalleryAdapter == null) {
            activity.mGalleryAdapter = new GalleryPicListAdapter(activity);
        }
        activity.mCurrentType = 102;
        activity.btnArea.selectTab(2, false);
        activity.changeAdapter(false);
    }

    @Override
    public void onPhotoClick(View view) {
        // Unlike the other two tab taps, no adapter is created here for type 0.
        activity.mCurrentType = 0;
        activity.btnArea.selectTab(0, false);
        activity.changeAdapter(false);
    }

    @Override
    public void onFansClick(View view) {
        // Type 1 pairs with tab 1; the original-post adapter is created on first use with hasMore
        // set to true.
        if (activity.mOriAdapter == null) {
            activity.mOriAdapter = new UserInfoMsgListAdapter(activity);
            activity.mOriAdapter.setHasMore(true);
        }
        activity.mCurrentType = 1;
        activity.btnArea.selectTab(1, false);
        activity.changeAdapter(false);
    }

    @Override
    public void onWeiboClick(View view) {
        // curAccount must be non-null here; its nickname goes in "nick" and its wbid in "acc" for
        // the user list screen.
        String accId = activity.curAccount.wbid;
        String nickName = activity.curAccount.nickname;
        Intent intent = new Intent(activity, UserListActivityV6.class);
        intent.putExtra("nick", nickName);
        intent.putExtra("acc", accId);
        activity.startActivity(intent);
    }

    @Override
    public void onFavoriteClick(View view) {
        String accId = activity.curAccount.wbid;
        // The fans page is opened through a VIEW intent on a weibo URI. With wbid "42" the URI
        // ends in acc=42; with a null wbid the acc parameter is left off.
        String targetUrl = accId != null ? "weibo://t.qq.com/fans?acc=" + accId
                : "weibo://t.qq.com/fans";
        final Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(targetUrl));
        intent.putExtra("nick", activity.curAccount.nickname);
        activity.startActivity(intent);
    }

    @Override
    public void onMentionClick(View view) {
        // Unlike onAvatarClick, this opens the editor whether or not the profile is the user's
        // own.
        final Account account = MicroblogAppInterface.getInstance()
                .getAccountManager2().getAccount();
        Intent intent = new Intent(activity, MyInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("account", account);
        intent.putExtra("userInfo", bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onAccountSelected(Account actioner) {
        // Once an id is stored, further follow taps send nothing until mFollowReq is back at 0.
        if (activity.mFollowReq == 0) {
            activity.mFollowReq = MissionRequests.getInstance().setFollow(
                    actioner.id, true);
        }
    }

    @Override
    public void onUnfollowClick(Account actioner) {
        // Unfollow uses its own guard field, mFollowCancleReq, so a pending follow does not block
        // an unfollow.
        if (activity.mFollowCancleReq == 0) {
            activity.mFollowCancleReq = MissionRequests.getInstance()
                    .setFollow(actioner.id, false);
        }
    }

    @Override
    public void onTagClick(View v, String url) {
        // Opens the picture viewer for the tapped image. The viewer gets a one-picture list whose
        // URL is url plus "/180", along with the tapped view's on-screen bounds.
        if (activity.curAccount != null && !TextUtils.isEmpty(url)) {
            String bigUrl = url + "/180";

            // The MsgItem only carries the picture list; its msgId keeps whatever value a new
            // MsgItem has.
            final MsgItem msgItem = new MsgItem();
            final PicInf picInf = new PicInf();
            picInf.picUrl = bigUrl;
            msgItem.picInfos = new ArrayList<PicInf>();
            msgItem.picInfos.add(picInf);
            final ArrayList rects = new ArrayList();
            rects.add(ViewUtils.getContentBounds(v));

            // the small avatar already in the cache serves as thumbnail
            final Bitmap thumbnail = activity.mApp.getRemoteResourceManager()
                    .cacheForType(1).get(url + "/120");
            IntentUtils.openNewPicture(v.getContext(), msgItem.picInfos,
                    msgItem.picInfos.get(0), thumbnail, msgItem.msgId, rects,
                    true);
        }
    }
}
