/*
 * Two actions a top tip reports to its listener: primary and secondary.
 */
package com.tencent.WBlog.component;

interface TopTipActions {
    public void onPrimaryAction();

    public void onSecondaryAction();
}
