package com.tencent.WBlog.adapter;

import android.view.View;

/**
 * One report reason row: its title, background style (4 first, 1 middle, 2 last, 3 edit row),
 * reason id, checked state, click listener and the position it was last bound at.
 */
public class AdapterItem {
    public String title;
    public int bgStyle;
    public int reasonId;
    public boolean checked;
    public View.OnClickListener onClickListener;
    public int position;
}
