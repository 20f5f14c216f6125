/*
 * A picture media area for the disclose window. Any click on it opens DisclosePlatformActivity
 * from the area's own context, and this override does not call PicMediaArea's click handling.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.activity.DisclosePlatformActivity;
import com.tencent.WBlog.msglist.PicMediaArea;

class DiscloseWindowMediaArea extends PicMediaArea {
    final DiscloseWindowView owner;

    DiscloseWindowMediaArea(DiscloseWindowView discloseWindowView, Context context) {
        super(context);
        this.owner = discloseWindowView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), DisclosePlatformActivity.class);
        getContext().startActivity(intent);
    }
}
