/*
 * Callback interface that receives the position of a page when that page becomes selected.
 */
package com.tencent.WBlog.component.wisper;

public interface OnPageSelectedListener {
    public void onPageSelected(int position);
}
