/*
 * Opens ShareBrowserActivity for the current page, storing a share entity and a WebView capture on
 * the activity first.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;

class ShareClickListener
  implements View.OnClickListener
{
  final MicroblogBrowserActivity activity;

  ShareClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Any exception while building or starting the share screen is printed and the click has no
    // further effect.
    try
    {
      Intent intent = new Intent(this.activity, ShareBrowserActivity.class);
      // When isAboutWorldCup is true, the shared URL is destUrl, the last page started in the
      // WebView, instead of the initial mUrl; the title is the same in both branches.
      if (this.activity.isAboutWorldCup())
      {
        intent.putExtra("key_url", this.activity.destUrl);
        intent.putExtra("key_title", this.activity.title);
        this.activity.setShareEntity(ShareToQQUtil.buildShareContent(this.activity.destUrl, this.activity.title));
      }
      else
      {
        intent.putExtra("key_url", this.activity.mUrl);
        intent.putExtra("key_title", this.activity.title);
        this.activity.setShareEntity(ShareToQQUtil.buildShareContent(this.activity.mUrl, this.activity.title));
      }
      // Uses the same request code 4097 and enter animation as the share path in
      // BrowserMenuListener.onCancel.
      this.activity.setWebViewCapture(this.activity.mWebView);
      this.activity.startActivityForResult(intent, 4097);
      this.activity.overridePendingTransition(R.anim.menu_enter, 0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
