package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.RichInfo;

/**
 * Click on a world cup page: opens its rich item the way the hot spot area opens its items. A link
 * opens in the browser, music plays its video, and an active topic item opens its action url.
 */
class OpenMediaListener implements View.OnClickListener {
    final WorldCupMediaArea area;
    final RichInfo info;
    final Context context;

    OpenMediaListener(WorldCupMediaArea area, RichInfo info, Context context) {
        this.area = area;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (info == null) {
            return;
        }
        switch (info.richType) {
        case HotSpotMediaArea.TYPE_LINK:
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WBlogUtils.buildBrowserUri(info.baseUrl))));
            break;
        case HotSpotMediaArea.TYPE_MUSIC:
            IntentUtils.openVideo(context, info.stVideo);
            break;
        case HotSpotMediaArea.TYPE_TOPIC:
            if (info.richInner != null && info.richInner.operType == 1 && !TextUtils.isEmpty(info.actionUrl)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.actionUrl)));
            }
            break;
        default:
            break;
        }
    }
}
