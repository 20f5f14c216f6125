package com.tencent.WBlog.adapter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One share target of the share selection list: the resolved activity, its label, an optional
 * icon and the intent that starts it.
 */
public class ShareMenuItem
{
    final MsgDetailShareSelectionAdapter adapter;
    final ResolveInfo resolveInfo;
    final CharSequence label;
    final Drawable icon;
    private final Intent intent;

    ShareMenuItem(MsgDetailShareSelectionAdapter adapter, ResolveInfo resolveInfo, CharSequence label, Drawable icon, Intent intent)
    {
        this.adapter = adapter;
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.icon = icon;
        this.intent = intent;
    }

    public Intent getIntent()
    {
        return intent;
    }
}
