package com.tencent.WBlog.component;

/**
 * Owner of the subscribe header's three tabs: it says which tab is current and hears a click.
 */
public interface TabSelector
{
    int getCurrentTab();

    void onTabSelected(int tab);
}
