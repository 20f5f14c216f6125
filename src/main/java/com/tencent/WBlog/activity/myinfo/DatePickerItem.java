/*
 * One wheel row: the text that is shown and the value used for lookups.
 */
package com.tencent.WBlog.activity.myinfo;

public class DatePickerItem {
    public String text;
    public int value;
}
