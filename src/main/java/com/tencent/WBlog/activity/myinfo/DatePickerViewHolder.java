/*
 * Holder stored as each row view's tag; MyListView reads its index for the centered row and its
 * textView for styling.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;
import android.widget.TextView;

public class DatePickerViewHolder {
    
    final DatePickerAdapter owner;
    
    public DatePickerViewHolder(final DatePickerAdapter owner){
        this.owner = owner;
    }
    
    public TextView textView;
    public View view;
    public int index;
}
