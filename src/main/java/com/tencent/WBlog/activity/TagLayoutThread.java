/*
 * Lays out tag chips into rows on its own thread and posts the result to the tag edit activity.
 * Each tag's width comes from its text length, the text size and the padding. A new row starts
 * when the running width reaches maxWidth. The list, the last row and the last width return in
 * message 273. The activity is held weakly, so an activity that has already been collected gets
 * nothing.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;

import com.tencent.WBlog.adapter.BaseTagAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

class TagLayoutThread extends Thread {
    private ArrayList<BaseTagAdapter.TagBean> tagBeans;
    private WeakReference<PersonalTagEditActivity> activityRef;
    private int maxWidth;
    private float textSize;
    private int padding;
    int currentRow;
    int currentWidth;

    public TagLayoutThread(String name, PersonalTagEditActivity activity, ArrayList<BaseTagAdapter.TagBean> list, int maxWidth, float textSize, int padding, int currentRow, int currentWidth) {
        super(name);
        tagBeans = null;
        // These defaults are overwritten by the constructor arguments below.
        this.maxWidth = 800;
        this.textSize = 26F;
        this.padding = 20;
        this.currentRow = 0;
        this.currentWidth = 0;
        activityRef = new WeakReference<PersonalTagEditActivity>(activity);
        tagBeans = list;
        this.maxWidth = maxWidth;
        this.textSize = textSize;
        this.padding = padding;
        this.currentRow = currentRow;
        this.currentWidth = currentWidth;
    }

    // Non-single-byte characters count as two units
    private int measureTextWidth(String s) {
        // A char counts as one unit only if a cast to byte and back leaves it unchanged, which
        // means values 0 to 127. For example, "ab中" gives 4.
        int i = 0;
        int j = s.length();
        char ac[] = s.toCharArray();
        int k = 0;
        do {
            if (k >= j)
                return i;
            if ((char) (byte) ac[k] != ac[k])
                i += 2;
            else
                i++;
            k++;
        } while (true);
    }

    public void run() {
        PersonalTagEditActivity activity = activityRef.get();
        if (activity == null)
            return;
        Message msg = activity.uiHandler.obtainMessage();
        msg.what = 273;
        Bundle bundle = new Bundle();
        // A null or empty list is still posted, with row -1 and width 0.
        if (tagBeans == null || tagBeans.size() < 1) {
            bundle.putParcelableArrayList("data", tagBeans);
            msg.setData(bundle);
            msg.arg1 = -1;
            msg.arg2 = 0;
            activity.uiHandler.sendMessage(msg);
            return;
        }
        for (Iterator iterator = tagBeans.iterator(); iterator.hasNext(); ) {
            BaseTagAdapter.TagBean bean = (BaseTagAdapter.TagBean) iterator.next();
            int i = measureTextWidth((bean).tagName);
            // Example with textSize 26 and padding 20: 4 units give (int)(26*3.5)+20 = 111, and 5
            // units give (int)(26*3.9)+20 = 121. Lengths are capped at 20 units.
            if (i > 20)
                i = 20;
            float f = 1.5F;
            if (i % 2 != 0)
                f = 1.9F;
            int j = (int) (textSize * ((float) (i / 2) + f)) + padding;
            int k = currentWidth;
            currentWidth = k + j;
            // A tag that brings the row to or past maxWidth opens a new row that holds just that
            // tag, even if the tag alone exceeds maxWidth.
            if (currentWidth >= maxWidth) {
                currentRow++;
                currentWidth = j;
            }
            bean.row = currentRow;
            (bean).width = j;
        }

        bundle.putParcelableArrayList("data", tagBeans);
        msg.setData(bundle);
        msg.arg1 = currentRow;
        msg.arg2 = currentWidth;
        activity.uiHandler.sendMessage(msg);
    }
}
