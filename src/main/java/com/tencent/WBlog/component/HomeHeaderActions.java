package com.tencent.WBlog.component;

/**
 * Actions the home header triggers: a primary button and two tab clicks.
 */
public interface HomeHeaderActions {

    public void onPrimaryAction();

    public void onFirstTabClick();

    public void onSecondTabClick();
}
