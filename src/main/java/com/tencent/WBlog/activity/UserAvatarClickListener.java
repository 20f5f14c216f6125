/*
 * Handles a click on the message header by opening the author's user info. Header clicks are first
 * detached. With no message or no author, the activity's button listener is attached again.
 * Anonymous flags other than 0 and 2 open nothing. Thread lists pass only the author fields; other
 * lists send an account together with location data.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

class UserAvatarClickListener
  extends ClickHandlerBase
{
  final MessageDetailActivityV6 activity;
  
  UserAvatarClickListener(MessageDetailActivityV6 activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public void handleClick(View view)
  {
    // The cast selects the setClickListener overload that takes a TipListenerAdapter for the null
    // argument.
    this.activity.mHeader.setClickListener((TipListenerAdapter) null);
    if (this.activity.mMsg == null) {
      this.activity.mHeader.setClickListener(this.activity.btnClickListener);
    } else if ((this.activity.mMsg.author == null) || (this.activity.mMsg.author.equals("")))
    {
      this.activity.mHeader.setClickListener(this.activity.btnClickListener);
    }
    else
    {
      // A flag of 0 or 2 continues; any other value, for example 1, returns and leaves the header
      // listener cleared.
      if ((this.activity.mMsg.isAnonymous != 0) && (this.activity.mMsg.isAnonymous != 2)) {
        return;
      }
      if (ParameterEnums.MsgListType.MSG_BY_THREAD != ParameterEnums.MsgListType.getMsgListType(this.activity.mMsgFrom))
      {
        SimpleAccount simpleAccount = new SimpleAccount();
        simpleAccount.faceUrl = this.activity.mMsg.faceUrl;
        simpleAccount.nickName = this.activity.mMsg.nickName;
        simpleAccount.id = this.activity.mMsg.author;
        IntentUtils.openUserInfo(this.activity.mContext, simpleAccount, 0, this.activity.mMyGpsInf, this.activity.mUserGpsInf);
        return;
      }
      IntentUtils.openUserInfo(this.activity.mContext, this.activity.mMsg.author, this.activity.mMsg.faceUrl, this.activity.mMsg.nickName, 0);
    }
  }
}
