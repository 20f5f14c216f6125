/*
 * Option entry with an id, title, url and enabled switch. The field defaults (0, empty strings,
 * false) are all overwritten by the only constructor, so a null title or url passed in stays null.
 */
package com.tencent.WBlog.model;

public class OptionItem {
    /** ID */
    public int id = 0;
    /** 标题 */
    public String title = "";
    /** 对应的url */
    public String url = "";
    /** 是否启用 */
    public boolean enabled = false;

    public OptionItem(int id, String title, String url, boolean enabled) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.enabled = enabled;
    }

}
