/*
 * Callback base for confirmed dates; its default does nothing, so subclasses override only what
 * they need.
 */
package com.tencent.WBlog.activity.myinfo;

public abstract class DatePickerListener {

    public void onDateChanged(int year,int month,int day){}
}
