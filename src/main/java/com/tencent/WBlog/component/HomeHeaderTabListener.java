package com.tencent.WBlog.component;

/**
 * Receives the home header's actions and its page-selection events.
 */
public interface HomeHeaderTabListener {

    public void onPrimaryAction();

    /**
     * Called when a page of the header's pager is selected.
     *
     * @param index The selected page index
     */
    public void onTabSelected(int index);

    public void onFirstTabClick();

    public void onSecondTabClick();

}
