package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;

/**
 * Maps the three TipListenerAdapter callbacks for the browser menu. onShow closes the activity,
 * onCancel opens the share menu, and onRefresh opens the plugin detail page with the activity's
 * plugin item.
 */
class BrowserMenuListener extends TipListenerAdapter
{
  final MicroblogBrowserActivity activity;

  BrowserMenuListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onShow()
  {
    this.activity.finish();
  }

  @Override
  public void onCancel()
  {
    // The share menu receives the original URL, the current title and the source value 5.
    Intent intent = new Intent(this.activity, ShareMenuActivity.class);
    intent.putExtra("key_url", this.activity.mUrl);
    intent.putExtra("key_title", this.activity.title);
    intent.putExtra("share_menu_src", 5);
    // The share entity and the WebView capture are stored on the activity before the share menu
    // starts.
    this.activity.setShareEntity(ShareToQQUtil.buildShareContent(this.activity.mUrl, this.activity.title));
    this.activity.setWebViewCapture(this.activity.mWebView);
    this.activity.startActivityForResult(intent, 4097);
    this.activity.overridePendingTransition(R.anim.menu_enter, 0);
  }

  @Override
  public void onRefresh()
  {
    Intent intent = new Intent(this.activity, DiscoveryPluginDetailActivity.class);
    intent.putExtra("from_detail", true);
    intent.putExtra("data", this.activity.mPluginItem);
    // A negative request code makes startActivityForResult behave like startActivity, so no result
    // comes back here.
    this.activity.startActivityForResult(intent, -1);
  }
}
