/*
 * Callback for clicks on five sub-tab headers, plus a getter for the selected index.
 */
package com.tencent.WBlog.component;

public interface SubTabCallback
{
    void onHeader5Click();
    void onHeader1Click();
    void onHeader2Click();
    void onHeader3Click();
    void onHeader4Click();
    
    int getSelectedIndex();
}
