/*
 * Handles the message list menu for the message last clicked in the activity. Most actions do
 * nothing when no clicked message is stored. The two rebroadcast actions build a post attachment,
 * copy location and wall fields, and open the new post editor; they differ only in the anonymous
 * flag. Reporting chooses between a deletion path and a normal report, and cancel only logs a
 * click.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.MenuActionListener;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class MsgMenuActions
  extends MenuActionListener
{
  final MessageDetailActivityV6 activity;
  
  MsgMenuActions(MessageDetailActivityV6 activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onShowDetail()
  {
    if (this.activity.listClickedMsg != null) {
      MessageOpener.openMessageDetailWithLoadFlag(this.activity.mContext, this.activity.listClickedMsg, true);
    }
  }
  
  @Override
  public void onCancel()
  {
    // Records the cancel click in statistics; the action has no other effect.
    StatReporter.reportClick(260, 2625);
  }
  
  @Override
  public void onRebroadcast()
  {
    if (this.activity.listClickedMsg != null)
    {
      // The rebroadcast type is passed to the builder and is also written onto the attachment as a
      // byte.
      PostMsgAttachItemV2 localPostMsgAttachItemV2 = PostMsgHelper.buildPostAttach(ParameterEnums.PostType.REBROADCAST.value(), this.activity.listClickedMsg);
      localPostMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.REBROADCAST.value());
      localPostMsgAttachItemV2.gpsInf = this.activity.mMyGpsInf;
      // Wall id, topic and region are copied only when the activity has a wall; otherwise they
      // keep whatever the builder set.
      if (this.activity.mWall != null)
      {
        localPostMsgAttachItemV2.wallId = this.activity.mWall.wallId;
        localPostMsgAttachItemV2.wallTopic = this.activity.mWall.topicText;
        localPostMsgAttachItemV2.regionId = this.activity.mWall.regionId;
      }
      // When the source message is anonymous, the at-nickname text is set to "@" followed by the
      // anonymous user name resource.
      if (this.activity.listClickedMsg.isAnonymous > 0) {
        localPostMsgAttachItemV2.atNickMsg = ("@" + this.activity.getResources().getString(R.string.anony_user_name_comment));
      }
      this.activity.handleListItemMsg(localPostMsgAttachItemV2, this.activity.listClickedMsg);
      // Assigned after handleListItemMsg, so the final value is 0 whatever that call set.
      localPostMsgAttachItemV2.isAnonymous = 0;
      IntentUtils.openNewPost(this.activity, localPostMsgAttachItemV2);
    }
  }
  
  @Override
  public void onAnonymousRebroadcast()
  {
    if (this.activity.listClickedMsg != null)
    {
      PostMsgAttachItemV2 localPostMsgAttachItemV2 = PostMsgHelper.buildPostAttach(ParameterEnums.PostType.REBROADCAST.value(), this.activity.listClickedMsg);
      localPostMsgAttachItemV2.postType = ((byte)ParameterEnums.PostType.REBROADCAST.value());
      localPostMsgAttachItemV2.gpsInf = this.activity.mMyGpsInf;
      if (this.activity.mWall != null)
      {
        localPostMsgAttachItemV2.wallId = this.activity.mWall.wallId;
        localPostMsgAttachItemV2.wallTopic = this.activity.mWall.topicText;
        localPostMsgAttachItemV2.regionId = this.activity.mWall.regionId;
      }
      if (this.activity.listClickedMsg.isAnonymous > 0) {
        localPostMsgAttachItemV2.atNickMsg = ("@" + this.activity.getResources().getString(R.string.anony_user_name_comment));
      }
      this.activity.handleListItemMsg(localPostMsgAttachItemV2, this.activity.listClickedMsg);
      // The steps are the same as in the plain rebroadcast, except the final anonymous flag is 1.
      localPostMsgAttachItemV2.isAnonymous = 1;
      IntentUtils.openNewPost(this.activity, localPostMsgAttachItemV2);
    }
  }
  
  @Override
  public void onComment()
  {
    if (this.activity.listClickedMsg != null) {
      this.activity.commentMsg(this.activity.listClickedMsg, true);
    }
  }
  
  @Override
  public void onAnonymousComment()
  {
    // Builds a comment attachment with the byte flag 1, then replaces its title with the anonymous
    // comment menu text before opening the editor.
    PostMsgAttachItemV2 localPostMsgAttachItemV2 = this.activity.getCommentMsg(this.activity.listClickedMsg, (byte)1);
    localPostMsgAttachItemV2.mTitle = this.activity.getResources().getString(R.string.input_v6_menu_txt_noname_at_comment);
    IntentUtils.openNewPost(this.activity, localPostMsgAttachItemV2);
  }
  
  @Override
  public void onReport()
  {
    if (this.activity.listClickedMsg != null)
    {
      // The click is recorded before the branch, so both paths count it.
      StatReporter.reportClick(260, 2624);
      // When canDelNotOri is true the message goes to the deletion path; otherwise a normal report
      // is filed.
      if (this.activity.canDelNotOri()) {
        this.activity.vipInformDelete(this.activity.listClickedMsg);
      } else {
        this.activity.normalReport(this.activity.listClickedMsg);
      }
    }
  }
  
  @Override
  public void onDelete()
  {
    if (this.activity.listClickedMsg != null) {
      // Deletes the clicked message through the activity's own-delete path.
      this.activity.selfDelete(this.activity.listClickedMsg);
    }
  }
}
