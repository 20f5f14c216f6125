/*
 * Routes clicks inside one around-the-world message row by view id. The picture opens the viewer,
 * the location area or button forwards to the message's action URL, and the head or nick opens the
 * author's profile. Other ids are ignored.
 */
package com.tencent.WBlog.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;

class ArroundMsgClickListener
    implements android.view.View.OnClickListener
{
    final MsgItem msg;
    final ArroundTheWorldMsgListAdapter adapter;

    ArroundMsgClickListener(ArroundTheWorldMsgListAdapter arroundtheworldmsglistadapter, MsgItem msgitem)
    {
        super();
        adapter = arroundtheworldmsglistadapter;
        msg = msgitem;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.templet_pic:
        {
            ArrayList arraylist = new ArrayList();
            arraylist.add(adapter.getPaddingRect(view));
            // The first picture entry must be present. The preview bitmap is looked up in cache
            // type 1 under the URL that buildAvatarUrl220 derives from that entry's picUrl.
            if (msg.picInfos != null && msg.picInfos.get(0) != null)
            {
                IntentUtils.openNewPicture(view.getContext(), msg.picInfos, msg.picInfos.get(0),
                        adapter.imageLoader.cacheForType(1).get(WBlogUtils.buildAvatarUrl220(msg.picInfos.get(0).picUrl)),
                        msg.msgId, arraylist);
            }
            break;
        }
        case R.id.templet_lbsarea:
        case R.id.templet_lbs_btn:
            // With no action URL the click does nothing. Otherwise the GPS country code is put in
            // the bundle under the key contry_code.
            if (!TextUtils.isEmpty(msg.actionUrl))
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("contry_code", msg.gps.countryCode);
                IntentUtils.forward(view.getContext(), msg.actionUrl, bundle);
            }
            break;
        case R.id.templet_head:
        case R.id.templet_nick:
            IntentUtils.openUserInfo(view.getContext(), msg.author, msg.faceUrl, msg.nickName, 0);
            break;
        default:
            break;
        }
    }
}
