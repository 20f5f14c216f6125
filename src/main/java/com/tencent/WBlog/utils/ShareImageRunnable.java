/*
 * Shrinks a bitmap to 100 by 100, puts it and an optional view-position list into the caller's
 * Intent, and starts that Intent from the given context.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.WBlog.graphic.ImageUtils;

import java.util.ArrayList;

final class ShareImageRunnable implements Runnable
{
    final Bitmap bitmap;
    final Intent intent;
    final ArrayList viewPositionList;
    final Context context;
    
    ShareImageRunnable(Bitmap bitmap, Intent intent, ArrayList viewPositionList, Context context)
    {
        this.bitmap = bitmap;
        this.intent = intent;
        this.viewPositionList = viewPositionList;
        this.context = context;
    }

    @Override
    public void run()
    {
        // Only the scaled bitmap goes into the Intent, keeping the extra small. The caller's
        // Intent is changed in place.
        Bitmap scaledBitmap = ImageUtils.scaleBitmapPrecise(bitmap, 100, 100, true);
        intent.putExtra("microblog.intent.extra.DATA", scaledBitmap);
        if (viewPositionList != null)
        {
            intent.putExtra("microblog.intent.extra.VIEW_POSITION_LIST", viewPositionList);
        }
        context.startActivity(intent);
    }
}
