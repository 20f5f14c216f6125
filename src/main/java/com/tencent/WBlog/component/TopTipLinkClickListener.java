/*
 * Click listener that opens a tip's URL with a view intent and tells the tip listener about the
 * secondary action.
 */
package com.tencent.WBlog.component;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TopTipLinkClickListener implements View.OnClickListener {
    final String url;
    final MicroblogTopTip owner;

    TopTipLinkClickListener(MicroblogTopTip owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // tipShowing is set on every tap, even when url is null and nothing opens.
        owner.tipShowing = true;
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            owner.context.startActivity(intent);
            owner.tipListener.onSecondaryAction();
        }
    }
}
