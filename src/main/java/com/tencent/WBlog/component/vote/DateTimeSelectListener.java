package com.tencent.WBlog.component.vote;

import java.util.Calendar;

/**
 * Told the date and time chosen in a VoteEditDateCustomView each time a picker changes.
 */
public interface DateTimeSelectListener {
    void onDateTimeSelected(Calendar calendar);
}
